package valnorel;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.valnorel.android.ui.Dialer;

/**
 * Fits the dialer's "ready" label to the status bar. The label is set when the account turns
 * ready, which may be before the status bar is laid out; the task waits off the main thread for
 * the bar's width, then fits the text if the account is still ready.
 */
public class AccountStatusTask extends AsyncTask<Account, Void, Account> {
    /** The longest wait for the status bar's first layout. */
    private static final int MAX_WAIT_MS = 2000;

    final Dialer dialer;

    public AccountStatusTask(Dialer dialer) {
        this.dialer = dialer;
    }

    @Override
    protected Account doInBackground(Account... accounts) {
        for (int waited = 0; Dialer.getStatusBar(dialer).getWidth() == 0 && waited < MAX_WAIT_MS; waited += 50) {
            SystemClock.sleep(50);
        }
        return accounts[0];
    }

    @Override
    protected void onPostExecute(Account account) {
        if (account.getRegistrationState() == RegistrationState.READY) {
            Dialer.getStatusBar(dialer).resizeText();
        }
    }
}
