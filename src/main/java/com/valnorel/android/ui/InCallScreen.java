package com.valnorel.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.util.bluetooth.BluetoothWrapper;
import com.valnorel.android.voixtalk.app.R;

import valnorel.Call;
import valnorel.CallManager;
import valnorel.CallNotifierListener;
import valnorel.CallState;
import valnorel.PhoneState;
import valnorel.CallerInfo;
import valnorel.DialerKeyHandler;
import valnorel.PhoneUtils;
import valnorel.TouchLock;

/**
 * The in-call screen: the card of the ringing, else the foreground, else the held call; answer
 * and decline while a call rings, otherwise end call, speaker, mute, hold, the DTMF dial pad and
 * recording. While it is in front it follows the session manager's phone state and disconnect
 * events, and it closes once no call is left. The dial pad hands its BACK and CALL keys to this
 * screen's own key handling.
 */
public class InCallScreen extends Activity implements View.OnClickListener, CallNotifierListener, DialerKeyHandler {
    private final ValnorelApp app = ValnorelApp.getInstance();
    private boolean showing;

    private TextView upperTitle;
    private TextView name;
    private TextView phoneNumber;
    private Chronometer elapsedTime;
    private View incomingCallWidget;
    private View inCallControls;
    private DTMFTwelveKeyDialerView dtmfDialer;
    private TextView dtmfDigits;
    private CompoundButton speakerButton;
    private CompoundButton muteButton;
    private CompoundButton holdButton;
    private CompoundButton dialpadButton;
    private CompoundButton recordButton;
    private TouchLock touchLock;
    private BluetoothWrapper bluetooth;

