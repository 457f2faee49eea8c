package valnorel;

import com.valnorel.android.ui.Dialer;

/**
 * The dialer's handler in its NotificationHelper; the dialer work fills it.
 */
public class EventHandler {

    final Dialer dialer;
    final DialerEventCallback callback;

    public EventHandler(Dialer dialer, DialerEventCallback callback) {
        this.dialer = dialer;
        this.callback = callback;
    }
}
