package valnorel;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Started and stopped with the app's call monitoring (ValnorelApp.setCallMonitoringEnabled).
 * Nothing in the app reads a device call state from it, so starting and stopping it does nothing.
 */
public class CallStateMonitor {

    public CallStateMonitor(ValnorelApp app) {
    }

    public final void start() {
    }

    public final void stop() {
    }
}
