/*
 * Builds an AlertDialog with one check box bound to the VoipContext isRecordingEnabled and
 * setRecordingEnabled pair, a button that builds and sends the log report, and a Done button that
 * only closes the dialog. The report joins the device build fields, the app's device id, the total
 * memory from MemInfoReader, the app version, and the output of a one-shot logcat dump. It goes
 * out as an ACTION_SEND intent.
 */
package valnorel;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.preferences.AdvancedPreferences;
import com.valnorel.android.voixtalk.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The diagnostics dialog of the advanced settings: turns detailed logging on or off, and sends the
 * log report: the device, its memory and the app's log lines, in an e-mail the user addresses.
 */
public class DiagnosticsHelper {

    final AdvancedPreferences preferences;

    public DiagnosticsHelper(AdvancedPreferences preferences) {
        this.preferences = preferences;
    }

    public final void startDiagnostics(final AdvancedPreferences activity) {
        final VoipContext settings = VoipContext.getInstance();
        // The box's initial state is read once when the dialog opens; each toggle writes through
        // to the settings at once, so Done has nothing left to save.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.diagnostics_dialog_title)
                .setMultiChoiceItems(new CharSequence[] { activity.getString(R.string.diagnostics_enable) },
                        new boolean[] { settings.isRecordingEnabled() },
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean checked) {
                                settings.setRecordingEnabled(checked);
                            }
                        })
                .setNeutralButton(R.string.send_log_report, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendLogReport(activity);
                    }
                })
                .setPositiveButton(R.string.diagnostics_done, null)
                .show();
    }

    /**
     * Opens an e-mail app with the report; without one, a toast says so.
     */
    private static void sendLogReport(AdvancedPreferences activity) {
        final ValnorelApp app = ValnorelApp.getInstance();
        final MemInfoReader memInfo = new MemInfoReader();
        // Filled in before the report reads getTotalMemory.
        memInfo.readMemInfo();
        final String report = "Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + "\nDevice id: " + app.getDeviceInfo().getDeviceId()
                + "\nMemory: " + memInfo.getTotalMemory() + " bytes"
                + "\nVersion: " + app.versionName + " (" + app.versionCode + ")"
                + "\n\n" + readLog();

        final Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the choice to apps that take e-mail; no recipient is set,
        // so the user fills it in.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + activity.getString(R.string.send_log_report));
        email.putExtra(Intent.EXTRA_TEXT, report);
        // startActivity throws ActivityNotFoundException when no app takes the intent; catching it
        // lets the toast explain this instead of the screen crashing.
        try {
            activity.startActivity(email);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_email_client, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The lines ValnorelLog wrote (tag "Valnorel") that logcat still keeps; empty when logcat
     * cannot be run.
     */
    private static String readLog() {
        final StringBuilder log = new StringBuilder();
        try {
            // The -d flag dumps the buffer and exits instead of following it, so readLine reaches
            // end of stream; Valnorel:* together with *:S silences every other tag. Passing an
            // array runs logcat directly, with no shell parsing.
            final Process logcat = Runtime.getRuntime().exec(new String[] { "logcat", "-d", "-v", "time", "Valnorel:*", "*:S" });
            final BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                log.append(line).append('\n');
            }
            // Closing the reader also closes the stream read from logcat.
            reader.close();
        } catch (IOException e) {
            // On failure, whatever text was gathered so far is still returned, possibly empty.
            ValnorelLog.warnWithCause("DiagnosticsHelper", "Cannot read the log", e);
        }
        return log.toString();
    }
}
