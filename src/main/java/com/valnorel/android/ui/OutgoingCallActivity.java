/*
 * Turns incoming dial requests into calls: it takes a phone number from CALL_PRIVILEGED or VIEW
 * intents, or sends a CALL_BUTTON press to the dialer tab. placeCall stores the number in
 * pendingNumber, enables call monitoring and account registration when needed, registers handler
 * with the session manager and starts the polling service. It then opens the call screen if
 * dialing is possible. Otherwise it shows a waiting layout while registrations are pending, or
 * hands the number to the app and opens the dialer. resumeCallFlow repeats that final choice, and
 * onPause unregisters the handler and finishes the activity.
 */
package com.valnorel.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;

import com.valnorel.android.phone.PollEventsService;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

import valnorel.CallManager;
import valnorel.PhoneUtils;
import valnorel.OutgoingCallHandler;
import valnorel.SettingsStore;

public class OutgoingCallActivity extends Activity {
    private CallManager callStateMonitor;
    private final ValnorelApp app = ValnorelApp.getInstance();
    private String dataUri;
    private String pendingNumber;
    /**
     * Registered with the session manager in placeCall and removed again in openDialer and
     * onPause.
     */
    private Handler handler = new OutgoingCallHandler(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final String action = intent.getAction();
        final String scheme = intent.getScheme();

        callStateMonitor = app.sessionManager;

        // Actions are compared case-insensitively, and each action is checked in its own if rather
        // than an else-if chain.
        if (action.equalsIgnoreCase("android.intent.action.CALL_PRIVILEGED")) {
            placeCall(PhoneNumberUtils.getNumberFromIntent(intent, this));
        }

        if (action.equalsIgnoreCase(Intent.ACTION_VIEW)) {
            if (scheme != null) {
                // For a URI such as tel:555123, the substring after the first colon gives 555123;
                // with no colon, indexOf returns -1 and the whole string is kept.
                dataUri = intent.getData().toString();
                // Keep only the part after the URI scheme
                placeCall(dataUri.substring(dataUri.indexOf(":") + 1));
            }
        }

        if (action.equalsIgnoreCase("android.intent.action.CALL_BUTTON")) {
            if (!PollEventsService.isRunning()) {
                startService(new Intent(this, PollEventsService.class));
            }

            final Intent dialerIntent = new Intent("com.valnorel.android.voixtalk.app.action.DIALER_TAB");
            dialerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dialerIntent);
        }
    }

    /**
     * Makes the same choice as the end of placeCall, without the waiting state, using the
     * pendingNumber that placeCall stored.
     */
    public final void resumeCallFlow() {
        if (PhoneUtils.canDial(false)) {
            openCallScreen();
        }else{
            openDialer();
        }
    }

    private void openCallScreen() {
        final Intent intent = PhoneUtils.createDialIntent(pendingNumber);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void openDialer() {
        final Intent dialerIntent = new Intent("com.valnorel.android.voixtalk.app.action.DIALER_TAB");
        dialerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The number is stored on the app before leaving, and the handler is dropped because this
        // activity stops waiting.
        app.setPendingNumber(pendingNumber);
        callStateMonitor.unregisterHandler(handler);
        startActivity(dialerIntent);
    }

    @Override
    public void onPause() {
        super.onPause();
        callStateMonitor.unregisterHandler(handler);
        // The activity ends whenever it leaves the foreground, so it never stays behind the call
        // screen or dialer.
        finish();
    }

    private void placeCall(final String phoneNumber) {
        PhoneUtils.sendStopQuitBroadcast(this);

        if (!PhoneUtils.isValnorelRunning()) {
            app.setCallMonitoringEnabled(true);
            app.accountController.registerEnabledAccounts();
        }

        pendingNumber = phoneNumber;
        final SettingsStore settings = SettingsStore.getInstance();
        callStateMonitor.registerHandler(handler);
        if(!PollEventsService.isRunning()){
              startService(new Intent(this, PollEventsService.class));
        }
        if (PhoneUtils.canDial(false)) {
            openCallScreen();
        } else {
            // Wait for pending registrations before falling back to the dialer
            if (settings.getRegisteringCount() > 0) {
                // The activity stays on this wait layout until resumeCallFlow or onPause moves it
                // on.
                setContentView(R.layout.register_user_wait);
            } else {
                openDialer();
            }
        }
    }
}
