package valnorel;

import android.preference.Preference;

import com.valnorel.android.ui.preferences.SIPPreferences;

/**
 * Records the changed key for later application. It accepts every value.
 */
public class SipSimpleChangeListener implements Preference.OnPreferenceChangeListener {

    final SIPPreferences preferences;

    public SipSimpleChangeListener(SIPPreferences sipPreferences) {
        this.preferences = sipPreferences;
    }

    @Override
    public boolean onPreferenceChange(Preference arg0, Object arg1) {

        this.preferences.changedKeys.add(arg0.getKey());
        return true;
    }

}
