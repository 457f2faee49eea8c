/*
 * Enables the codec settings entry of an account preferences screen while a boolean preference is
 * on, and disables it when it is off.
 */
package valnorel;

import android.preference.Preference;

import com.valnorel.android.ui.preferences.AccountPreferences;

public class AccountToggleListener implements Preference.OnPreferenceChangeListener {

	final AccountPreferences accountPreferences;
	
	public AccountToggleListener(final AccountPreferences accountPreferences){
		super();
		this.accountPreferences=accountPreferences;
	}
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

        // newValue must be a Boolean, or the cast throws ClassCastException.
        if (((Boolean) newValue).booleanValue()) {
            this.accountPreferences.codecSettings.setEnabled(true);
        } else {
        	this.accountPreferences.codecSettings.setEnabled(false);
        }
        // Returning true accepts the change, so the preference keeps the new value.
        return true;
	}

}
