package valnorel;

import com.valnorel.android.ui.Dialer;

/**
 * What the dialer does on the events its EventHandler receives; the dialer work fills it.
 */
public class DialerEventCallback {

    final Dialer dialer;

    public DialerEventCallback(Dialer dialer) {
        this.dialer = dialer;
    }
}
