/*
 * Puts the key of each changed SIP preference into the SIPPreferences screen's changedKeys. It
 * always returns true, so the new value is kept.
 */
package valnorel;

import android.preference.Preference;

import com.valnorel.android.ui.preferences.SIPPreferences;

public class SipChangeListener implements Preference.OnPreferenceChangeListener {

    final SIPPreferences preferences;

    public SipChangeListener(SIPPreferences sipPreferences) {
        this.preferences = sipPreferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        this.preferences.changedKeys.add(preference.getKey());
        return true;
    }
}
