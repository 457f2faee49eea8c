/*
 * Shows a chooser of account protocols, removes the SIP and IAX entries that resources mark
 * unavailable, and returns the picked protocol to the caller. A tapped entry is mapped to a
 * protocol name, written into the launching intent as the ACCOUNT_TYPE extra, and sent back as an
 * OK result before the screen closes.
 */
package com.valnorel.android.ui.preferences;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.valnorel.android.voixtalk.app.R;

import valnorel.Protocol;

public class AccountTypeChooser extends ValnorelPreferenceActivity {

    @Override
	protected final void beforeAddPreferences() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	Resources resources = getResources();
		boolean sipAccountAvailable = resources.getBoolean(R.bool.sip_account_available);
		boolean iaxAccountAvailable = resources.getBoolean(R.bool.iax_account_available);
		
    	String screenKey = getString(R.string.pref_key_account_type_chooser);
    	PreferenceScreen chooserScreen = (PreferenceScreen) findPreference(screenKey);
    	Preference sipAccountPref = findPreference(getString(R.string.key_account_type_sip));
    	Preference iaxAccountPref = findPreference(getString(R.string.key_account_type_iax));

    	// remove SIP/IAX account preferences if account is not available
    		if (!sipAccountAvailable) {
    			chooserScreen.removePreference(sipAccountPref);
    		}
    		if (!iaxAccountAvailable) {
    			chooserScreen.removePreference(iaxAccountPref);
    		}
    }

	@Override
	protected final void applyPreference(SharedPreferences sharedPreferences, String key) {
		
		
	}
	
    @Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
    	String selection = preference.getKey();
    	// Any key other than the SIP or IAX key sends back the name of PROTO_UNKNOWN.
    	Protocol protocol = Protocol.PROTO_UNKNOWN;
    	
    	if (selection.equals(getString(R.string.key_account_type_sip))) {
    		protocol = Protocol.PROTO_SIP;
    	} else if (selection.equals(getString(R.string.key_account_type_iax))) {
    		protocol = Protocol.PROTO_IAX;
    	}

    	Intent originatorIntent = getIntent();
    	originatorIntent.putExtra("ACCOUNT_TYPE", protocol.toString());
    	setResult(RESULT_OK, originatorIntent);

    	finish();

    	// Returning true tells the framework that the click was handled.
    	return true;
    }

	@Override
	public final int getPreferencesXml() {
		return R.xml.account_type_preference;
	}

}
