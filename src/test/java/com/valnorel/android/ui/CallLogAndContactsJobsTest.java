/*
 * Robolectric tests that fill the system call log and contacts providers, open the call log, call
 * detail, tab host and contacts activities over those rows, and check what the lists show and
 * which activity a tap starts. providers() runs before each test. Tests that place a call first
 * run registered(), which creates a PollEventsService and a registered phone; stopEngine() then
 * unregisters the accounts and destroys that service. The helpers call() and contact() write one
 * row each, and row() and contacts() idle the main looper before reading list children.
 * assertDials() reads the next started activity and checks that it is a dial to the given number.
 */
package com.valnorel.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.StartApp;
import com.valnorel.android.contacts.ContactsActivity;
import com.valnorel.android.contacts.list.ContactTileStarredView;
import com.valnorel.android.external.PrePlaceCallActivity;
import com.valnorel.android.phone.PollEventsService;
import com.valnorel.android.voixtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import valnorel.AccountController;
import valnorel.CallNotificationManager;
import valnorel.TestSupport;

/**
 * The call log tab, call details, the missed-call notice, and the contacts tab, over the system
 * call log and contacts that the test fills.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogAndContactsJobsTest {

    /**
     * Set only by registered(), so it stays null in tests that place no call, and stopEngine()
     * then has nothing to tear down.
     */
    private ServiceController<PollEventsService> engine;

    @Before
    public void providers() {
        // Runs before each test, ahead of any insert the test makes into the call log or contacts.
        StartApp.hostProviders();
    }

    @After
    public void stopEngine() throws Exception {
        if (engine != null) {
            // Accounts are unregistered while the service created by registered() still exists;
            // the service is destroyed after that.
            AccountController.getInstance().unregisterActiveAccounts();
            engine.destroy();
        }
    }

    /** A registered account, so that a call can be placed. */
    private void registered() throws Exception {
        // Kept in the field so that stopEngine() can destroy this service after the test.
        engine = Robolectric.buildService(PollEventsService.class).create();
        TestSupport.registeredPhone();
    }

    /**
     * Writes one call-log row with a fixed duration of 125 seconds, which the detail test reads
     * back as "2 min 5 sec" (125 = 2 × 60 + 5). A null name leaves the list to show the number
     * instead.
     */
    private static void call(String number, String name, long date, int type) {
        ContentValues values = new ContentValues();
        values.put(Calls.NUMBER, number);
        values.put(Calls.CACHED_NAME, name);
        values.put(Calls.DATE, date);
        values.put(Calls.DURATION, 125);
        values.put(Calls.TYPE, type);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Calls.CONTENT_URI, values);
    }

    /**
     * Writes one phone data row; starred becomes 1 or 0, and the lookup key is built from the id,
     * so id 7 gives "key7".
     */
    private static void contact(long id, String name, String number, boolean starred) {
        ContentValues values = new ContentValues();
        values.put(Phone.CONTACT_ID, id);
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        values.put(Phone.STARRED, starred ? 1 : 0);
        values.put(Phone.LOOKUP_KEY, "key" + id);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, values);
    }

    /**
     * Idles the main looper first so the list's pending work runs before its children are read;
     * getChildAt indexes laid-out children, so position only works for rows on screen.
     */
    private static View row(ListView list, int position) {
        ShadowLooper.idleMainLooper();
        return list.getChildAt(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void callLogListsCallsNewestFirstWithTheirType() {
        // The dates are 1000, 3000, 2000 and 500, so newest first gives Carol (3000), 1003 (2000),
        // 1001 (1000), then the row with number -2 (500).
        call("1001", null, 1000L, Calls.INCOMING_TYPE);
        call("1002", "Carol", 3000L, Calls.MISSED_TYPE);
        call("1003", null, 2000L, Calls.OUTGOING_TYPE);
        call("-2", null, 500L, Calls.INCOMING_TYPE);
        ListView list = Robolectric.buildActivity(RecentCallsListActivity.class).setup().get().getListView();
        assertEquals(4, list.getCount());
        // Only Carol has a cached name, so line1 shows the name for her and the number for the
        // other rows.
        assertEquals("Carol", text(row(list, 0), R.id.line1));
        assertEquals("1003", text(row(list, 1), R.id.line1));
        assertEquals("1001", text(row(list, 2), R.id.line1));
        // A private number shows as such and cannot be called back.
        assertEquals("Private number", text(row(list, 3), R.id.line1));
        assertEquals(View.INVISIBLE, row(list, 3).findViewById(R.id.call_icon).getVisibility());
        ImageView type = (ImageView) row(list, 0).findViewById(R.id.call_type_icon);
        // The type icon is checked by the resource it was created from, read through its
        // drawable's shadow.
        assertEquals(R.drawable.ic_call_log_header_missed_call, shadowOf(type.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapOnACallCallsTheNumberBack() throws Exception {
        registered();
        call("1001", null, 1000L, Calls.INCOMING_TYPE);
        RecentCallsListActivity activity = Robolectric.buildActivity(RecentCallsListActivity.class).setup().get();
        // The click goes to the row's call icon; a click on the row itself opens the call detail
        // instead, as detailShowsTheNumberAndItsActions shows.
        row(activity.getListView(), 0).findViewById(R.id.call_icon).performClick();
        assertDials(activity, "1001");
    }

    @Test
    public void missedCallAtStartGivesANoticeThatOpensTheCallLogTab() throws Exception {
        call("1004", null, 4000L, Calls.MISSED_TYPE);
        call("1005", null, 5000L, Calls.INCOMING_TYPE);
        contact(7, "Dave", "1004", false);
        // What the app's start runs (ValnorelApp.onCreate), now that the call log holds the call.
        CallNotificationManager.initialize(RuntimeEnvironment.getApplication());
        final ShadowNotificationManager notices = shadowOf((NotificationManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // Polled until exactly one notice is posted: the missed call 1004 gives one, and the
        // incoming call 1005 adds none.
        TestSupport.await(() -> notices.size() == 1);
        // Looked up by notification id 1, the id the missed-call notice is posted under.
        Notification notice = notices.getNotification(1);
        // The call row has no cached name, so "Dave" comes from contact 7, whose number matches
        // 1004.
        assertEquals("Missed call from Dave", notice.tickerText.toString());

        // The pending intent's saved intent is what a tap on the notice would start; here it opens
        // ValnorelTab on its "call_log" tab.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        ValnorelTab tabs = Robolectric.buildActivity(ValnorelTab.class, open).setup().get();
        assertEquals("call_log", tabs.getTabHost().getCurrentTabTag());
        // Opening the call log list clears the notice, so the count drops back to 0.
        Robolectric.buildActivity(RecentCallsListActivity.class).setup();
        assertEquals(0, notices.size());
    }

    @Test
    public void detailShowsTheNumberAndItsActions() {
        call("5551234", null, 1000L, Calls.OUTGOING_TYPE);
        RecentCallsListActivity calls = Robolectric.buildActivity(RecentCallsListActivity.class).setup().get();
        ListView list = calls.getListView();
        // A click on the row rather than its call icon starts CallDetailActivity, and that started
        // intent is handed to the detail activity below.
        list.performItemClick(row(list, 0), 0, list.getItemIdAtPosition(0));
        Intent open = shadowOf(calls).getNextStartedActivity();
        CallDetailActivity detail = Robolectric.buildActivity(CallDetailActivity.class, open).setup().get();
        assertEquals("Outgoing call", text(detail.findViewById(android.R.id.content), R.id.type));
        // From the fixed 125-second duration written by call().
        assertEquals("2 min 5 sec", text(detail.findViewById(android.R.id.content), R.id.duration));
        ListView actions = detail.getListView();
        assertEquals(2, actions.getCount());
        assertEquals("Call again", text(row(actions, 0), android.R.id.text1));
        // The stored number 5551234 is shown formatted as 555-1234.
        assertEquals("555-1234", text(row(actions, 0), R.id.number));
        assertEquals("Add to contacts", text(row(actions, 1), android.R.id.text1));
    }

    /** The list of the contacts tab's first view (n = 1) or of the search results (n = 2). */
    private static ListView contacts(ContactsActivity activity, int n) {
        // n is the child index inside contacts_layout; the looper is idled first so the text
        // filter and adapters have settled.
        ShadowLooper.idleMainLooper();
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.contacts_layout);
        return (ListView) layout.getChildAt(n).findViewById(android.R.id.list);
    }

    private static void assertDials(Activity activity, String number) {
        // Each call consumes the next started activity, so a second assertDials in the same test
        // checks the next dial. For "1002" the data string must be "valnorel:1002".
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrePlaceCallActivity.class.getName(), dial.getComponent().getClassName());
        assertEquals("valnorel:" + number, dial.getDataString());
    }

    @Test
    public void contactsTabListsTheContacts() {
        // Inserted as Bob, Alice, Carl but listed Alice first and Carl third, so the list is in
        // name order, not insertion order.
        contact(1, "Bob", "1002", false);
        contact(2, "Alice", "1001", false);
        contact(3, "Carl", "1003", false);
        ListView list = contacts(Robolectric.buildActivity(ContactsActivity.class).setup().get(), 1);
        assertEquals(3, list.getCount());
        assertEquals("Alice", text(row(list, 0), R.id.contact_tile_name));
        assertEquals("1001", text(row(list, 0), R.id.contact_tile_phone_number));
        assertEquals("Mobile", text(row(list, 0), R.id.contact_tile_phone_type));
        assertEquals("Carl", text(row(list, 2), R.id.contact_tile_name));
    }

    @Test
    public void searchNarrowsTheListAndUnmatchedTextShowsNone() {
        contact(1, "Alan", "1001", false);
        contact(2, "Alice", "1002", false);
        contact(3, "Bob", "1003", false);
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        EditText search = (EditText) activity.findViewById(R.id.search_edit_text);
        // "Ali" matches Alice but not Alan, so the results list (child 2) shows one row and the
        // main list (child 1) is hidden.
        search.setText("Ali");
        ListView found = contacts(activity, 2);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertFalse(contacts(activity, 1).isShown());
        assertEquals(1, found.getCount());
        // Search results show the name in android.R.id.text1, not in the tile name view the main
        // list uses.
        assertEquals("Alice", text(row(found, 0), android.R.id.text1));

        // No contact matches "Zed", so the results list is empty and its empty view shows the
        // no-match text.
        search.setText("Zed");
        assertEquals(0, found.getCount());
        assertEquals("No matching contacts", ((TextView) found.getEmptyView()).getText().toString());
        // Clearing the search text brings the main list back.
        search.setText("");
        assertTrue(contacts(activity, 1).isShown());
    }

    @Test
    public void contactsNumberStartsACallToIt() throws Exception {
        registered();
        contact(1, "Alice", "1001", false);
        contact(2, "Bob", "1002", false);
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // In name order Bob is row 1, so clicking that row dials 1002.
        row(contacts(activity, 1), 1).performClick();
        assertDials(activity, "1002");

        ((EditText) activity.findViewById(R.id.search_edit_text)).setText("Al");
        ListView found = contacts(activity, 2);
        // "Al" matches Alice only, so the single result dials 1001.
        found.performItemClick(row(found, 0), 0, found.getItemIdAtPosition(0));
        assertDials(activity, "1001");
    }

    @Test
    public void starredContactShowsAsATile() throws Exception {
        registered();
        contact(1, "Alice", "1001", false);
        contact(9, "Zoe", "1009", true);
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // Zoe sorts after Alice by name yet is row 0, so the starred contact comes first and is
        // drawn as a ContactTileStarredView.
        View tile = row(contacts(activity, 1), 0);
        assertTrue(tile instanceof ContactTileStarredView);
        assertEquals("Zoe", text(tile, R.id.contact_tile_name));
        ImageView photo = (ImageView) tile.findViewById(R.id.contact_tile_image);
        // With no photo stored, the tile shows the platform's contact card drawable.
        assertEquals(android.R.drawable.sym_contact_card, shadowOf(photo.getDrawable()).getCreatedFromResId());
        tile.performClick();
        assertDials(activity, "1009");
    }
}
