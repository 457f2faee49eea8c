package valnorel;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Watches the device orientation during calls and reports it to the listener; the in-call work
 * fills it.
 */
public class ProximityController {
    final ValnorelApp app;
    final OrientationListener listener;
    private boolean offhook;

    public ProximityController(ValnorelApp app, OrientationListener listener) {
        this.app = app;
        this.listener = listener;
    }

    public final void setOffhookMode(boolean offhook) {
        this.offhook = offhook;
    }
}
