/*
 * Maps the clicked position to the list given at construction and hands that account's id back to
 * the caller with RESULT_OK.
 */
package valnorel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valnorel.android.ui.AccountSelectionActivity;

import java.util.List;

/**
 * Returns the tapped account's id as "selected_account" and closes the dialog.
 */
public class AccountSelectionItemClickListener implements AdapterView.OnItemClickListener {

    final AccountSelectionActivity activity;
    private final List<AccountConfig> accounts;

    public AccountSelectionItemClickListener(AccountSelectionActivity activity, List<AccountConfig> accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent result = new Intent();
        // Expects this list to match the adapter's items in order, since position indexes it
        // directly.
        result.putExtra("selected_account", accounts.get(position).getAccountId());
        // Set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
