package valnorel;

import android.os.AsyncTask;

import com.valnorel.android.ui.Dialer;

/**
 * Checks a registered account in the background while the dialer shows it as ready; the dialer
 * work fills in the check.
 */
public class AccountStatusTask extends AsyncTask<Account3, Void, Void> {

    final Dialer dialer;

    public AccountStatusTask(Dialer dialer) {
        this.dialer = dialer;
    }

    @Override
    protected Void doInBackground(Account3... accounts) {
        return null;
    }
}
