/*
 * Binds each AccountConfig in the list to a row, reusing convertView when the list passes one. The
 * default mark compares each account id with the id given at construction. The status icon looks
 * up the live account in the app's session manager by account id, so it shows the registration
 * state at the moment the row is drawn. Whether either icon is visible is asked of the activity on
 * each bind.
 */
package valnorel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.AccountSelectionActivity;
import com.valnorel.android.voixtalk.app.R;

import java.util.List;

/**
 * Account rows of the selection dialog: the name, the default mark on the preselected account and
 * the registration icon, each mark only when the activity asks for it.
 */
public class AccountSelectionAdapter extends ArrayAdapter<AccountConfig> {

    final AccountSelectionActivity activity;
    private final int checkedAccountId;

    public AccountSelectionAdapter(AccountSelectionActivity activity, Context context, List<AccountConfig> accounts, int checkedAccountId) {
        super(context, R.layout.account_selection_item, accounts);
        this.activity = activity;
        this.checkedAccountId = checkedAccountId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given; otherwise inflates with attachToRoot false, because
        // the list attaches the row itself.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.account_selection_item, parent, false);
        }
        final AccountConfig account = getItem(position);
        ((TextView) view.findViewById(R.id.account_selection_name)).setText(account.getName());

        final ImageView defaultIcon = (ImageView) view.findViewById(R.id.default_account_selection_isDefaultAccount);
        // Visibility is set on every bind because a recycled row keeps whatever state the previous
        // item left.
        defaultIcon.setVisibility(AccountSelectionActivity.showsDefaultAccount(activity) ? View.VISIBLE : View.GONE);
        // Example: with checkedAccountId 3, only the row for account 3 gets the checked drawable,
        // and every other row gets the normal one.
        defaultIcon.setImageResource(account.getAccountId() == checkedAccountId
                ? R.drawable.default_account_checked : R.drawable.default_account_normal);

        final ImageView statusIcon = (ImageView) view.findViewById(R.id.default_account_selection_statusIcon);
        statusIcon.setVisibility(AccountSelectionActivity.showsAccountStatus(activity) ? View.VISIBLE : View.GONE);
        final ValnorelApp app = AccountSelectionActivity.getApp(activity);
        final Account session = app.sessionManager.getAccountInfoByAccountId(account.getAccountId());
        // An account not loaded in the session set is shown as not registered.
        final RegistrationState state = session == null ? RegistrationState.NOT_REGISTERED : session.getRegistrationState();
        switch (state) {
            case READY:
                statusIcon.setImageResource(R.drawable.ic_account_registered);
                break;
            case REGISTERING:
                statusIcon.setImageResource(R.drawable.ic_account_registering);
                break;
            // FAILED and DISCONNECTED share the failure icon; every other state, including
            // NOT_REGISTERED, falls to the default branch.
            case FAILED:
            case DISCONNECTED:
                statusIcon.setImageResource(R.drawable.ic_account_failed);
                break;
            default:
                statusIcon.setImageResource(R.drawable.ic_account_not_registered);
                break;
        }
        return view;
    }
}
