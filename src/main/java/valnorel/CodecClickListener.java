/*
 * Opens the codec activity for the account shown on a preferences screen, passing the account id
 * and, when available, the codec list wrapped in a ParcelEntry.
 */
package valnorel;

import android.content.Intent;
import android.preference.Preference;

import com.valnorel.android.common.model.ParcelEntry;
import com.valnorel.android.ui.CodecActivity;
import com.valnorel.android.ui.preferences.AccountPreferences;

public class CodecClickListener implements Preference.OnPreferenceClickListener {

	final AccountPreferences accountPreferences;
	
	public CodecClickListener(final AccountPreferences accountPreferences){
		super();
		this.accountPreferences=accountPreferences;
	}
	@Override
	public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(accountPreferences.getApplicationContext(), CodecActivity.class);
        intent.putExtra("account_id", accountPreferences.account.getAccountId());

        // The list extra is added only when getCodecList returns non-null; the account id is
        // always sent.
        if (AccountPreferences.getCodecList(accountPreferences) != null) 
            intent.putExtra("com.valnorel.android.voixtalk.ui.CodecActivity.CodecEntryList", 
                    new ParcelEntry(AccountPreferences.getCodecList(accountPreferences)));

        // The screen receives request code 4 in onActivityResult when the codec activity returns;
        // returning true marks the click as handled.
        accountPreferences.startActivityForResult(intent, 4);

        return true;
	}

}