    // Every phone state change (2) and disconnect (4) refreshes the screen.
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshDisplay();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incall_screen);

        upperTitle = (TextView) findViewById(R.id.upperTitle);
        name = (TextView) findViewById(R.id.name);
        phoneNumber = (TextView) findViewById(R.id.phoneNumber);
        elapsedTime = (Chronometer) findViewById(R.id.elapsedTime);
        incomingCallWidget = findViewById(R.id.incomingCallWidget);
        inCallControls = findViewById(R.id.inCallControls);
        dtmfDialer = (DTMFTwelveKeyDialerView) findViewById(R.id.dtmf_dialer_id);
        dtmfDigits = (TextView) findViewById(R.id.dtmfDialerField);
        speakerButton = (CompoundButton) findViewById(R.id.speakerButton);
        muteButton = (CompoundButton) findViewById(R.id.muteButton);
        holdButton = (CompoundButton) findViewById(R.id.holdButton);
        dialpadButton = (CompoundButton) findViewById(R.id.dialpadButton);
        recordButton = (CompoundButton) findViewById(R.id.recordButton);

        findViewById(R.id.answerButton).setOnClickListener(this);
        findViewById(R.id.rejectButton).setOnClickListener(this);
        findViewById(R.id.endButton).setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        holdButton.setOnClickListener(this);
        dialpadButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);

        // The 12 keys come first in the grid; its last row is empty.
        final ViewGroup dialpad = (ViewGroup) findViewById(R.id.dialpad);
        for (int i = 0; i < 12; i++) {
            dialpad.getChildAt(i).setOnClickListener(this);
        }
        dtmfDialer.setKeyListener(this);

        // Without the proximity sensor, the touch lock stands in for it.
        touchLock = new TouchLock(this);
        touchLock.setTouchLockUsed(!app.proximitySensorEnabled);
        bluetooth = BluetoothWrapper.getInstance(this);

        app.setInCallScreenInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showing = true;
        app.sessionManager.registerForPhoneStateChanged(handler);
        app.sessionManager.registerForDisconnect(handler);
        refreshDisplay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        showing = false;
        app.sessionManager.unregisterHandler(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.setInCallScreenInstance(null);
    }

    public void onClick(View view) {
        final CallManager manager = app.sessionManager;
        switch (view.getId()) {
        case R.id.answerButton:
            PhoneUtils.answerCall(manager.getRingingCall());
            break;
        case R.id.rejectButton:
            PhoneUtils.hangup(manager.getRingingCall());
            break;
        case R.id.endButton:
            PhoneUtils.hangup(manager.hasForegroundCall() ? manager.getForegroundCall() : manager.getBackgroundCall());
            break;
        case R.id.speakerButton:
            PhoneUtils.setSpeakerphone(this, !PhoneUtils.isSpeakerphoneOn(this));
            break;
        case R.id.muteButton:
            PhoneUtils.setMicrophoneMuted(!PhoneUtils.isMicrophoneMuted());
            break;
        case R.id.holdButton:
            PhoneUtils.switchHoldingAndActive(manager.getForegroundCall());
            break;
        case R.id.dialpadButton:
            dtmfDialer.setVisibility(dtmfDialer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            break;
        case R.id.recordButton:
            PhoneUtils.setRecording(!PhoneUtils.isRecording());
            break;
        default:
            // A key of the DTMF dial pad: its label is the digit.
            final char digit = ((TextView) view).getText().charAt(0);
            dtmfDigits.append(String.valueOf(digit));
            manager.sendDtmf(digit);
            break;
        }
        refreshDisplay();
    }

    /**
     * Shows the call the screen is about; with no call left, shows that the call ended and
     * closes.
     */
    public final void refreshDisplay() {
        final CallManager manager = app.sessionManager;
        final Call call;
        final int title;
        if (manager.hasRingingCall()) {
            call = manager.getRingingCall();
            title = R.string.card_title_incoming_call;
        } else if (manager.hasForegroundCall()) {
            call = manager.getForegroundCall();
            title = call.isDialingOrAlerting() ? R.string.card_title_dialing : R.string.card_title_in_progress;
        } else if (manager.hasBackgroundCall()) {
            call = manager.getBackgroundCall();
            title = R.string.card_title_on_hold;
        } else {
            upperTitle.setText(R.string.card_title_call_ended);
            elapsedTime.stop();
            finish();
            return;
        }
        upperTitle.setText(title);

        // The caller's name comes once the contact lookup reports back (onQueryComplete).
        final CallerInfo info = PhoneUtils.createCallInfo(this, call.getActiveConnection(), this, this).callerInfo;
        name.setText(PhoneUtils.getDisplayName(info, this));
        phoneNumber.setText(info == null ? null : info.phoneNumber);

        if (call.getState() == CallState.ACTIVE) {
            elapsedTime.setBase(SystemClock.elapsedRealtime() - call.getConnection().getDuration());
            elapsedTime.start();
            elapsedTime.setVisibility(View.VISIBLE);
        } else {
            elapsedTime.stop();
            elapsedTime.setVisibility(View.GONE);
        }

        final boolean ringing = title == R.string.card_title_incoming_call;
        incomingCallWidget.setVisibility(ringing ? View.VISIBLE : View.GONE);
        inCallControls.setVisibility(ringing ? View.GONE : View.VISIBLE);
        speakerButton.setChecked(PhoneUtils.isSpeakerphoneOn(this));
        // Each call has its own mute state: a new call starts unmuted, a resumed one as it was left.
        muteButton.setChecked(PhoneUtils.getMicMuteForCurrentCall());
        holdButton.setChecked(title == R.string.card_title_on_hold);
        dialpadButton.setChecked(dtmfDialer.getVisibility() == View.VISIBLE);
        recordButton.setChecked(PhoneUtils.isRecording());
        touchLock.setTouchLockEnabled(app.getPhoneState() == PhoneState.OFFHOOK && app.proximityLocked);
    }

    /** While off hook, the call's audio goes to a connected Bluetooth headset. */
    public final void setOffHook(boolean offHook) {
        bluetooth.setBluetoothOn(offHook && bluetooth.isBluetoothAvailable());
    }

    /** True while the screen is in front. */
    public final boolean isShowing() {
        return showing;
    }

    @Override
    public void onQueryComplete(Object token, CallerInfo info) {
        refreshDisplay();
    }
}
