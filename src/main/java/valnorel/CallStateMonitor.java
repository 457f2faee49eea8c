package valnorel;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Started and stopped with the app's call monitoring (ValnorelApp.setCallMonitoringEnabled).
 * Nothing in the app reads a device call state from it, so it only records whether it runs.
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
