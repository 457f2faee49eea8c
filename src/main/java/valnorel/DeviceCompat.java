package valnorel;

import android.os.Build;

/**
 * Differences between Android releases and devices that the app works around.
 */
public final class DeviceCompat {
    private DeviceCompat() {
    }

    /** No device known to the app blocks call recording. */
    public static boolean isRecordingBlocked() {
        return false;
    }

    /** No device known to the app needs the audio workaround. */
    public static boolean needsAudioWorkaround() {
        return false;
    }

    /** The Wi-Fi sleep policy setting is ignored from Android 9 on. */
    public static boolean supportsWifiSleepPolicy() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    /** No device known to the app lacks diagnostics. */
    public static boolean isDiagnosticsUnsupported() {
        return false;
    }
}
