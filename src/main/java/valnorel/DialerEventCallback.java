package valnorel;

import com.valnorel.android.ui.Dialer;

/**
 * Keeps the last number called as the dialer's pending digits, which dial fills in when the
 * number field is empty.
 */
public class DialerEventCallback {

    final Dialer dialer;

    public DialerEventCallback(Dialer dialer) {
        this.dialer = dialer;
    }

    final void onLastOutgoingCall(String number) {
        Dialer.setPendingDigits(dialer, number);
    }
}
