/*
 * Drives the app's start-up screens under Robolectric: the launcher, the tab host and its tab
 * actions, the dialer's keypad and status bar, the first-launch welcome and the quit broadcasts.
 * Tests that need the engine create PollEventsService and keep its controller in the service
 * field. stopEngine destroys that service after each test and then unregisters active accounts, so
 * neither carries into the next test. Helpers set up a tab host, start the activity its current
 * tab's intent names through StartApp.start, and press dialpad keys, reading the digits field
 * back.
 */
package com.valnorel.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valnorel.TestSupport.await;
import static valnorel.TestSupport.registeredPhone;
import static valnorel.TestSupport.startedService;
import static valnorel.TestSupport.storeAccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.StartApp;
import com.valnorel.android.contacts.ContactsActivity;
import com.valnorel.android.external.FirstLaunch;
import com.valnorel.android.external.PrePlaceCallActivity;
import com.valnorel.android.phone.PollEventsService;
import com.valnorel.android.phone.UserNotificatonService;
import com.valnorel.android.voixtalk.app.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import valnorel.AccountConfig;
import valnorel.AccountController;
import valnorel.CallManager;
import valnorel.ConfigTabs;
import valnorel.PhoneUtils;
import valnorel.Protocol;
import valnorel.RegistrationState;
import valnorel.SettingsStore;

