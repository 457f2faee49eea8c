package valnorel;

import android.os.Handler;
import android.os.Message;

import com.valnorel.android.ui.OutgoingCallActivity;

/**
 * While an outgoing call waits for registrations, each account state change (message 1) lets the
 * call go on once it can be dialled or nothing is registering any more.
 */
public class OutgoingCallHandler extends Handler {

    final OutgoingCallActivity activity;

    public OutgoingCallHandler(OutgoingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && (PhoneUtils.canDial(false) || SettingsStore.getInstance().getRegisteringCount() == 0)) {
            activity.resumeCallFlow();
        }
    }
}
