/*
 * Presents a list of active accounts to pick from. onCreate reads two boolean extras and an
 * optional title from the launching intent and takes the account of the active call manager as the
 * checked one. It then hands the active accounts to an adapter and a click listener. The static
 * accessors let those helpers read the flags and the application instance back from this activity.
 */
package com.valnorel.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

import java.util.List;

import valnorel.AccountSelectionAdapter;
import valnorel.AccountSelectionItemClickListener;
import valnorel.Account;
import valnorel.Phone;
import valnorel.SettingsStore;
import valnorel.AccountConfig;

public class AccountSelectionActivity extends Activity {

    private boolean showDefaultAccount;
    private boolean showAccountStatus;
    private int checkedAccountId;
    private SettingsStore accountDatabase = SettingsStore.getInstance();
    private ValnorelApp appInstance = ValnorelApp.getInstance();

    /** Accessors used by the selection adapter and click listener. **/
    public static boolean showsDefaultAccount(AccountSelectionActivity activity) {
        return activity.showDefaultAccount;
    }

    public static boolean showsAccountStatus(AccountSelectionActivity activity) {
        return activity.showAccountStatus;
    }

    public static ValnorelApp getApp(AccountSelectionActivity activity) {
        return activity.appInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.account_selection_dialog);
        
        Intent intent = getIntent();
        // Both flags default to false when the caller leaves out the extra.
        showDefaultAccount = intent.getBooleanExtra("show_default_account", false);
        showAccountStatus = intent.getBooleanExtra("show_account_status", false);

        // Preselect the account of the current call manager, if there is one
        Phone active = appInstance.sessionManager.getActiveAccount();
        Account acc = active == null ? null : active.getAccount();
        // The checked id is -1 when there is no active call manager or it has no account.
        if (acc != null)
            checkedAccountId = acc.getAccountId();
        else
            checkedAccountId = -1;
        
        // Without a "title" extra, the title text from the layout is kept.
        if (intent.hasExtra("title")) {
            ((TextView) this.findViewById(R.id.account_selection_title)).setText(intent.getStringExtra("title"));
        }
        
        // Only stored accounts with is_active = 1 are listed, and the same list is given to both
        // the adapter and the click listener.
        List<AccountConfig> accountList = this.accountDatabase.queryAccounts("is_active = 1");

        ListView selectDefaultAccount = (ListView) findViewById(R.id.select_default_account);
        selectDefaultAccount.setAdapter(new AccountSelectionAdapter(this, this, accountList, checkedAccountId));
        selectDefaultAccount.setOnItemClickListener(new AccountSelectionItemClickListener(this, accountList));
    }
}