/**
 * The start jobs: the launcher leads to the tabs with the dialer shown, the tabs switch, the
 * dialpad dials, the status bar follows the default account, the first start shows FirstLaunch.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Prefix of the tab intent actions; tabActionsSwitchTabs appends a tab name such as
     * CALL_LOGS_TAB to form the full action.
     */
    private static final String ACTION = "com.valnorel.android.voixtalk.app.action.";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by tests that create the poll service; it stays null otherwise, and then stopEngine
     * has no service to destroy.
     */
    private ServiceController<PollEventsService> service;

    @After
    public void stopEngine() throws Exception {
        if (service != null) {
            service.destroy();
            // Waits, then runs whatever is queued on the main looper, so callbacks posted while
            // the service shuts down are handled within this test.
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
        }
        // Runs after every test, whether or not the service was created.
        AccountController.getInstance().unregisterActiveAccounts();
    }

    /** The screen of the current tab, built from the intent the tab holds. */
    private static Activity tabContent(ValnorelTab tab) throws Exception {
        // Takes the intent held by the tab host's current tab spec and starts that activity, so
        // the result is the screen the tab shows, for example a Dialer for the dialer tab.
        return StartApp.start(shadowOf(shadowOf(tab.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
    }

    /** The dialer of a started tab screen; the first start's FirstLaunch is left aside. */
    private Dialer dialer() throws Exception {
        Dialer dialer = (Dialer) tabContent(Robolectric.buildActivity(ValnorelTab.class).setup().get());
        // Setting up the tab screen can queue a FirstLaunch start; clearing the queue here means
        // later getNextStartedActivity checks see only what the dialer starts.
        shadowOf(app).clearNextStartedActivities();
        return dialer;
    }

    /**
     * Clicks each key view in the given order and returns the field's text after the last click,
     * so callers check the combined effect of the whole sequence; with no keys it just reads the
     * field.
     */
    private static String press(Dialer dialer, int... keys) {
        for (int key : keys) {
            dialer.findViewById(key).performClick();
        }
        return Dialer.getDigitsField(dialer).getText().toString();
    }

    @Test
    public void launcherLeadsToTheDialerTab() throws Exception {
        Activity shown = StartApp.launch();
        assertTrue(shown instanceof ValnorelTab);
        assertEquals("dialer", ((ValnorelTab) shown).getTabHost().getCurrentTabTag());
        Dialer dialer = (Dialer) tabContent((ValnorelTab) shown);
        // No account is registered in this test, so the status bar carries the not-registered
        // label.
        assertEquals(app.getString(R.string.dialer_label_not_registered), Dialer.getStatusBar(dialer).getText().toString());
        // Launching also started PollEventsService, and it must be the first service started
        // because getNextStartedService returns the oldest entry.
        assertEquals(PollEventsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)));
    }

    @Test
    public void tabActionsSwitchTabs() throws Exception {
        ActivityController<ValnorelTab> tabs = Robolectric.buildActivity(ValnorelTab.class).setup();
        String[] actions = { "CALL_LOGS_TAB", "CONTACTS_TAB", "DIALER_TAB", "ACCOUNTS_TAB" };
        Class<?>[] screens = { RecentCallsListActivity.class, ContactsActivity.class, Dialer.class, ConfigActivity.class };
        // Each new intent switches the current tab; the two arrays pair action i with the activity
        // its tab must name, for example ACCOUNTS_TAB with ConfigActivity.
        for (int i = 0; i < actions.length; i++) {
            tabs.newIntent(new Intent(ACTION + actions[i]));
            Intent content = shadowOf(shadowOf(tabs.get().getTabHost()).getCurrentTabSpec()).getContentAsIntent();
            assertEquals(screens[i].getName(), content.getComponent().getClassName());
        }

        // The settings tab lists its items, each with the icon ConfigTabs names by number.
        ListView list = ((ConfigActivity) tabContent(tabs.get())).getListView();
        // Expected drawable entry names in list order; the count check below makes an extra or
        // missing settings item fail.
        String[] icons = { "ic_config_accounts", "ic_config_audio", "ic_config_connectivity", "ic_incall_record_on",
                "ic_config_advanced", "ic_config_premium_features", "ic_config_about", "ic_config_exit" };
        assertEquals(icons.length, list.getCount());
        for (int i = 0; i < icons.length; i++) {
            // A null convertView makes the adapter build a fresh row for position i, whose text
            // must equal the configTextItemId entry of the same ConfigTabs item.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(ConfigTabs.configItems.get(i).get("configTextItemId"),
                    ((TextView) row.findViewById(R.id.configTextItemId)).getText().toString());
            ImageView icon = (ImageView) row.findViewById(R.id.configImageItemId);
            // The resource id the drawable was created from is turned back into its entry name, so
            // the check names icons rather than numeric ids.
            assertEquals(icons[i], app.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId()));
        }
    }

    @Test
    public void dialpadTypesErasesAndDials() throws Exception {
        // Assigned to the field so stopEngine destroys it after the test.
        service = Robolectric.buildService(PollEventsService.class).create();
        registeredPhone();
        Dialer dialer = dialer();
        // A long press on zero enters a plus sign instead of the digit.
        dialer.findViewById(R.id.zero).performLongClick();
        assertEquals("+", Dialer.getDigitsField(dialer).getText().toString());
        // Trace: "+" then 4, 9 and 1 give "+491"; one backspace click drops the last character,
        // leaving "+49"; dialling then empties the field.
        assertEquals("+491", press(dialer, R.id.four, R.id.nine, R.id.one));
        assertEquals("+49", press(dialer, R.id.backspaceButton));
        assertEquals("", press(dialer, R.id.dialButton));

        // The dialled number reaches PrePlaceCallActivity twice: as the scheme-specific part of
        // the data URI and as EXTRA_PHONE_NUMBER.
        Intent call = shadowOf(dialer).getNextStartedActivity();
        assertEquals(PrePlaceCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("+49", call.getData().getSchemeSpecificPart());
        assertEquals("+49", call.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
    }

    @Test
    public void longPressOnBackspaceClearsAndAnEmptyNumberIsNotDialled() throws Exception {
        Dialer dialer = dialer();
        assertEquals("12", press(dialer, R.id.one, R.id.two));
        // A long press on backspace empties the whole field, unlike a click, which drops one
        // character; dialling the empty field then starts no activity.
        dialer.findViewById(R.id.backspaceButton).performLongClick();
        assertEquals("", press(dialer, R.id.dialButton));
        assertNull(shadowOf(dialer).getNextStartedActivity());

        // A key's digit takes the pressed colour while held, and its own colour back on release.
        DialpadButton one = dialer.findViewById(R.id.one);
        TextView digit = (TextView) one.getChildAt(0);
        // The colour before any touch is the reference for both checks.
        int colour = digit.getCurrentTextColor();
        one.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNotEquals(colour, digit.getCurrentTextColor());
        one.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(colour, digit.getCurrentTextColor());
    }

    @Test
    public void statusBarShowsTheRegisteredDefaultAccount() throws Exception {
        service = Robolectric.buildService(PollEventsService.class).create();
        // A dialer taken through its whole lifecycle to destroy before any account exists; its
        // status bar must stay unchanged once the account below registers.
        Dialer closed = Robolectric.buildActivity(Dialer.class).setup().pause().stop().destroy().get();
        Dialer dialer = dialer();
        AccountConfig account = storeAccount("127.0.0.1");
        final TextView status = Dialer.getStatusBar(dialer);
        final String ready = app.getString(R.string.dialer_label_ready, account.getName());
        // Registration completes asynchronously, so await polls until the text equals the ready
        // label formatted with the account name.
        await(() -> ready.equals(status.getText().toString()));
        assertEquals("a closed dialer follows no account", app.getString(R.string.dialer_label_not_registered),
                Dialer.getStatusBar(closed).getText().toString());
        assertEquals(app.getResources().getColor(R.color.user_ready), status.getCurrentTextColor());

        // The "registered" notification names the account.
        Intent started = startedService(UserNotificatonService.class);
        // The intent found by startedService is replayed into a service built here;
        // startCommand(0, 1) runs its onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(UserNotificatonService.class, started).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The title extra of the first notification posted must be the account name.
        assertEquals(account.getName(), shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));

        // A click on the status bar starts AccountSelectionActivity for a result with request code
        // 1.
        status.performClick();
        ShadowActivity.IntentForResult selection = shadowOf(dialer).getNextStartedActivityForResult();
        assertEquals(AccountSelectionActivity.class.getName(), selection.intent.getComponent().getClassName());
        assertEquals(1, selection.requestCode);
    }

    @Test
    public void enabledAccountRegistersWhenThePollServiceStarts() throws Exception {
        AccountConfig account = new AccountConfig();
        account.setName("on start");
        account.setProtocol(Protocol.PROTO_SIP);
        account.setHost("127.0.0.1");
        account.setUsername("1001");
        account.setPassword("secret");
        account.setTransportType("E_TRANSPORT_UDP");
        account.setUseStun("USE_DEFAULT");
        account.setDtmfStyle("E_DTMF_SIGNALLING_OUTBAND");
        account.setRegistrationExpiry("300");
        // With enable-on-start set, the account must register without any explicit register call
        // in this test.
        account.setEnableOnStart(true);
        SettingsStore.getInstance().insertAccount(account);
        AccountController.getInstance().resetRegistrationFlag();
        try {
            // The tab asks for registration while the service it starts is not running yet.
            Robolectric.buildActivity(ValnorelTab.class).setup();
            // The service is created only after the tab's request; the await then shows that this
            // request was still carried out.
            service = Robolectric.buildService(PollEventsService.class).create();
            final CallManager sessions = CallManager.getInstance();
            // The null check comes first because CallManager knows no session for the account
            // until the engine has taken it up.
            await(() -> sessions.getAccountInfoByAccountId(account.getAccountId()) != null
                    && sessions.getAccountInfoByAccountId(account.getAccountId()).getRegistrationState() == RegistrationState.READY);
        } finally {
            // Runs even when the await fails, so the stored account and its registration do not
            // leak into other tests.
            AccountController.getInstance().unregisterAccount(account, false);
            SettingsStore.getInstance().deleteAccount(account);
        }
    }

    @Test
    public void firstStartShowsFirstLaunchOnce() throws Exception {
        // On a first start, setting up the tab screen starts FirstLaunch.
        ValnorelTab first = Robolectric.buildActivity(ValnorelTab.class).setup().get();
        Intent shown = shadowOf(first).getNextStartedActivity();
        assertEquals(FirstLaunch.class.getName(), shown.getComponent().getClassName());
        FirstLaunch welcome = (FirstLaunch) StartApp.start(shown);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.first_launch_message), shadowOf(dialog).getMessage().toString());
        // The negative button dismisses the welcome; idling the main looper runs the work the
        // click posted before finishing is checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(welcome.isFinishing());

        // A second tab screen set up after the dismissal starts no activity, so the welcome is not
        // shown again.
        ValnorelTab again = Robolectric.buildActivity(ValnorelTab.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void quitStopsThePollServiceUnlessTheAppComesBack() throws Exception {
        // Looper time is advanced in steps: 4 seconds after the quit broadcast, the stop-quit
        // broadcast comes, and 10 more seconds pass with no stop of the service.
        PhoneUtils.sendQuitBroadcast();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        PhoneUtils.sendStopQuitBroadcast(app);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(stopped(PollEventsService.class));

        // A second quit with no stop-quit after it stops the service within 5 seconds of looper
        // time.
        PhoneUtils.sendQuitBroadcast();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(stopped(PollEventsService.class));
    }

    /**
     * Drains the application's queue of stopped-service intents up to the first one naming the
     * class, returning true there; entries read along the way are consumed and not seen by a later
     * call.
     */
    private boolean stopped(Class<?> serviceClass) {
        for (Intent i = shadowOf(app).getNextStoppedService(); i != null; i = shadowOf(app).getNextStoppedService()) {
            if (serviceClass.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }
}
