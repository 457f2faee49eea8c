/*
 * Handles a click by calling the static AccountPreferences.saveAccount with the preferences screen
 * this listener was built for.
 */
package valnorel;

import android.view.View;

import com.valnorel.android.ui.preferences.AccountPreferences;

public class AccountClickListener implements View.OnClickListener{
	
	final AccountPreferences accountPreferences;
	
	public AccountClickListener(final AccountPreferences accountPreferences){
		super();
		this.accountPreferences=accountPreferences;
	}
	@Override
	public void onClick(View v) {
		AccountPreferences.saveAccount(accountPreferences);
	}
}
