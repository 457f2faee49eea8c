/*
 * Records into the preferences' changedKeys collection the key of each preference that is changed.
 */
package valnorel;

import android.preference.Preference;

import com.valnorel.android.ui.preferences.SIPPreferences;

public class SipPreferenceChangeListener implements android.preference.Preference.OnPreferenceChangeListener {

    final SIPPreferences preferences;

    public SipPreferenceChangeListener(SIPPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        preferences.changedKeys.add(preference.getKey());
        // Always accepting lets every new value be stored.
        return true;
    }
}
