package valnorel;

import com.valnorel.android.ui.Dialer;

/**
 * One request of the dialer to its NotificationHelper: the dialer whose call log is read and the
 * callback that gets the last number called.
 */
public class EventHandler {

    final Dialer dialer;
    final DialerEventCallback callback;

    public EventHandler(Dialer dialer, DialerEventCallback callback) {
        this.dialer = dialer;
        this.callback = callback;
    }
}
