/*
 * Exercises account management the way a user does, under Robolectric. openAccounts reaches
 * AccountsActivity from Config's first row. The helpers then chain screens: they read the next
 * intent started for a result, build its activity with open, and pass the finished activity's
 * result back with returnResult. Registration runs asynchronously, so tests poll CallManager's
 * session for a registration state with await instead of asserting at once. Rows are found by
 * laying the lists out and matching the shown account name. cleanUp unregisters active accounts
 * and deletes every stored account, because SettingsStore is a shared singleton.
 */
package com.valnorel.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valnorel.TestSupport.await;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.voixtalk.app.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import valnorel.Account;
import valnorel.AccountConfig;
import valnorel.AccountController;
import valnorel.CallManager;
import valnorel.Codec;
import valnorel.RegistrationState;
import valnorel.SettingsStore;
import valnorel.TestSupport;

/**
 * The account jobs, driven through the screens from the Config tab's first row while
 * PollEventsService polls the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsJobsTest {
    /**
     * A JUnit rule, so the engine's setup and teardown run around every test.
     */
    @Rule
    public final TestSupport.Engine engine = new TestSupport.Engine();
    private final SettingsStore store = SettingsStore.getInstance();
    private AccountsActivity list;
    /**
     * The request of the form currently open. newForm and editForm set it, and save depends on it
     * to return the form's result to list under the right request.
     */
    private IntentForResult formRequest;

    @Before
    public void openAccounts() {
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        // Position 0 is the accounts item. The intent it starts is used to build list.
        shadowOf(config.getListView()).performItemClick(0);
        list = Robolectric.buildActivity(AccountsActivity.class, shadowOf(config).getNextStartedActivity()).setup().get();
    }

    @After
    public void cleanUp() {
        // Active accounts are unregistered first. queryAccounts(null) then supplies the stored
        // accounts to delete one by one.
        AccountController.getInstance().unregisterActiveAccounts();
        for (AccountConfig account : store.queryAccounts(null)) {
            store.deleteAccount(account);
        }
    }

    private static Activity open(IntentForResult started) throws Exception {
        // The class comes from the intent's component name, so any screen started for a result can
        // be built without the test naming its type.
        return Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
    }

    private static void returnResult(Activity to, IntentForResult started, Activity finished) {
        // Fails the test if the screen never called finish, since its result code and intent would
        // not yet be final.
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(started.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Taps the preference's row in the screen's list. */
    private static void click(PreferenceActivity screen, int key) {
        // Idles first so that work posted by the screen has run before the rows are read. Rows are
        // matched by identity with the preference object, and each matching row is clicked.
        ShadowLooper.idleMainLooper();
        Preference pref = screen.findPreference(screen.getString(key));
        ListView view = screen.getListView();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (view.getAdapter().getItem(i) == pref) {
                shadowOf(view).performItemClick(i);
            }
        }
    }

    /** What the preference's dialog does with the text the user typed and confirmed. */
    private static void type(PreferenceActivity form, int key, String text) {
        EditTextPreference pref = (EditTextPreference) form.findPreference(form.getString(key));
        Preference.OnPreferenceChangeListener check = pref.getOnPreferenceChangeListener();
        // Runs the preference's change listener as the dialog would. A listener that returns false
        // keeps the old text, which is how the form refuses input.
        if (check == null || check.onPreferenceChange(pref, text)) {
            pref.setText(text);
        }
    }

    /** "Add account", the type, then the form that the chooser's result opens. */
    private PreferenceActivity newForm(int typeKey) throws Exception {
        // Two hops are needed. The chooser's returned result makes list start the form itself, so
        // formRequest can only be read after returnResult.
        list.findViewById(R.id.add_account).performClick();
        IntentForResult chooser = shadowOf(list).getNextStartedActivityForResult();
        PreferenceActivity types = (PreferenceActivity) open(chooser);
        click(types, typeKey);
        returnResult(list, chooser, types);
        formRequest = shadowOf(list).getNextStartedActivityForResult();
        return (PreferenceActivity) open(formRequest);
    }

    private void save(PreferenceActivity form) {
        form.findViewById(R.id.saveButton).performClick();
        returnResult(list, formRequest, form);
    }

    /** A new account's form, filled in and not yet saved. */
    private PreferenceActivity filledForm(int typeKey, String name, String host) throws Exception {
        PreferenceActivity form = newForm(typeKey);
        // Name and host vary by test; the user name and password are fixed.
        type(form, R.string.pref_key_account_name, name);
        type(form, R.string.pref_key_host, host);
        type(form, R.string.pref_key_username, "1000");
        type(form, R.string.pref_key_password, "secret");
        return form;
    }

    private AccountConfig add(int typeKey, String name, String host) throws Exception {
        save(filledForm(typeKey, name, host));
        // Looked up by name after save, so it is null if saving stored nothing.
        return store.getAccountByName(name);
    }

    private AccountConfig addReady(String name, String host) throws Exception {
        AccountConfig account = add(R.string.key_account_type_sip, name, host);
        awaitState(account, RegistrationState.READY);
        return account;
    }

    private static Account session(AccountConfig account) {
        return CallManager.getInstance().getAccountInfoByAccountId(account.getAccountId());
    }

    private static void awaitState(final AccountConfig account, final RegistrationState state) throws Exception {
        // session is null while CallManager has no account for that id, so the null check comes
        // before the state is read.
        await(() -> session(account) != null && session(account).getRegistrationState() == state);
    }

    /** The named account's row, as the list shows it now. */
    private View row(int listId, String name) {
        // Idles so that status changes posted to the main looper show in the rows. The method
        // returns null when no row shows the name, which tests use to assert absence.
        ShadowLooper.idleMainLooper();
        ListView view = laidOut((ListView) list.findViewById(listId));
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.accountName)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static ListView laidOut(ListView view) {
        // measure with 0 specs is unspecified. The fixed 480x800 layout then makes the list create
        // child rows for getChildAt.
        view.measure(0, 0);
        view.layout(0, 0, 480, 800);
        return view;
    }

    private String status(int listId, String name) {
        // Throws NullPointerException if the named row is not shown.
        return ((TextView) row(listId, name).findViewById(R.id.accountStatus)).getText().toString();
    }

    /** Long-presses the account's row and picks the context menu item with the given title. */
    private void menu(String name, int title) {
        // The long press opens the context menu as an AlertDialog. Items are matched by their
        // shown title, and a title not offered fails the test.
        row(R.id.account_list_sip, name).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (dialog.getListView().getItemAtPosition(i).toString().equals(list.getString(title))) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no menu item " + list.getString(title));
    }

    @Test
    public void addSipAccount() throws Exception {
        addReady("Office", "127.0.0.1");
        assertEquals("Ready", status(R.id.account_list_sip, "Office"));
    }

    @Test
    public void addIaxAccount() throws Exception {
        AccountConfig account = add(R.string.key_account_type_iax, "Home", "sip.vendor.example");
        awaitState(account, RegistrationState.READY);
        assertEquals("Ready", status(R.id.account_list_iax, "Home"));
        // IAX accounts are listed apart, so the account must be absent from the SIP list.
        assertNull(row(R.id.account_list_sip, "Home"));
    }

    @Test
    public void formRefusesEmptyAndMalformedFields() throws Exception {
        PreferenceActivity form = newForm(R.string.key_account_type_sip);
        type(form, R.string.pref_key_account_name, "Office");
        // The host check rejects this text and toasts. The host stays empty, which the save check
        // below reports.
        type(form, R.string.pref_key_host, "bad host!");
        assertEquals("Invalid host name.", ShadowToast.getTextOfLatestToast());
        ListPreference stun = (ListPreference) form.findPreference(form.getString(R.string.pref_key_use_stun));
        // Sets STUN to custom through its listener first, so the port field is in play. The
        // non-integer port then leaves the stored text at 0.
        stun.getOnPreferenceChangeListener().onPreferenceChange(stun, "USE_CUSTOM");
        stun.setValue("USE_CUSTOM");
        type(form, R.string.pref_key_stun_port, "1.2");
        assertEquals("0", ((EditTextPreference) form.findPreference(form.getString(R.string.pref_key_stun_port))).getText());

        form.findViewById(R.id.saveButton).performClick();
        // Name was accepted, so only Host, User name and Password are listed. The form stays open
        // and nothing is stored.
        assertEquals("Please fill in these fields:\n - Host\n - User name\n - Password\n",
                ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertNull(store.getAccountByName("Office"));
    }

    @Test
    public void failedRegistrationShowsItsReason() throws Exception {
        // The .invalid name cannot resolve, so registration ends in FAILED. The error is awaited
        // separately because the row shows both the state and the reason.
        AccountConfig account = add(R.string.key_account_type_sip, "Bad", "nosuch.invalid");
        awaitState(account, RegistrationState.FAILED);
        await(() -> session(account).getRegistrationError() != null);
        assertEquals("Registration failed (Host not found (404))", status(R.id.account_list_sip, "Bad"));
    }

    @Test
    public void editNameAndServer() throws Exception {
        AccountConfig account = addReady("Office", "127.0.0.1");
        menu("Office", R.string.menu_context_modify_account);
        formRequest = shadowOf(list).getNextStartedActivityForResult();
        // The edit form comes back to list under request code 2, and save returns its result under
        // that code.
        assertEquals(2, formRequest.requestCode);
        // Edit opens the form only: the account stays registered.
        assertEquals(RegistrationState.READY, session(account).getRegistrationState());

        PreferenceActivity form = (PreferenceActivity) open(formRequest);
        type(form, R.string.pref_key_account_name, "Office 2");
        type(form, R.string.pref_key_host, "sip.vendor.example");
        save(form);
        // Waits for both the new host in the session's config and READY, so the test does not stop
        // at the old registration that was still READY.
        await(() -> "sip.vendor.example".equals(session(account).getConfig().getHost())
                && session(account).getRegistrationState() == RegistrationState.READY);
        assertEquals("Ready", status(R.id.account_list_sip, "Office 2"));
    }

    @Test
    public void deactivateAndActivate() throws Exception {
        AccountConfig account = addReady("Office", "127.0.0.1");
        menu("Office", R.string.menu_context_deactivate);
        // No await is needed: right after the menu click, the session is gone and the stored
        // active flag is off.
        assertNull(session(account));
        assertFalse(store.getAccount(account.getAccountId()).isActive());
        assertEquals("Not registered", status(R.id.account_list_sip, "Office"));

        menu("Office", R.string.menu_context_activate);
        awaitState(account, RegistrationState.READY);
        assertEquals("Ready", status(R.id.account_list_sip, "Office"));
    }

    @Test
    public void deleteAccount() throws Exception {
        AccountConfig account = addReady("Office", "127.0.0.1");
        menu("Office", R.string.menu_context_delete_account);
        // One delete removes the session, the stored account and the account's own codec list.
        assertNull(session(account));
        assertNull(store.getAccount(account.getAccountId()));
        assertTrue(store.getAccountCodecs(account.getAccountId()).isEmpty());
        assertNull(row(R.id.account_list_sip, "Office"));
    }

    /** Taps the Dialer's status bar and picks the named account, if offered. */
    private static Dialer pickFromStatusBar(String name) throws Exception {
        Dialer dialer = Robolectric.buildActivity(Dialer.class).setup().get();
        // The status bar tap starts the account selection screen for a result.
        dialer.findViewById(R.id.statusBar).performClick();
        IntentForResult started = shadowOf(dialer).getNextStartedActivityForResult();
        Activity selection = open(started);
        ListView accounts = (ListView) selection.findViewById(R.id.select_default_account);
        for (int i = 0; i < accounts.getCount(); i++) {
            // A name not offered means nothing is clicked and no result is returned, so the
            // default account stays as it was.
            if (((AccountConfig) accounts.getItemAtPosition(i)).getName().equals(name)) {
                shadowOf(accounts).performItemClick(i);
                returnResult(dialer, started, selection);
            }
        }
        return dialer;
    }

    private static int defaultId() {
        // Throws NullPointerException when no account is active.
        return CallManager.getInstance().getActiveAccount().getAccount().getAccountId();
    }

    @Test
    public void defaultAccountFromTheDialerStatusBar() throws Exception {
        AccountConfig office = addReady("Office", "127.0.0.1");
        AccountConfig home = addReady("Home", "sip.vendor.example");
        Dialer dialer = pickFromStatusBar("Home");
        assertEquals(home.getAccountId(), defaultId());
        assertEquals(home.getAccountId(), store.getDefaultAccount().getAccountId());
        assertTrue(((TextView) dialer.findViewById(R.id.statusBar)).getText().toString().contains("Home"));

        // The star in the account list sets it back.
        row(R.id.account_list_sip, "Office").findViewById(R.id.isDefaultAccount).performClick();
        // After the star is tapped, Office is the active account again.
        assertEquals(office.getAccountId(), defaultId());
    }

    @Test
    public void statusBarWithNoAccountOffersNone() throws Exception {
        pickFromStatusBar("Home");
        // With no stored account there is nothing to pick, and CallManager keeps no active
        // account.
        assertNull(CallManager.getInstance().getActiveAccount());
    }

    /** The account form's codec settings: drags uLaw (third) onto the first row, switches Speex off, saves. */
    private static void reorderCodecs(PreferenceActivity form) throws Exception {
        click(form, R.string.pref_key_codec_settings);
        IntentForResult codecRequest = shadowOf(form).getNextStartedActivityForResult();
        CodecActivity codecs = (CodecActivity) open(codecRequest);
        ListView rows = codecs.getListView();
        // With the default order Speex, GSM, uLaw, aLaw, iLBC30, g729, dragging row 2 onto row 0
        // gives uLaw, Speex, GSM, aLaw, iLBC30, g729.
        drag(rows, rows.getChildAt(2), rows.getChildAt(0));
        ShadowLooper.idleMainLooper();
        // After idling and a fresh layout, row 1 is Speex, and its active switch is tapped off.
        laidOut(rows).getChildAt(1).findViewById(R.id.codecItemIsActiveId).performClick();
        codecs.findViewById(R.id.saveButton).performClick();
        returnResult(form, codecRequest, codecs);
    }

    /** Opens the form of the stored account from the account list. */
    private PreferenceActivity editForm(String name) throws Exception {
        ListView sip = (ListView) list.findViewById(R.id.account_list_sip);
        shadowOf(sip).performItemClick(sip.getPositionForView(row(R.id.account_list_sip, name)));
        formRequest = shadowOf(list).getNextStartedActivityForResult();
        return (PreferenceActivity) open(formRequest);
    }

    @Test
    public void codecOrderAndOnOffForOneAccount() throws Exception {
        AccountConfig account = addReady("Office", "127.0.0.1");
        PreferenceActivity form = editForm("Office");
        reorderCodecs(form);
        save(form);

        // The engine gets the list at the account's next registration.
        row(R.id.account_list_sip, "Office").findViewById(R.id.statusIcon).performClick();
        // The first status icon tap unregisters the account, so no session remains. The second tap
        // registers it again.
        assertNull(session(account));
        row(R.id.account_list_sip, "Office").findViewById(R.id.statusIcon).performClick();
        awaitState(account, RegistrationState.READY);
        assertEquals("uLaw, Speex(off), GSM, aLaw, iLBC30, g729(off)",
                describe(session(account).getConfig().getCodecList()));
        // The shared codec list keeps the default order, since only this account's list was
        // edited.
        assertEquals("Speex, GSM, uLaw, aLaw, iLBC30, g729(off)", describe(store.getCodecs()));
    }

    @Test
    public void newAccountsCodecsBeforeItsFirstSave() throws Exception {
        PreferenceActivity form = filledForm(R.string.key_account_type_sip, "Office", "127.0.0.1");
        // Codecs are edited before the account is first stored. They must be saved with the
        // account and reach the engine at its first registration.
        reorderCodecs(form);
        save(form);
        AccountConfig account = store.getAccountByName("Office");
        assertEquals("uLaw, Speex(off), GSM, aLaw, iLBC30, g729(off)", describe(store.getAccountCodecs(account.getAccountId())));
        awaitState(account, RegistrationState.READY);
        assertEquals("uLaw, Speex(off), GSM, aLaw, iLBC30, g729(off)",
                describe(session(account).getConfig().getCodecList()));
    }

    @Test
    public void cancelOnTheFormKeepsTheStoredCodecs() throws Exception {
        AccountConfig account = addReady("Office", "127.0.0.1");
        PreferenceActivity form = editForm("Office");
        reorderCodecs(form);
        // Cancel finishes the form and discards the codec edits made from it, so the stored list
        // keeps the default order.
        form.findViewById(R.id.cancelButton).performClick();
        assertTrue(form.isFinishing());
        assertEquals("Speex, GSM, uLaw, aLaw, iLBC30, g729(off)", describe(store.getAccountCodecs(account.getAccountId())));
    }

    private static void drag(ListView rows, View from, View to) {
        long t = SystemClock.uptimeMillis();
        // The touch goes down 10 pixels inside the source row and comes up 10 pixels inside the
        // target row, 300 ms later. The list reads this as a drag from one row to the other.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from.getTop() + 10, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, to.getTop() + 10, 0));
    }

    private static String describe(List<Codec> codecs) {
        List<String> names = new ArrayList<String>();
        for (Codec codec : codecs) {
            // Disabled codecs get "(off)", so one string checks both order and on/off state, as in
            // "uLaw, Speex(off), GSM".
            names.add(codec.enabled ? codec.name : codec.name + "(off)");
        }
        return String.join(", ", names);
    }
}
