/*
 * Hosts a contact search fragment and a contact list fragment under a search text field, and
 * switches which of the two is visible. onCreate wires the text watcher and touch listener to the
 * field and adds both fragments. onAttachFragment then stores each fragment and sets it up. Static
 * helpers take the activity as an argument and expose its field, its list fragment and the
 * visibility switch. hideKeyboard runs on creation, on pause and when switching back, and it needs
 * inputMethodManager and searchEditText to be set first.
 */
package com.valnorel.android.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valnorel.android.voixtalk.app.R;

import valnorel.BaseContactListFragment;
import valnorel.BaseFragmentActivity;
import valnorel.ContactListFragment;
import valnorel.ContactSearchFragment;
import valnorel.ContactsFragmentListener;
import valnorel.ContactsTextWatcher;
import valnorel.FragmentTransactionWrapper;

public class ContactsActivity extends BaseFragmentActivity implements View.OnTouchListener {

    private final ContactsFragmentListener fragmentListener;
    private final ContactsTextWatcher searchTextWatcher;
    private BaseContactListFragment<?> contactListFragment;
    private ContactSearchFragment searchFragment;
    private EditText searchEditText;
    private InputMethodManager inputMethodManager;
    private ContentResolver mContentResolver;

    public ContactsActivity() {
        searchTextWatcher = new ContactsTextWatcher(this, (byte) 0);
        fragmentListener = new ContactsFragmentListener(this, (byte) 0);
    }

    public static BaseContactListFragment getContactListFragment(
            ContactsActivity contactsactivity) {
        return contactsactivity.contactListFragment;
    }

    /**
     * With isSearching true, the list fragment is shown and the search fragment is hidden. With
     * false, the reverse happens and the keyboard is hidden too. All changes go into one
     * transaction that is committed at the end.
     */
    public static void toggleFragments(ContactsActivity activity, boolean isSearching) {
        FragmentTransactionWrapper fragmentTransactionWrapper =
                activity.fragmentManager.beginTransaction();

        if (isSearching) {
            showFragment(fragmentTransactionWrapper, activity.contactListFragment);
            hideFragment(fragmentTransactionWrapper, activity.searchFragment);
        } else {
            showFragment(fragmentTransactionWrapper, activity.searchFragment);
            hideFragment(fragmentTransactionWrapper, activity.contactListFragment);
            activity.hideKeyboard();
        }

        fragmentTransactionWrapper.commit();
    }

    public static EditText getSearchEditText(ContactsActivity caller) {
        return caller.searchEditText;
    }

    @Override
    public ContentResolver getContentResolver() {
        // The resolver from the superclass is fetched once and cached for later calls.
        if (mContentResolver == null) {
            if (mContentResolver == null) {
                mContentResolver = super.getContentResolver();
            }
        }

        return mContentResolver;
    }

    @Override
    public Object getSystemService(String name) {
        Object service = super.getSystemService(name);

        // Falls back to the application context when the activity itself gives no service for the
        // name.
        if (service == null) {
            service = getApplicationContext().getSystemService(name);
        }

        return service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_activity);
        searchEditText = (EditText) findViewById(R.id.search_edit_text);
        searchEditText.addTextChangedListener(searchTextWatcher);
        searchEditText.setOnTouchListener(this);
        // inputMethodManager must be set before the hideKeyboard call below, which uses it.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        hideKeyboard();

        // Only onAttachFragment fills these fields, so if fragments were already attached by this
        // point nothing is added again. Otherwise the new fragments reach the fields through that
        // callback once they attach.
        if (contactListFragment == null && searchFragment == null) {
            FragmentTransactionWrapper fragmentTransactionWrapper = fragmentManager.beginTransaction();
            ContactSearchFragment searchFragment = new ContactSearchFragment();
            ContactListFragment contactListFragment = new ContactListFragment();
            contactListFragment.t(false);
            fragmentTransactionWrapper.add(searchFragment);
            fragmentTransactionWrapper.add(contactListFragment);
            fragmentTransactionWrapper.show(searchFragment);
            fragmentTransactionWrapper.hide(contactListFragment);
            fragmentTransactionWrapper.commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adds a show step only when the fragment exists and is hidden, so null or already visible
     * fragments are skipped.
     */
    private static void showFragment(FragmentTransactionWrapper fragmentTransactionWrapper,
                                     Fragment fragment) {
        if (fragment != null && fragment.isHidden()) {
            fragmentTransactionWrapper.show(fragment);
        }
    }

    /**
     * Mirrors showFragment: a hide step is added only for an existing fragment that is currently
     * visible.
     */
    private static void hideFragment(FragmentTransactionWrapper fragmentTransactionWrapper,
                                     Fragment fragment) {
        if (fragment != null && !fragment.isHidden()) {
            fragmentTransactionWrapper.hide(fragment);
        }
    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        // Each attached fragment is kept by its type. The search fragment gets the shared
        // listener, and the list fragment is prepared.
        if (fragment instanceof ContactSearchFragment) {
            searchFragment = (ContactSearchFragment) fragment;
            searchFragment.setListener(fragmentListener);
        } else if (fragment instanceof ContactListFragment) {
            contactListFragment = (ContactListFragment) fragment;
            contactListFragment.prepare();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Touching the field sets plain text input, focuses the field and forces the soft keyboard
        // open. Returning true consumes the touch, so the field's own touch handling does not run.
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEditText.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
                searchEditText, InputMethodManager.SHOW_FORCED);
        return true;
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }
}
