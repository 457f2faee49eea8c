/*
 * A click handler for the account preferences screen that reports a cancelled result to whoever
 * started it and then closes that screen.
 */
package valnorel;

import android.app.Activity;
import android.view.View;

import com.valnorel.android.ui.preferences.AccountPreferences;

/**
 * Leaves the account form without saving.
 */
public class AccountCancelListener implements View.OnClickListener {

    final AccountPreferences accountPreferences;

    public AccountCancelListener(AccountPreferences accountPreferences) {
        this.accountPreferences = accountPreferences;
    }

    @Override
    public void onClick(View v) {
        // Set before finish so the result reaches the caller.
        accountPreferences.setResult(Activity.RESULT_CANCELED);
        accountPreferences.finish();
    }
}
