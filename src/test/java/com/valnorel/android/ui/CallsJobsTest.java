/*
 * Robolectric tests that drive calls end to end. A number typed on the Dialer, or a call intent
 * from another app, is followed through PrePlaceCallActivity to InCallScreen; TestSupport's invite
 * and cancel bring up the ringing screen or a missed-call notice. The TestSupport.Engine rule
 * supplies the running PollEventsService as engine.service. dial() starts an intent and place()
 * consumes the next two started activities in order. connectedCall() and end() wait with
 * TestSupport.await on the in-call title and on the count of "onCallHangup" log lines, so one test
 * can run several calls in turn. Assertions read screen texts, AudioManager state, notifications
 * and the call-log inserts recorded by the content resolver's shadow.
 */
package com.valnorel.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valnorel.TestSupport.await;
import static valnorel.TestSupport.cancel;
import static valnorel.TestSupport.invite;
import static valnorel.TestSupport.logs;
import static valnorel.TestSupport.registeredPhone;
import static valnorel.TestSupport.storeAccount;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valnorel.android.StartApp;
import com.valnorel.android.external.PrePlaceCallActivity;
import com.valnorel.android.phone.PollEventsService;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.preferences.CallRecordingPreference;
import com.valnorel.android.voixtalk.app.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import valnorel.AccountController;
import valnorel.Phone;
import valnorel.TestSupport;

