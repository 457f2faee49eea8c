/*
 * Puts the key of each changed SIP preference into the owning SIPPreferences screen's changedKeys.
 * It always accepts the new value, so the change is saved.
 */
package valnorel;

import android.preference.Preference;

import com.valnorel.android.ui.preferences.SIPPreferences;

public class SipSimpleChangeListener implements Preference.OnPreferenceChangeListener {

    final SIPPreferences preferences;

    public SipSimpleChangeListener(SIPPreferences sipPreferences) {
        this.preferences = sipPreferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        this.preferences.changedKeys.add(preference.getKey());
        return true;
    }

}
