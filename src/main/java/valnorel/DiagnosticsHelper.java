package valnorel;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.valnorel.android.ui.preferences.AdvancedPreferences;
import com.valnorel.android.voixtalk.app.R;

/**
 * The diagnostics dialog of the advanced settings: turns detailed logging on or off.
 */
public class DiagnosticsHelper {

    final AdvancedPreferences preferences;

    public DiagnosticsHelper(AdvancedPreferences preferences) {
        this.preferences = preferences;
    }

    public final void startDiagnostics(AdvancedPreferences activity) {
        final VoipContext settings = VoipContext.getInstance();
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
                .setPositiveButton(R.string.diagnostics_done, null)
                .show();
    }
}
