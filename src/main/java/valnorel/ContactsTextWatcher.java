/*
 * Watches the contacts search field and, after each edit, picks between search results and the
 * first view by whether the text is empty.
 */
package valnorel;

import android.text.Editable;
import android.text.TextWatcher;

import com.valnorel.android.contacts.ContactsActivity;

/**
 * Typing in the search field shows the matching contacts; clearing it goes back to the first view.
 */
public class ContactsTextWatcher implements TextWatcher {

    final ContactsActivity activity;

    public ContactsTextWatcher(ContactsActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        final boolean searching = s.length() > 0;
        final BaseContactListFragment list = ContactsActivity.getContactListFragment(activity);
        // The query is only pushed when the current list is a ContactListFragment; any other list
        // is just toggled.
        if (searching && list instanceof ContactListFragment) {
            ((ContactListFragment) list).setQueryString(s.toString());
        }
        // Runs on every edit, including the one that empties the field, so clearing it switches
        // back without running a query.
        ContactsActivity.toggleFragments(activity, searching);
    }
}
