package valnorel;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Follows the device's own call state while the app runs; the start-up work fills it.
 */
public class CallStateMonitor {
    final ValnorelApp app;
    private boolean started;

    public CallStateMonitor(ValnorelApp app) {
        this.app = app;
    }

    public final void start() {
        started = true;
    }

    public final void stop() {
        started = false;
    }
}
