/*
 * Refreshes the screen's STUN fields from the text of the new value, then puts the key into
 * changedKeys and accepts the value. newValue must not be null, because toString is called on it.
 */
package valnorel;

import android.preference.Preference;

import com.valnorel.android.ui.preferences.SIPPreferences;

public class SipValueChangeListener implements Preference.OnPreferenceChangeListener {

    final SIPPreferences preferences;

    public SipValueChangeListener(SIPPreferences sipPreferences) {
        this.preferences = sipPreferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        SIPPreferences.refreshStunFields(this.preferences, newValue.toString());


        this.preferences.changedKeys.add(preference.getKey());
        return true;
    }
}
