/*
 * Shows the advanced settings screen, where the diagnostics entry displays on or off according to
 * the recording flag of the VoIP context. Clicks on that entry go to a listener that is given this
 * activity.
 */
package com.valnorel.android.ui.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;

import com.valnorel.android.voixtalk.app.R;

import valnorel.DiagnosticsClickListener;
import valnorel.DiagnosticsHelper;
import valnorel.VoipContext;

public class AdvancedPreferences extends ValnorelPreferenceActivity {

    private VoipContext voipContext = VoipContext.getInstance();
    public DiagnosticsHelper diagnosticsHelper = new DiagnosticsHelper(this);

    @Override
	protected final void beforeAddPreferences() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	Preference diagnosticsHelperPreference = new Preference(this);
    	
    	diagnosticsHelperPreference = findPreference(getString(R.string.pref_key_diagnostics));

    	// The summary is set once in onCreate, so it shows the flag as it was when the screen was
    	// created.
    	if (voipContext.isRecordingEnabled()) {
    		diagnosticsHelperPreference.setSummary(R.string.pref_summary_on);
    	} else {
    		diagnosticsHelperPreference.setSummary(R.string.pref_summary_off);
    	}

    	diagnosticsHelperPreference.setOnPreferenceClickListener(new DiagnosticsClickListener(this));
    }

	@Override
	protected final void applyPreference(SharedPreferences sharedPreferences, String key) {
		
		
	}

	@Override
	public final int getPreferencesXml() {
		return R.xml.advanced_preferences;
	}

}
