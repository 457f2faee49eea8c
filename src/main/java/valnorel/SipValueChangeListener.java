package valnorel;

import android.preference.Preference;

import com.valnorel.android.ui.preferences.SIPPreferences;

/**
 * Refreshes the STUN fields from the new value before it is stored. Returning true then stores it.
 */
public class SipValueChangeListener implements Preference.OnPreferenceChangeListener {

    final SIPPreferences preferences;

    public SipValueChangeListener(SIPPreferences sipPreferences) {
        this.preferences = sipPreferences;
    }

    @Override
    public boolean onPreferenceChange(Preference arg0, Object arg1) {

        String arg = arg1.toString();
        SIPPreferences.refreshStunFields(this.preferences, arg);


        this.preferences.changedKeys.add(arg0.getKey());
        return true;
    }
}
