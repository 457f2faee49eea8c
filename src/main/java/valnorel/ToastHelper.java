/*
 * Shows short or long toasts from a resource id or plain text, using either a caller's context or
 * the application's. Each method catches runtime exceptions from building or showing the toast and
 * logs them as errors instead of letting them propagate.
 */
package valnorel;

import android.content.Context;
import android.widget.Toast;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

public final class ToastHelper {

    /**
     * Fetched once when the class initializes and used by the app-context methods.
     */
    private final static ValnorelApp appInstance = ValnorelApp.getInstance();

    /**
     * Uses the short duration.
     */
    public static void showToast(final Context context, final int resId) {
        try {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        } catch (final RuntimeException re) {
            logToastFailure(re);
        }
    }

    /**
     * Shows the fixed no-external-storage message for the long duration.
     */
    public static void showNoExternalStorageToast(final Context context) {
        try {
            Toast.makeText(context, R.string.no_external_storage, Toast.LENGTH_LONG).show();
        } catch (final RuntimeException re) {
            logToastFailure(re);
        }
    }

    /**
     * Uses the long duration, unlike the other text method.
     */
    public static void showTextToast(final Context context, final String txt) {
        try {
            Toast.makeText(context, txt, Toast.LENGTH_LONG).show();
        } catch (final RuntimeException re) {
            logToastFailure(re);
        }
    }

    /**
     * Needs no caller context because it uses the application context; short duration.
     */
    public static void showAppToast(final int resId) {
        try {
            Toast.makeText(appInstance.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
        } catch (final RuntimeException re) {
            logToastFailure(re);
        }
    }

    /**
     * Short duration, with the application context.
     */
    public static void showAppTextToast(final String txt) {
        try {
            Toast.makeText(appInstance.getApplicationContext(), txt, Toast.LENGTH_SHORT).show();
        } catch (final RuntimeException re) {
            logToastFailure(re);
        }
    }

    /**
     * All toast failures are logged at error level under the same tag and message, with the
     * exception attached.
     */
    private static void logToastFailure(final Exception exception) {
        ValnorelLog.errorWithCause("ToastSender", "Could not send crash Toast", exception);
    }
}
