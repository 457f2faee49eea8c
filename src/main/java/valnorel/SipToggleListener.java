package valnorel;

import android.preference.Preference;

import com.valnorel.android.ui.preferences.SIPPreferences;

/**
 * Records the toggled key so it is treated as changed. It accepts every value.
 */
public class SipToggleListener implements Preference.OnPreferenceChangeListener {

    final SIPPreferences preferences;

    public SipToggleListener(SIPPreferences sipPreferences) {
        this.preferences = sipPreferences;
    }

    @Override
    public boolean onPreferenceChange(Preference arg0, Object arg1) {
        this.preferences.changedKeys.add(arg0.getKey());
        return true;
    }
}
