package valnorel;

import android.os.Handler;
import android.os.Message;

import com.valnorel.android.ui.Dialer;

/**
 * Refreshes the dialer's status bar when the session manager reports an account state change
 * (message 1).
 */
public class RegistrationListener extends Handler {

    final Dialer dialer;

    public RegistrationListener(Dialer dialer) {
        this.dialer = dialer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Dialer.forceStatusUpdate(dialer);
        }
    }
}
