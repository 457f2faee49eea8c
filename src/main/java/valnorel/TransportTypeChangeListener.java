/*
 * Adds the key of each changed preference to the SIP preferences screen's changedKeys, and always
 * accepts the change by returning true.
 */
package valnorel;

import android.preference.Preference;

import com.valnorel.android.ui.preferences.SIPPreferences;

public class TransportTypeChangeListener implements Preference.OnPreferenceChangeListener {

	final SIPPreferences sipPreferences;
	
	public TransportTypeChangeListener(final SIPPreferences sipPreferences){
		this.sipPreferences=sipPreferences;
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		sipPreferences.changedKeys.add(preference.getKey());
		
		return true;
	}

}
