/*
 * The tests drive each settings job the way a user reaches it: tapMenu clicks a row of
 * ConfigActivity's list, checks which screen that row started, and open builds that screen from
 * the started intent. Each test then acts on the screen and checks the effect outside it, such as
 * engine log lines, the Wi-Fi lock count, account registration state, started intents, dialogs,
 * media player shadows and toasts. Work done off the main thread is waited for with
 * TestSupport.await, which idles the main looper between checks. Some objects live once per JVM
 * (AccountController, the application held by PhoneUtils), so a few tests point them at the
 * current test's application first.
 */
package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static valnorel.TestSupport.await;
import static valnorel.TestSupport.logs;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.preference.Preference;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.phone.PollEventsService;
import com.valnorel.android.phone.UserNotificatonService;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.About;
import com.valnorel.android.ui.ConfigActivity;
import com.valnorel.android.ui.ValnorelTab;
import com.valnorel.android.ui.preferences.AdvancedPreferences;
import com.valnorel.android.ui.preferences.AudioPreferences;
import com.valnorel.android.ui.preferences.CallRecordingPreference;
import com.valnorel.android.ui.preferences.ConnectivityPreferences;
import com.valnorel.android.voixtalk.app.R;

import stubs.FormServerStandIn;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The settings jobs, from the Config tab's menu into each screen, with PollEventsService polling
 * the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Before each test the rule unregisters call notifiers that belong to earlier applications and
     * creates PollEventsService; after it, the rule destroys the service, idles the main looper
     * and unregisters the accounts the test left active.
     */
    @Rule
    public final TestSupport.Engine engine = new TestSupport.Engine();


    /** Taps the Config menu row and returns the intent of the screen it opens. */
    private static Intent tapMenu(int row, Class<? extends Activity> screen) {
        // setup() runs create, start and resume, so the list has its rows before the click.
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        Shadows.shadowOf(config.getListView()).performItemClick(row);
        // Takes the intent off the shadow's queue of started activities, so the assertion checks
        // the screen this click opened.
        Intent intent = Shadows.shadowOf(config).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(int row, Class<T> screen) {
        // Building the screen from the menu's own intent passes on any extras the menu set.
        return Robolectric.buildActivity(screen, tapMenu(row, screen)).setup().get();
    }

    /** Taps the row of a settings list that shows the text. */
    private static void tap(ListView list, String text) {
        Shadows.shadowOf(list).clickFirstItemContainingText(text);
        // Change listeners post their work to the main looper; idling it lets that work run before
        // the test checks the result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void audioSettingReachesTheEngine() throws Exception {
        // Row 1 is the audio screen, as tapMenu asserts through the class name.
        AudioPreferences audio = open(1, AudioPreferences.class);
        tap(audio.getListView(), "Echo cancellation");
        // On by default; only the tap switches it off.
        await(() -> logs("echo cancellation").contains("echo cancellation 0"));
    }

    @Test
    public void keepWifiSettingReachesTheNetworkConnection() {
        // Building the tabs takes the Wi-Fi lock, so one lock is active before the setting is
        // touched.
        Robolectric.buildActivity(ValnorelTab.class).setup();
        WifiManager wifi = (WifiManager) ValnorelApp.getInstance().getSystemService(Context.WIFI_SERVICE);
        assertEquals(1, Shadows.shadowOf(wifi).getActiveLockCount());
        // Row 2 is the connectivity screen; turning Keep Wi-Fi on off releases the lock, and the
        // count drops from 1 to 0.
        tap(open(2, ConnectivityPreferences.class).getListView(), "Keep Wi-Fi on");
        assertEquals(0, Shadows.shadowOf(wifi).getActiveLockCount());
    }

    /** Sets what the system reports as the network, and sends the broadcast it sends then. */
    private static void network(NetworkInfo.State state) {
        ValnorelApp app = ValnorelApp.getInstance();
        // Arguments: no detailed state, Wi-Fi type, subtype 0, available, and the given state.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
        // The broadcast is sent after the network info is set, because receivers of
        // CONNECTIVITY_ACTION read the active network info when they handle it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void networkChangeReregistersTheAccounts() throws Exception {
        ValnorelApp app = ValnorelApp.getInstance();
        AccountController accounts = AccountController.getInstance();
        // AccountController is one per JVM and listens on the network of the app that made it, maybe
        // an earlier test's; this test's app gets the listener as ValnorelApp.onCreate gives it.
        if (accounts.app != app) app.networkConnection.addListener(new AccountStateListener(accounts, (byte) 0));
        Robolectric.buildActivity(ValnorelTab.class).setup();
        // registeredPhone returns only once the account is READY, so the disconnect below starts
        // from a registered account.
        final Account account = TestSupport.registeredPhone().getAccount();

        // After the looper is idled the account is already DISCONNECTED, but registering again
        // after the reconnect happens asynchronously, so that step is awaited.
        network(NetworkInfo.State.DISCONNECTED);
        assertEquals(RegistrationState.DISCONNECTED, account.getRegistrationState());
        network(NetworkInfo.State.CONNECTED);
        assertEquals(ConnectionState.RECONNECTED, app.networkConnection.getState());
        await(() -> account.getRegistrationState() == RegistrationState.READY);
    }

    @Test
    public void diagnosticsMailsTheLogReport() {
        ActivityController<AdvancedPreferences> screen =
                Robolectric.buildActivity(AdvancedPreferences.class, tapMenu(4, AdvancedPreferences.class)).create();
        AdvancedPreferences advanced = screen.get();
        // The preference is looked up before start and resume because, once the screen is resumed,
        // it is no longer found; the held reference still carries its click listener.
        String key = advanced.getString(R.string.pref_key_diagnostics);
        Preference diagnostics = advanced.findPreference(key);
        screen.start().resume();
        assertNull("ConfigTabs.hiddenPrefKeys hides it", advanced.findPreference(key));

        // The listener is called directly, since the hidden row cannot be tapped.
        diagnostics.getOnPreferenceClickListener().onPreferenceClick(diagnostics);
        // The neutral button of the dialog shown by the click is what starts the mail.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        Intent email = Shadows.shadowOf(advanced).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // Reading the memory info here gives the same total that the report is expected to print.
        MemInfoReader memory = new MemInfoReader();
        memory.readMemInfo();
        String report = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(report, report.contains("Device id: " + ValnorelApp.getInstance().getDeviceInfo().getDeviceId()));
        assertTrue(report, report.contains("Memory: " + memory.getTotalMemory() + " bytes"));
    }

    /** Starts the tabs as the launcher does and answers the first prompt with the button. */
    private static ValnorelTab answerFirstPrompt(int button) {
        // Launching the tabs shows the rating prompt as the latest dialog.
        ValnorelTab tab = Robolectric.buildActivity(ValnorelTab.class).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Are you happy with VoixTalk?", ((TextView) prompt.findViewById(R.id.title_rating_one)).getText().toString());
        // The button is a rating_button_yes or rating_button_no id, and it decides which dialog
        // follows.
        prompt.findViewById(button).performClick();
        return tab;
    }

    /** Writes the body into the feedback dialog on screen and sends it. */
    private static void sendFeedback(String body) {
        // After a "no" answer the latest dialog is the feedback form.
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.rating_mail_body)).setText(body);
        feedback.findViewById(R.id.rating_send_email).performClick();
    }

    @Test
    public void feedbackReachesTheFormServer() throws Exception {
        // The server is started before the prompt so that the post can reach it; the finally block
        // stops it even when an assertion fails.
        FormServerStandIn server = new FormServerStandIn();
        try {
            ValnorelTab tab = answerFirstPrompt(R.id.rating_button_no);
            sendFeedback("Calls drop after a minute");
            assertEquals(1, server.forms().size());
            // The posted form carries androidfeedback "1" and the body in question after a newline
            // and two spaces.
            assertEquals("1", server.forms().get(0).get("androidfeedback"));
            assertTrue(server.forms().get(0).get("question").endsWith("\n  Calls drop after a minute"));

            // Reopens the feedback dialog directly, with an editor on the "apprater" preferences,
            // to try a second body.
            RatingPrompts.showEmailDialog(tab, tab.getSharedPreferences("apprater", 0).edit());
            // A body of spaces alone counts as empty, so the form count stays at 1.
            sendFeedback("  ");
            assertEquals("an empty body is not sent", 1, server.forms().size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void unreachableFormServerIsOnlyLogged() {
        // With no form server running, the post fails, and exactly one "[EMAIL]" log line is
        // expected.
        answerFirstPrompt(R.id.rating_button_no);
        sendFeedback("Hello");
        assertEquals(1, logs("[EMAIL]").size());
    }

    @Test
    public void happyUserIsSentToTheStore() {
        ValnorelTab tab = answerFirstPrompt(R.id.rating_button_yes);
        while (Shadows.shadowOf(tab).getNextStartedActivity() != null); // the first-launch screen
        // The second prompt reuses the rating_button_yes id; tapping it opens the store page for
        // this package.
        ShadowDialog.getLatestDialog().findViewById(R.id.rating_button_yes).performClick();
        Intent store = Shadows.shadowOf(tab).getNextStartedActivity();
        assertEquals("market://details?id=" + tab.getPackageName(), store.getDataString());

        // Launching the tabs again must show no new dialog, so the latest dialog is still this
        // same object.
        Dialog answered = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(ValnorelTab.class).setup();
        assertSame("answered for good", answered, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateWithoutAStoreAppIsAnsweredForGood() {
        // With checkActivities on, starting an activity that no installed app handles fails, as on
        // a device without a store app.
        Shadows.shadowOf(ValnorelApp.getInstance()).checkActivities(true);
        answerFirstPrompt(R.id.rating_button_yes);
        ShadowDialog.getLatestDialog().findViewById(R.id.rating_button_yes).performClick();
        Dialog answered = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(ValnorelTab.class).setup();
        assertSame(answered, ShadowDialog.getLatestDialog());
    }

    @Test
    public void recordingsListPlayAndDelete() throws Exception {
        // Storage is reported mounted, with 100 blocks in total, free and available, so the
        // recordings screen can use it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
        File dir = new File(ValnorelApp.callRecordingsDirectory);
        dir.mkdirs();
        // Files left by earlier tests are removed so that the list holds exactly the two made
        // below.
        for (File old : dir.listFiles()) old.delete();
        assertTrue(new File(dir, "Call_1001_20260101.WAV").createNewFile());
        assertTrue(new File(dir, "Call_1002_20260102.WAV").createNewFile());
        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // Each MediaPlayer's shadow is collected in creation order, so players.get(0) is the
        // player that the play button creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        CallRecordingPreference recordings = open(3, CallRecordingPreference.class);
        ListView list = recordings.listView;
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getChildCount());
        // The name is taken from recordingNames rather than assumed, since the screen decides the
        // order of its rows.
        File played = new File(dir, recordings.recordingNames.get(0));
        // Registers the file as media 1000 ms long with no preparation delay, so the shadow player
        // can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(played.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        list.getChildAt(0).findViewById(R.id.imageButton_play_recording).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(DataSource.toDataSource(played.getPath()), players.get(0).getDataSource());

        File deleted = new File(dir, recordings.recordingNames.get(1));
        // A long click only opens the confirm dialog; the file still exists until OK is tapped.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        assertTrue(recordings.deleteDialog.isShowing() && deleted.exists());
        recordings.deleteDialog.findViewById(R.id.ok_delete_call).performClick();
        ShadowLooper.idleMainLooper();
        // played.delete() also removes the remaining file; it runs only once the deleted file is
        // confirmed gone.
        assertTrue(!deleted.exists() && played.delete());
        assertEquals(1, list.getChildCount());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsVersionDeviceAndEngine() {
        // Row 6 opens About.
        About about = open(6, About.class);
        assertEquals("VoixTalk 1.0", text(about, R.id.about_title));
        assertEquals("Library revision: stand-in 1.0", text(about, R.id.about_revision));
        assertEquals("Manufacturer: " + Build.MANUFACTURER, text(about, R.id.about_manufacturer));
        assertEquals("Model: " + Build.MODEL, text(about, R.id.about_model));
        WebView page = (WebView) about.findViewById(R.id.webview);
        assertEquals("file:///android_asset/about.html", Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void exitRefusesDuringACallAndQuitsWhenIdle() throws Exception {
        ValnorelTab tab = Robolectric.buildActivity(ValnorelTab.class).setup().get();
        // A device has one application object; PhoneUtils keeps the first one this test JVM made.
        Field first = PhoneUtils.class.getDeclaredField("app");
        // The field is private static, so it is opened by reflection; the application it holds
        // gets this test's tab as its current activity, so that exit finishes this tab.
        first.setAccessible(true);
        ((ValnorelApp) first.get(null)).currentActivity = tab;
        ListView menu = Robolectric.buildActivity(ConfigActivity.class).setup().get().getListView();
        Phone phone = TestSupport.registeredPhone();
        // dialNumber returns 0 when the call is placed.
        assertEquals(0, PhoneUtils.dialNumber(phone, "1001"));
        // Row 7 is exit; while the call is up it only shows a toast and the tab keeps running.
        Shadows.shadowOf(menu).performItemClick(7);
        assertEquals("You cannot exit during a call.", ShadowToast.getTextOfLatestToast());
        assertFalse(tab.isFinishing());

        final Connection connection = phone.getForegroundCall().getConnection();
        PhoneUtils.hangup(phone.getForegroundCall());
        await(() -> connection.getStatus() == DisconnectCause.NORMAL);
        // Handling of the call's end is posted to the main looper and must run before the second
        // exit, or exit would still see a call.
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(menu).performItemClick(7);
        assertTrue(tab.isFinishing());
        // Exiting also unregisters the account.
        assertEquals(RegistrationState.NOT_REGISTERED, phone.getAccount().getRegistrationState());

        // The "registered" notice queued while the account was ready runs once the account has
        // gone: it posts nothing and stops.
        await(() -> ValnorelApp.getInstance().getActiveAccount() == null);
        // startedService drains the queue of started services and returns the last intent for this
        // service.
        Intent notice = TestSupport.startedService(UserNotificatonService.class);
        // The service is started with flags 0 and start id 1, the way the system would start it.
        UserNotificatonService service = Robolectric.buildService(UserNotificatonService.class, notice).create().startCommand(0, 1).get();
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification is posted under id 3.
        assertNull(Shadows.shadowOf(notifications).getNotification(3));
    }

    @Test
    public void crashReportGoesToTheSender() throws Exception {
        PhoneUtils.logAndReport("SettingsJobsTest", new AudioException("engine gone"));
        // ACRA shows its toast, then hands the report to ErrorReportSender, which logs it.
        await(() -> logs("crash report: ").size() == 1);
        // The report's stack trace names the exception class and its message.
        assertTrue(logs("crash report: ").get(0).contains("STACK_TRACE=valnorel.AudioException: engine gone"));
    }
}
