/*
 * Shows each account configuration as a list row with its name, a default-account marker, and a
 * registration status text and icon. It also reacts to taps on the status and default icons.
 * getView fills each row and stores a Store holder in the row's tag. Each clickable icon's tag
 * points back at its row, so onClick can go from the tapped icon to the row's holder, and from the
 * holder's position to the account. A tap toggles activation or sets the default account through
 * AccountsActivity helpers, then asks the activity to refresh the list. Status is read from the
 * session manager's record for the account's id.
 */
package valnorel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorel.android.ui.AccountsActivity;
import com.valnorel.android.voixtalk.app.R;

import java.util.List;

public class AccountListAdapter extends ArrayAdapter<AccountConfig> implements View.OnClickListener
{	
	/**
	 * Supplies resources, the inflater service and the session manager, and is the first argument
	 * to every AccountsActivity static helper called here.
	 */
	final AccountsActivity activity;
	/**
	 * Scratch values shared by all rows, written inside getView and applied at its end, so a row
	 * shows whatever was last written on its way through the status branches.
	 */
	private String statusText;
	private int statusIconRes;

	/**
	 * The second argument only serves as the ArrayAdapter's context; acctUI is the activity kept
	 * for later use.
	 */
	public AccountListAdapter(AccountsActivity acctUI, Activity activity,
                List accounts)
	{
		super (activity, R.layout.account_list_item, accounts);
		this.activity = acctUI;
	}

	@Override
	public void onClick(View v)
	{
		// Two tag hops: the icon's tag is its row view, and the row's tag is the Store holder
		// whose position getView refreshes on every bind, so a recycled row still maps to the
		// account it currently shows.
		Store vh = (Store) ((View)v.getTag()).getTag();
		AccountConfig account = getItem(vh.position);

		if (account != null)
		{
			if (v.getId () == R.id.statusIcon)
			{
				AccountsActivity.toggleActivation(activity, account);
			}
			else if (v.getId () == R.id.isDefaultAccount)
			{
				// The default is changed only for an active account that has a phone from
				// findCallManager; otherwise the tap changes nothing, though the list is still
				// refreshed.
				if (account.isActive())
				{
					Phone phoneAccount = AccountsActivity.findCallManager(activity,
							account);
					if (phoneAccount != null)
					{
						AccountsActivity.getApp(activity).accountController
								.setDefaultAccount(account);
					}
				}
			}
			// Runs after either icon's action, so the rows redraw with the new activation or
			// default state.
			AccountsActivity.refreshAccounts(activity);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;

		// Holder lookup and listeners are set only when a row is first inflated; a recycled
		// convertView already carries its holder and icon listeners.
		if (view == null)
		{
			LayoutInflater layoutInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.account_list_item,
					parent, false);

			Store vh = new Store();
			vh.nameView = (TextView) view
					.findViewById(R.id.accountName);
			vh.statusIcon = (ImageView) view
					.findViewById(R.id.statusIcon);
			vh.statusView = (TextView) view
					.findViewById(R.id.accountStatus);
			vh.defaultIcon = (ImageView) view
					.findViewById(R.id.isDefaultAccount);
			view.setTag(vh);
			vh.statusIcon.setOnClickListener(this);
			// The icon's tag holds the row, not the holder, which is why onClick reads the tag
			// twice.
			vh.statusIcon.setTag(view);
			vh.defaultIcon.setOnClickListener(this);
			vh.defaultIcon.setTag(view);
		}

		Store vh = (Store) view.getTag();
		// Rewritten on every bind, because a recycled row may last have shown a different
		// position.
		vh.position = position;
		view.setTag(vh);

		LinearLayout listRow = (LinearLayout) view
				.findViewById(R.id.account_list_row_id);
		// Rows alternate between an even and an odd background, both at alpha 153 of 255, about
		// 60% opacity. The even drawable gets its alpha before it is installed, the odd one after,
		// through getBackground.
		if (position % 2 == 0)
		{
			Drawable drawable = activity.getResources().getDrawable(
					R.drawable.list_even_row);
			drawable.setAlpha(153);
			listRow.setBackgroundDrawable(drawable);
		}
		else
		{
			Drawable drawable = activity.getResources().getDrawable(
					R.drawable.list_odd_row_gradient);
			listRow.setBackgroundDrawable(drawable);
			listRow.getBackground().setAlpha(153);
		}

		AccountConfig account = getItem(position);
		if (account != null)
		{
			vh.nameView.setText(account.getName());

			// Reset to the unchecked image first, since a recycled row may still show the checked
			// one.
			vh.defaultIcon.setImageResource(R.drawable.default_account_normal);

			// A null record means the session manager has no account info for this id, which is
			// shown as not registered.
			Account phoneAcc = activity.sessionManager.getAccountInfoByAccountId(account.getAccountId());
			if (phoneAcc != null)
			{
				Phone phoneSession = AccountsActivity
						.findCallManager(activity, account);
				// The checked marker appears only when this account's phone equals the session
				// manager's active account.
				if (phoneSession.equals(activity.sessionManager.getActiveAccount()))
				{
					vh.defaultIcon.setImageResource(R.drawable.default_account_checked);
				}

				RegistrationState state = phoneAcc.getRegistrationState();
				if (state.equals(RegistrationState.READY))
				{
                    statusText = activity.getText(R.string.status_ready).toString();
                    statusIconRes = R.drawable.ic_account_registered;
				}
				else if (state.equals(RegistrationState.REGISTERING))
				{
					statusText = activity.getText(R.string.status_registering).toString();
                    RegistrationStatus registrationError = phoneAcc.getRegistrationError();
                    // The error message is appended only when its code is above 0.
                    if((registrationError != null) && (registrationError.getCode() > 0))
                    {
                            // For example, an error with message "Timeout" and a positive code
                            // yields the registering text followed by " (Timeout)"; a code of 0 or
                            // below leaves the plain registering text.
                            statusText += " ("+registrationError.getMessage()+")";
                    }
                    
                    statusIconRes = R.drawable.ic_account_registering;
				}
				else if (state.equals(RegistrationState.FAILED)
						|| state.equals(RegistrationState.DISCONNECTED))
				{
					// FAILED and DISCONNECTED share one text; the error message is appended when a
					// registration error exists.
					if(phoneAcc.hasRegistrationError()) {
						statusText = activity.getText(R.string.status_register_failed).toString() + 
								" ("+ phoneAcc.getRegistrationError().getMessage() + ")";
					}
					else {
						statusText = activity.getText(R.string.status_register_failed).toString();
					}
					statusIconRes = R.drawable.ic_account_failed;
				}
			}
			else
			{
				statusText = activity.getText(R.string.status_not_registered).toString();
				statusIconRes = R.drawable.ic_account_not_registered;
			}
			// Applied for every non-null account, using the values set by whichever branch ran
			// above.
			vh.statusView.setText(statusText);
			vh.statusIcon.setImageResource(statusIconRes);
		}
		return view;
	}
}
