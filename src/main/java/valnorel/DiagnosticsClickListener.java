/*
 * Starts diagnostics from the advanced settings screen when the device supports them. Otherwise it
 * shows a long toast saying the feature is not supported.
 */
package valnorel;

import android.preference.Preference;
import android.widget.Toast;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.preferences.AdvancedPreferences;
import com.valnorel.android.voixtalk.app.R;

public class DiagnosticsClickListener implements Preference.OnPreferenceClickListener {

    final AdvancedPreferences preferences;

    public DiagnosticsClickListener(AdvancedPreferences advancedPreferences) {
        this.preferences = advancedPreferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The toast fills the message with "diagnostics". The click is always handled.
        if (!DeviceCompat.isDiagnosticsUnsupported()) {
            // The screen is passed to its own diagnosticsHelper.
            this.preferences.diagnosticsHelper.startDiagnostics(this.preferences);
        } else {
            // The toast uses the screen's application context, and the message text comes from the
            // app singleton.
            Toast.makeText(this.preferences.getApplicationContext(), ValnorelApp.getInstance().getString(R.string.something_not_supported, new Object[]{"diagnostics"}), Toast.LENGTH_LONG).show();
        }

        return true;
    }

}
