/*
 * Manages stored SIP and IAX accounts in two lists. A tap opens a row's editor; the context menu
 * also activates, deactivates or deletes the account. The add button starts a chain of screens for
 * results: first the type chooser (request 3), then the matching SIP or IAX preference screen in
 * add mode (request 1). Edits return under request 2. Each result registers, re-registers or
 * updates the account through the application's account controller. refreshAdapters reloads both
 * lists from the settings store after changes and on resume. The handler registered with the call
 * manager reaches this activity through the static accessors.
 */
package com.valnorel.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.preferences.AccountTypeChooser;
import com.valnorel.android.ui.preferences.IAXPreferences;
import com.valnorel.android.ui.preferences.SIPPreferences;
import com.valnorel.android.voixtalk.app.R;

import java.util.List;

import valnorel.CallManager;
import valnorel.PhoneUtils;
import valnorel.AccountsHandler;
import valnorel.AccountListAdapter;
import valnorel.Account;
import valnorel.AudioException;
import valnorel.Phone;
import valnorel.Protocol;
import valnorel.SettingsStore;
import valnorel.AccountConfig;

public class AccountsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private final ValnorelApp app = ValnorelApp.getInstance();
	public CallManager sessionManager = CallManager.getInstance();
	
    private List<AccountConfig> accountList;
    private SettingsStore accountDatabase;
    private AccountListAdapter iaxAdapter;
    private AccountListAdapter sipAdapter;
    private Handler handler = new AccountsHandler(this);
    
    /** Accessors used by the account list handler and adapter. **/
    public static void refreshAccounts(AccountsActivity activity) {
        activity.refreshAdapters();
    }

    public static void toggleActivation(AccountsActivity activity, AccountConfig account) {
        activity.toggleAccountActivation(account);
    }

    public static ValnorelApp getApp(AccountsActivity activity) {
        return activity.app;
    }

    /** Returns the call manager of the registered account, or null if it is not registered. **/
    public static Phone findCallManager(AccountsActivity activity, AccountConfig account) {
        // The lookup takes two steps: the stored account id finds the in-memory account, whose own
        // id then finds the phone. An account never loaded into memory gives null.
        Account accountInMemory = activity.sessionManager.getAccountInfoByAccountId(account.getAccountId());
        return accountInMemory == null ? null : activity.sessionManager.findPhoneById(accountInMemory.getId());
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_list);
		
		TextView TextView_label_sip_id = (TextView) findViewById(R.id.label_sip_id);
		TextView TextView_label_iax_id = (TextView) findViewById(R.id.label_iax_id);
		ListView AccountListView_sip = (ListView) findViewById(R.id.account_list_sip);
		ListView AccountListView_iax = (ListView) findViewById(R.id.account_list_iax);
		
		// The handler is registered here and unregistered in onDestroy. Keeping the two calls
		// paired stops call manager messages reaching a destroyed activity.
		this.sessionManager.registerHandler(this.handler);
		findViewById(R.id.add_account).setOnClickListener(this);

		this.accountDatabase = SettingsStore.getInstance();
		// refreshAdapters must run before the setAdapter calls below, because its first call is
		// what creates both adapters.
		refreshAdapters();
		
		TextView_label_sip_id.setVisibility(View.VISIBLE);
		TextView_label_iax_id.setVisibility(View.VISIBLE);
	    
		AccountListView_sip.setAdapter(this.sipAdapter);
		AccountListView_sip.setOnItemClickListener(this);
		// Both lists route their context menus to this activity, and onCreateContextMenu tells
		// them apart by view id.
		AccountListView_sip.setOnCreateContextMenuListener(this);
		AccountListView_sip.setVisibility(View.VISIBLE);

		AccountListView_iax.setAdapter(this.iaxAdapter);
		AccountListView_iax.setOnItemClickListener(this);
		AccountListView_iax.setOnCreateContextMenuListener(this);
		AccountListView_iax.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		this.sessionManager.unregisterHandler(this.handler);
		super.onDestroy();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AccountConfig account = null;
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		
		// The menu group tells the list the account came from: 1 for SIP, 2 for IAX.
		int groupId = 0;
		switch (v.getId()) {
			case R.id.account_list_sip:
				groupId = 1;
				account = this.sipAdapter.getItem(info.position);
				break;
		   case R.id.account_list_iax:
			    groupId = 2;
				account = this.iaxAdapter.getItem(info.position);
				break;
		}
		
		if (account != null) {
			menu.setHeaderTitle(account.getName());
			// These item ids are what onContextItemSelected switches on: 1 toggles activation (its
			// label follows the current state), 2 edits and 3 deletes.
			menu.add(groupId, 1, 0, account.isActive() ? R.string.menu_context_deactivate : R.string.menu_context_activate);
			menu.add(groupId, 2, 0, R.string.menu_context_modify_account);
			menu.add(groupId, 3, 0, R.string.menu_context_delete_account);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	  AccountConfig account = null;
	  AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	  
	  Intent preferenceActivity = null;
	  // The group id set in onCreateContextMenu picks the adapter and the preference screen. For
	  // example, a long-press on the IAX list gives group 2, so an edit opens IAXPreferences.
	  switch(item.getGroupId()) {
	    case 1:
        account = this.sipAdapter.getItem(info.position);
        preferenceActivity = new Intent(this, SIPPreferences.class);
	      break;
	    case 2:
	      account = this.iaxAdapter.getItem(info.position);
	      preferenceActivity = new Intent(this, IAXPreferences.class);
      break;
	  }

		switch (item.getItemId()) {
		case 2: // Edit account.
			startAccountEditor(account, preferenceActivity);
			return true;
		case 1: // Account activation / deactivation.
			toggleAccountActivation(account);
			return true;
		case 3: // Delete account.
			Account accountInMemory = this.sessionManager.getAccountInfoByAccountId(account.getAccountId());
			
			// Unregistering is tried only when the account is both flagged active and loaded in
			// memory. The stored row is deleted either way and the lists are reloaded.
			if (account.isActive() && accountInMemory != null)
				this.app.accountController.unregisterAccount(account, true);
			
			this.accountDatabase.deleteAccount(account);
			refreshAdapters();
			return true;
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		  case R.id.add_account:
			intent = new Intent(this, AccountTypeChooser.class);
			// Request code 3 routes the chosen account type back to onActivityResult.
			startActivityForResult(intent, 3);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AccountConfig account;
		Account accountInMemory;
		long	accountId;

		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		  case 1: // Account added.
			if (resultCode == RESULT_OK) {
					
				// The new account's id is read from the store's "account" value, not from the
				// result intent.
				accountId = this.accountDatabase.getLongValue("account");
				account = this.accountDatabase.getAccount(accountId);
					
				// Registration is tried only for accounts set to enable on start. An
				// AudioException is logged and reported, and the lists are still refreshed.
				if (account.isEnableOnStart())
					try {
						this.app.accountController.registerAccount(account);
					} catch (AudioException e) {
						PhoneUtils.logAndReport("AccountsActivity", e);
					}
					
				refreshAdapters();
			}
			break;
					
		   case 2: // Account edited.
		 	if (resultCode == RESULT_OK) {
				// The edited id comes back as EXTRA_UID. A value of -1 means it was absent, and
				// nothing is done.
				accountId = data.getIntExtra(Intent.EXTRA_UID, -1);
				if (accountId != -1) {
					account = this.accountDatabase.getAccount(accountId);
					accountInMemory = this.sessionManager.getAccountInfoByAccountId((int)accountId);

					// Only an account loaded in memory is touched. needsReregistration chooses
					// between a full unregister then register, and applying the changes in place
					// after reloading the account's codec list from the store.
					if (accountInMemory != null) {
						if (accountInMemory.needsReregistration()) {
							// Unregister first, register after.
							try {
								this.app.accountController.unregisterAccount(account, true);
								this.app.accountController.registerAccount(account);
							} catch (AudioException e) {
								PhoneUtils.logAndReport("AccountsActivity", e);
							}
						} else {
							// No need to unregister first, can change settings realtime.
							account.setCodecList(this.accountDatabase.getAccountCodecs((int)accountId));
		                    this.app.accountController.applyAccountChanges(account);
						}
					}
				}
			}
			break;
		   case 3: // Account type chosen.
			if (resultCode == RESULT_OK && data != null) {
				String accountType = data.getStringExtra("ACCOUNT_TYPE");
					
				if (accountType != null) {
					Intent pref_acc = new Intent();
					// The returned type string is compared with the protocols' toString values.
					if (accountType.equals(Protocol.PROTO_SIP.toString())) {
						pref_acc = new Intent(this, SIPPreferences.class);
					} else if (accountType.equals(Protocol.PROTO_IAX.toString())) {
						pref_acc = new Intent(this, IAXPreferences.class);
					}
						
					// This action extra puts the preference screen in add mode, and its result
					// comes back under request code 1.
					pref_acc.putExtra("com.valnorel.android.voixtalk.ui.preferences.accountpreferences.extra.action",
							"com.valnorel.android.voixtalk.ui.preferences.accountpreferences.action.add");
		        	startActivityForResult(pref_acc, 1);
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AccountConfig account = null;
	   Intent preferenceActivity = null;

	   // The list's view id picks the adapter and the preference screen, as in the context menu.
	   switch(parent.getId()) {
	      case R.id.account_list_sip:
	        account = this.sipAdapter.getItem(position);
	        preferenceActivity = new Intent(this, SIPPreferences.class);
	        break;
	      case R.id.account_list_iax:
          account = this.iaxAdapter.getItem(position);
	        preferenceActivity = new Intent(this, IAXPreferences.class);
	        break;
	   }
	   
		startAccountEditor(account, preferenceActivity);		
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        
        // Reloading on resume picks up accounts changed on other screens. On first start this runs
        // right after the reload in onCreate.
        refreshAdapters();
    }
	
	/**
	 * The first call creates each adapter from its query result. Later calls clear and refill the
	 * same adapter instances and notify them, so the ListViews keep their adapters. accountList
	 * ends up holding the IAX rows.
	 */
	private synchronized void refreshAdapters() {
		this.accountList = this.accountDatabase.queryAccounts("type = '" + Protocol.PROTO_SIP.toString() + "'");
		if (this.sipAdapter == null) {
			this.sipAdapter = new AccountListAdapter(this, this, accountList);
		} else {
			this.sipAdapter.clear();
			for (AccountConfig item : accountList) {
				sipAdapter.add(item);
			}
			this.sipAdapter.notifyDataSetChanged();
		}
		
		this.accountList = this.accountDatabase.queryAccounts("type = '"
				+ Protocol.PROTO_IAX.toString() + "'");
		if (this.iaxAdapter == null) {
			this.iaxAdapter = new AccountListAdapter(this, this, accountList);
		} else {
			this.iaxAdapter.clear();
			for (AccountConfig item : accountList) {
				iaxAdapter.add(item);
			}
			this.iaxAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Toggles the activation status of the given account.
	 */
	private void toggleAccountActivation(AccountConfig account) {
		try {
			// The stored active flag picks the direction: an active account is unregistered and an
			// inactive one registered. The lists are not refreshed here, and an AudioException is
			// only logged and reported.
			if (account.isActive()) {
				this.app.accountController.unregisterAccount(account, true);
			} else {
				this.app.accountController.registerAccount(account);
			}
		} catch (AudioException e) {
			PhoneUtils.logAndReport("AccountsActivity", e);
		}
	}
	
	private void startAccountEditor(AccountConfig account, Intent preferenceActivity) {
	   // The action extra puts the screen in edit mode. The id is added only when it is not -1; a
	   // missing id comes back as -1 under request 2, and onActivityResult then ignores it.
	   preferenceActivity.putExtra("com.valnorel.android.voixtalk.ui.preferences.accountpreferences.extra.action",
			   "com.valnorel.android.voixtalk.ui.preferences.accountpreferences.action.edit");

       if (account.getAccountId() != -1) {
           preferenceActivity.putExtra(Intent.EXTRA_UID, account.getAccountId());
       }

       startActivityForResult(preferenceActivity, 2);		
	}
}