/**
 * The calls jobs, from the Dialer or an incoming datagram to the in-call screen and the call's
 * end, while PollEventsService polls the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsJobsTest {
    /**
     * Indexed by digit, so KEYS[c - '0'] maps '5' to index 5 and R.id.five; the pad IDs must stay
     * in digit order.
     */
    private static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};

    @Rule
    public final TestSupport.Engine engine = new TestSupport.Engine();


    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return app().getString(id);
    }

    /** Types the number on the Dialer's pad and dials. */
    private static void dial(String number) {
        Dialer dialer = Robolectric.buildActivity(Dialer.class).setup().get();
        // Only the digits 0 to 9 are accepted; any other character falls outside KEYS.
        for (char c : number.toCharArray()) dialer.findViewById(KEYS[c - '0']).performClick();
        dialer.findViewById(R.id.dialButton).performClick();
    }

    /** The intent of the next activity started, from anywhere in the app. */
    private static Intent started() {
        // Consumes the started intent, so each one is read once; it returns null when nothing was
        // started, which the refusal test checks.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Follows the dial intent that was started to the in-call screen. */
    private static InCallScreen place() {
        // Order matters: the dial intent builds PrePlaceCallActivity, and that activity's own
        // started intent is the one read next to open InCallScreen.
        Robolectric.buildActivity(PrePlaceCallActivity.class, started()).setup();
        return Robolectric.buildActivity(InCallScreen.class, started()).setup().get();
    }

    /** Dials from the Dialer and waits until the call is connected. */
    private static InCallScreen connectedCall() throws Exception {
        dial("5551234");
        final InCallScreen screen = place();
        await(() -> text(screen, R.id.upperTitle).equals(string(R.string.card_title_in_progress)));
        return screen;
    }

    /** Waits until the app opens the in-call screen for a ringing call, and opens it. */
    private static InCallScreen ringingScreen() throws Exception {
        // Peeks rather than takes, so the intent is still there for started() on the next line.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(InCallScreen.class, started()).setup().get();
    }

    /** Ends the call on the screen and waits until the engine has ended it too. */
    private static void end(InCallScreen screen) throws Exception {
        // The hangup count is taken before the click, so end() waits for one more than before and
        // also works for a second call in the same test, e.g. 1 before and 2 after.
        final int ended = logs("onCallHangup").size();
        screen.findViewById(R.id.endButton).performClick();
        await(() -> screen.isFinishing() && logs("onCallHangup").size() > ended);
    }

    @Test
    public void dialRingsConnectsAndEnds() throws Exception {
        registeredPhone();
        // Without polling, the engine's answers to the call wait in its queue.
        engine.service.destroy();
        Thread.sleep(300);
        dial("5551234");
        final InCallScreen screen = place();
        // With polling stopped the call stays at the dialing title, and the screen shows the
        // dialed number as its name.
        assertEquals(string(R.string.card_title_dialing), text(screen, R.id.upperTitle));
        assertEquals("5551234", text(screen, R.id.name));
        // A new service restarts polling, so the queued answers reach the screen and the title
        // moves to in progress.
        engine.service = Robolectric.buildService(PollEventsService.class).create();
        await(() -> text(screen, R.id.upperTitle).equals(string(R.string.card_title_in_progress)));
        end(screen);
    }

    @Test
    public void receiveShowsTheContactAnswerAndEnd() throws Exception {
        // Hosts the providers before the contact insert, so that the caller's number can be
        // matched to Alice Martin.
        StartApp.hostProviders();
        ContentValues alice = new ContentValues();
        alice.put(ContactsContract.Data.DISPLAY_NAME, "Alice Martin");
        alice.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "5551234");
        app().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, alice);
        registeredPhone();
        invite("5551234 Alice");
        final InCallScreen screen = ringingScreen();
        assertEquals(string(R.string.card_title_incoming_call), text(screen, R.id.upperTitle));
        // The caller's number is shown at once; the contact name is awaited rather than read
        // straight away.
        assertEquals("5551234", text(screen, R.id.phoneNumber));
        await(() -> text(screen, R.id.name).equals("Alice Martin"));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The ringing icon is read from the notification posted under id 2.
        assertEquals(R.drawable.stat_sys_phone_call_ringing, shadowOf(notifications).getNotification(2).icon);

        screen.findViewById(R.id.answerButton).performClick();
        await(() -> text(screen, R.id.upperTitle).equals(string(R.string.card_title_in_progress)));
        end(screen);

        // The ended call goes into the call log, with the contact's name.
        await(() -> callLog().stream().anyMatch(row -> row.getAsInteger(CallLog.Calls.TYPE) == CallLog.Calls.INCOMING_TYPE
                && "5551234".equals(row.getAsString(CallLog.Calls.NUMBER))
                && "Alice Martin".equals(row.getAsString(CallLog.Calls.CACHED_NAME))));
    }

    /** The call-log rows written so far. */
    private static List<ContentValues> callLog() {
        // Built from the insert statements the shadow recorded for the call-log URI, so every
        // write counts: a call logged twice shows as two entries.
        return shadowOf(app().getContentResolver()).getInsertStatements().stream()
                .filter(insert -> insert.getUri().equals(CallLog.Calls.CONTENT_URI))
                .map(insert -> insert.getContentValues()).collect(Collectors.toList());
    }

    @Test
    public void rejectRingingCallLogsItOnce() throws Exception {
        registeredPhone();
        invite("3129907");
        final InCallScreen screen = ringingScreen();
        screen.findViewById(R.id.rejectButton).performClick();
        // Waits until the screen finishes and the engine has logged exactly one hangup.
        await(() -> screen.isFinishing() && logs("onCallHangup").size() == 1);
        ShadowLooper.idleMainLooper();
        await(() -> callLog().size() > 0);
        // After the first row appears the test waits a little longer, so a second write of the
        // same call would also be counted before the size check.
        Thread.sleep(300);
        assertEquals(1, callLog().size());
        assertEquals(CallLog.Calls.INCOMING_TYPE, (int) callLog().get(0).getAsInteger(CallLog.Calls.TYPE));
    }

    @Test
    public void callerGivingUpLeavesAMissedCallAndItsNotice() throws Exception {
        StartApp.hostProviders();
        registeredPhone();
        invite("3129907");
        final InCallScreen screen = ringingScreen();
        // The caller cancels before the call is answered, so the screen closes and the call is
        // logged as missed.
        cancel("3129907");
        await(screen::isFinishing);
        await(() -> callLog().size() == 1);
        assertEquals(CallLog.Calls.MISSED_TYPE, (int) callLog().get(0).getAsInteger(CallLog.Calls.TYPE));

        final ShadowNotificationManager notices = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
        await(() -> notices.getNotification(1) != null);
        // No contact matches 3129907, so the notice names the number itself.
        assertEquals("Missed call from 3129907", notices.getNotification(1).tickerText.toString());
        Intent open = shadowOf(notices.getNotification(1).contentIntent).getSavedIntent();
        assertEquals("call_log", Robolectric.buildActivity(ValnorelTab.class, open).setup().get().getTabHost().getCurrentTabTag());
    }

    @Test
    public void muteAndSpeakerToggleAndTheNextCallStartsUnmuted() throws Exception {
        registeredPhone();
        InCallScreen screen = connectedCall();
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        screen.findViewById(R.id.muteButton).performClick();
        screen.findViewById(R.id.speakerButton).performClick();
        // Mute and speaker each take effect on the AudioManager as soon as their button is
        // clicked.
        assertTrue(audio.isMicrophoneMute() && audio.isSpeakerphoneOn());
        screen.findViewById(R.id.speakerButton).performClick();
        assertFalse(audio.isSpeakerphoneOn());
        end(screen);

        // The mute belonged to the call that ended.
        screen = connectedCall();
        // Both the AudioManager and the mute button of the new screen must show the call unmuted.
        assertFalse(audio.isMicrophoneMute() || ((CompoundButton) screen.findViewById(R.id.muteButton)).isChecked());
        end(screen);
    }

    @Test
    public void headsetTakesTheCallAudio() throws Exception {
        // The Bluetooth headset is marked connected before registration and the call, so the
        // call's audio is expected on SCO.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET,
                BluetoothProfile.STATE_CONNECTED);
        registeredPhone();
        InCallScreen screen = connectedCall();
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        await(audio::isBluetoothScoOn);
        end(screen);
    }

    @Test
    public void holdAndResume() throws Exception {
        registeredPhone();
        final InCallScreen screen = connectedCall();
        screen.findViewById(R.id.holdButton).performClick();
        // Hold is confirmed by the engine's "onCallHold" log line before the title is checked; the
        // second click releases it the same way.
        await(() -> logs("onCallHold").size() == 1);
        assertEquals(string(R.string.card_title_on_hold), text(screen, R.id.upperTitle));
        screen.findViewById(R.id.holdButton).performClick();
        await(() -> logs("onCallUnhold").size() == 1);
        assertEquals(string(R.string.card_title_in_progress), text(screen, R.id.upperTitle));
        end(screen);
    }

    @Test
    public void dtmfDigitsFromTheKeypad() throws Exception {
        registeredPhone();
        InCallScreen screen = connectedCall();
        screen.findViewById(R.id.dialpadButton).performClick();
        ViewGroup keys = screen.findViewById(R.id.dialpad);
        keys.getChildAt(0).performClick();
        // The assertion shows that child 0 is "1" and child 11 is "#" on this keypad.
        keys.getChildAt(11).performClick();
        assertEquals("1#", text(screen, R.id.dtmfDialerField));
        await(() -> logs("DTMF ").size() == 2);
        // The engine logs each digit; the second line must carry "#" for the call.
        assertTrue(logs("DTMF ").get(1).startsWith("DTMF # call "));
        end(screen);
    }

    @Test
    public void recordCallsToFiles() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounts external storage and registers file-system stats for it, so the recording has
        // somewhere to write.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
        final File dir = new File(ValnorelApp.callRecordingsDirectory);
        dir.mkdirs();
        // Files already in the directory are noted, so the counts and the cleanup below only
        // concern recordings made by this test.
        final List<String> before = Arrays.asList(dir.list());
        registeredPhone();
        InCallScreen screen = connectedCall();
        screen.findViewById(R.id.recordButton).performClick();
        await(() -> dir.list().length == before.size() + 1);
        end(screen);

        // "Record all calls" records the next call from its start. Recordings are named to the
        // second, so the next one starts in a later second.
        Thread.sleep(1000);
        CheckBox recordAll = Robolectric.buildActivity(CallRecordingPreference.class).setup().get()
                .findViewById(R.id.record_all_calls_checkbox);
        // Turns "Record all calls" on; the finally block clicks it again and deletes the new
        // files, so the setting and the directory are restored even when an assertion fails.
        recordAll.performClick();
        try {
            screen = connectedCall();
            await(() -> dir.list().length == before.size() + 2);
            end(screen);
        } finally {
            recordAll.performClick();
            for (File file : dir.listFiles()) if (!before.contains(file.getName())) file.delete();
        }
    }

    @Test
    public void callFromAnotherAppGoesOutThroughTheDefaultAccount() throws Exception {
        Phone phone = registeredPhone();
        // ACTION_VIEW with no data carries no number, so nothing is started.
        Robolectric.buildActivity(OutgoingCallActivity.class, new Intent(Intent.ACTION_VIEW)).setup();
        assertNull("a view without a number places no call", shadowOf(app()).getNextStartedActivity());
        Intent call = new Intent("android.intent.action.CALL_PRIVILEGED", Uri.parse("tel:5551234"));
        Robolectric.buildActivity(OutgoingCallActivity.class, call).setup();
        InCallScreen screen = place();
        // The "tel:" scheme is dropped and the foreground call's address is the bare number.
        assertEquals("5551234", phone.getForegroundCall().getConnection().getAddress());
        end(screen);
    }

    @Test
    public void callFromAnotherAppWaitsForTheRegistration() throws Exception {
        // The account is stored but not yet registered, so the activity shows its waiting progress
        // bar.
        storeAccount("127.0.0.1");
        Intent call = new Intent(Intent.ACTION_VIEW, Uri.parse("sip:1001"));
        OutgoingCallActivity waiting = Robolectric.buildActivity(OutgoingCallActivity.class, call).setup().get();
        assertNotNull(waiting.findViewById(R.id.progressBarUserWait));
        // The dial intent is only started once registration completes; the test then places the
        // call and ends it.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        end(place());
    }

    @Test
    public void systemDialerCallGoesOutThroughThisApp() throws Exception {
        registeredPhone();
        ValnorelApp.getInstance().setCallMonitoringEnabled(true);
        // Starts as "unset" so that a null afterwards can only come from the broadcast's result
        // data.
        final String[] phoneLineNumber = {"unset"};
        app().sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                phoneLineNumber[0] = getResultData();
            }
        }, null, Activity.RESULT_OK, "5551234", null);
        ShadowLooper.idleMainLooper();
        // Switched off right after the broadcast and before the assertions, so a failing assertion
        // does not leave monitoring on.
        ValnorelApp.getInstance().setCallMonitoringEnabled(false);
        // A null result means the app's receiver took the number away from the system call and
        // started its own dial, which place() then follows.
        assertNull(phoneLineNumber[0]);
        end(place());
    }

    @Test
    public void dialingWithoutARegisteredAccountIsRefused() {
        // With no registered account the dial is refused with a toast, and no activity is started.
        AccountController.getInstance().unregisterActiveAccounts();
        dial("5551234");
        assertEquals(string(R.string.toast_no_account_to_dial), ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }
}
