package valnorel;

import android.content.Intent;
import android.view.View;

import com.valnorel.android.ui.AccountSelectionActivity;
import com.valnorel.android.ui.Dialer;

/**
 * A tap on the dialer's status bar opens the account selection; the dialer takes the result as
 * request 1.
 */
public class StatusBarClickListener implements View.OnClickListener {

    final Dialer dialer;

    public StatusBarClickListener(Dialer dialer) {
        this.dialer = dialer;
    }

    @Override
    public void onClick(View v) {
        dialer.startActivityForResult(new Intent(dialer, AccountSelectionActivity.class), 1);
    }
}
