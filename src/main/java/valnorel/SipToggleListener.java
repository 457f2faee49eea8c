/*
 * Puts the key of each SIP preference the user changes into the screen's changedKeys. It always
 * returns true, so the change is stored.
 */
package valnorel;

import android.preference.Preference;

import com.valnorel.android.ui.preferences.SIPPreferences;

public class SipToggleListener implements Preference.OnPreferenceChangeListener {

    final SIPPreferences preferences;

    public SipToggleListener(SIPPreferences sipPreferences) {
        this.preferences = sipPreferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        this.preferences.changedKeys.add(preference.getKey());
        return true;
    }
}
