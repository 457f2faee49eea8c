/*
 * Handler that refreshes the accounts screen when it receives a message whose what is 1; any other
 * code is ignored.
 */
package valnorel;

import android.os.Handler;
import android.os.Message;

import com.valnorel.android.ui.AccountsActivity;

public class AccountsHandler extends Handler
{

    final AccountsActivity activity;

    public AccountsHandler(AccountsActivity accountsActivity)
    {
        super();
        this.activity = accountsActivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 1:
                AccountsActivity.refreshAccounts(activity);
                break;
        }        
    }
}
