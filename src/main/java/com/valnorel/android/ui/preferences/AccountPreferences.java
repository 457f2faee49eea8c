/*
 * Backs the screen for adding and editing an account: onCreate binds the preference widgets, then
 * either resets them for a new account or fills them from the stored account whose id arrives in
 * the intent. Edits pass through onPreferenceChange, which records edited keys in changedKeys and
 * rejects invalid hosts, and through applyPreference, which corrects port and expiry values. The
 * static saveAccount validates the form, writes it into the account, inserts or updates the
 * account with its codecs, then compares the result with the loaded baseline. That comparison
 * decides whether the live session account is flagged for re-registration or only receives a list
 * of changed keys. Subclasses add protocol fields by overriding bindPreferences and report their
 * own differences from onAccountChanged.
 */
package com.valnorel.android.ui.preferences;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.valnorel.android.common.model.ParcelEntry;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import valnorel.Account;
import valnorel.AccountConfig;
import valnorel.AccountCancelListener;
import valnorel.AccountClickListener;
import valnorel.AccountPreferenceChangeListener;
import valnorel.AccountToggleListener;
import valnorel.Codec;
import valnorel.CodecClickListener;
import valnorel.FqdnValidator;
import valnorel.PhoneUtils;
import valnorel.PreferenceValidator;
import valnorel.RingtonePickerClickListener;
import valnorel.SettingsStore;

/**
 * Activity used to add and edit accounts. Protocol specific subclasses
 * implement {@link #onAccountChanged(AccountConfig, AccountConfig)}.
 */
public abstract class AccountPreferences extends ValnorelPreferenceActivity implements OnPreferenceChangeListener {

	/**
	 * Holds the account being edited; readFormIntoAccount writes the form into this same object,
	 * so after saving it carries the new values that are compared against originalAccount.
	 */
	public AccountConfig account            = new AccountConfig();
	/**
	 * Keys of preferences the user changed through onPreferenceChange; saveAccount removes those
	 * whose final value equals the baseline, and any key still left flags the session account for
	 * re-registration.
	 */
	public Set<String> changedKeys; 
	/**
	 * Keys handed to the session account through setChangedKeys; filled by markChangedKey and by a
	 * returned codec list.
	 */
	private Set<String> dirtyKeys;
	/**
	 * Baseline that saveAccount compares against; for a new account it stays a blank AccountConfig.
	 */
	private AccountConfig    originalAccount;

	protected EditTextPreference    accountName;
	protected EditTextPreference    host;
	protected EditTextPreference    username;
	protected EditTextPreference    password;
	protected EditTextPreference    callerId;
	protected CheckBoxPreference    useSpecificCodec;
	public    Preference           codecSettings;
	/**
	 * Stays null until the codec screen returns a list; while it is null, saveAccount skips saving
	 * codecs.
	 */
	private   ArrayList<Codec>      codecs;

	protected CheckBoxPreference    enableOnStart;
	protected EditTextPreference	registrationExpiry;
	/**
	 * Set in onCreate; saveAccount reads it and so must only run after onCreate.
	 */
	private   SettingsStore           accountStore;

	private Preference ringtone;
	/**
	 * Null means no account-specific ringtone; readFormIntoAccount then stores a null URL.
	 */
	private Uri ringtoneUri;

	// host locked value
	boolean hostLocked;

	public AccountPreferences() {
		changedKeys         = new HashSet<String>();
		dirtyKeys           = new HashSet<String>();
		originalAccount     = new AccountConfig();
	}

	/**
	 * Steps in order: a failed validation shows a toast and returns, leaving the screen open; an
	 * id of -1 inserts the account and takes the id the store returns, any other id updates it;
	 * codecs are saved; then changed keys are reconciled and the session account is updated.
	 */
	public static void saveAccount(AccountPreferences accountPreferences) {
		// check field values
		PreferenceValidator validator = new PreferenceValidator(accountPreferences.getApplicationContext());
		accountPreferences.registerValidators(validator);
		if (!validator.isValid()) {
			Toast.makeText(accountPreferences, validator.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}

		long id = accountPreferences.account.getAccountId();

		if (id == -1) { // new account
			id = accountPreferences.accountStore.insertAccount(accountPreferences.readFormIntoAccount(accountPreferences.account));
		} else { // update account
			accountPreferences.accountStore.updateAccount(accountPreferences.readFormIntoAccount(accountPreferences.account));
		}

		// save codecs
		if (accountPreferences.useSpecificCodec.isChecked() && accountPreferences.codecs != null) {
			int accountId = (int) id;
			for (int i = 0, count = accountPreferences.codecs.size(); i < count; i++) {
				Codec codec = accountPreferences.codecs.get(i);
				if (codec.priority == -1) {
					codec.priority = accountId;
				}
				if (codec.id == 0) {
					codec.id = accountPreferences.accountStore.insertAccountCodec(accountId, codec.order);
				}
				accountPreferences.accountStore.saveCodec(codec, "account_codec", "account_codec_id");
			}
		}

		if (id > -1) {
			accountPreferences.setResult(RESULT_OK, accountPreferences.getIntent());
			AccountConfig originalAcc = accountPreferences.originalAccount;
			AccountConfig newAcc = accountPreferences.account;
			
			// Each call drops a key from changedKeys when the baseline and saved values are both
			// null or are equal. For example, a host edited from host1 to host2 and back to host1
			// ends equal, so the edit no longer counts. For a new account, the values are compared
			// against a blank AccountConfig.
			accountPreferences.clearChangedKey(originalAcc.getHost(),                newAcc.getHost(),                accountPreferences.getString(R.string.pref_key_host));
			accountPreferences.clearChangedKey(originalAcc.getUsername(),            newAcc.getUsername(),            accountPreferences.getString(R.string.pref_key_username));
			accountPreferences.clearChangedKey(originalAcc.getPassword(),            newAcc.getPassword(),            accountPreferences.getString(R.string.pref_key_password));
			accountPreferences.clearChangedKey(originalAcc.getCallerId(),                      newAcc.getCallerId(),                      accountPreferences.getString(R.string.pref_key_caller_id));
			accountPreferences.clearChangedKey(originalAcc.getOutboundProxy(),       newAcc.getOutboundProxy(),       accountPreferences.getString(R.string.pref_key_outbound_proxy));
			accountPreferences.clearChangedKey(originalAcc.getContext(),             newAcc.getContext(),             accountPreferences.getString(R.string.pref_key_context));
			
			accountPreferences.clearChangedKey(originalAcc.getRegistrationExpiry(),      newAcc.getRegistrationExpiry(),      accountPreferences.getString(R.string.pref_key_registration_expiry_time));
			accountPreferences.clearChangedKey(originalAcc.getAuthenticationUser(), newAcc.getAuthenticationUser(), accountPreferences.getString(R.string.pref_key_authentication_user));
			
			accountPreferences.clearChangedKey(originalAcc.getTransportType(),       newAcc.getTransportType(),       accountPreferences.getString(R.string.pref_key_transport_type));

			accountPreferences.clearChangedKey(originalAcc.getUseStun(),             newAcc.getUseStun(),             accountPreferences.getString(R.string.pref_key_use_stun));
			accountPreferences.clearChangedKey(originalAcc.getStunHost(),          newAcc.getStunHost(),          accountPreferences.getString(R.string.pref_key_stun_server));
			accountPreferences.clearChangedKey(originalAcc.getStunPort(),         newAcc.getStunPort(),         accountPreferences.getString(R.string.pref_key_stun_port));
			accountPreferences.clearChangedKey(originalAcc.getStunRefreshPeriod(),       newAcc.getStunRefreshPeriod(),       accountPreferences.getString(R.string.pref_key_stun_refresh_period));

			// Boolean settings are compared directly because they cannot be null.
			accountPreferences.clearKeyIfEqual(originalAcc.isUseRportForSignalling(), newAcc.isUseRportForSignalling(), accountPreferences.getString(R.string.pref_key_use_rport_for_signalling));
			accountPreferences.clearKeyIfEqual(originalAcc.isUseRportForMedia(), newAcc.isUseRportForMedia(), accountPreferences.getString(R.string.pref_key_use_rport_for_media));

			accountPreferences.clearChangedKey(originalAcc.getCallerNumber(), newAcc.getCallerNumber(), accountPreferences.getString(R.string.pref_key_caller_number));

			// The session account is looked up by the saved id; if the session manager has none,
			// no flag or key set is passed on.
			Account acc = ValnorelApp.getInstance().sessionManager.getAccountInfoByAccountId((int) id);
            if (acc != null) {
                // onAccountChanged runs before setChangedKeys, so keys it marks through markChangedKey
                // are in dirtyKeys when the set is handed over.
                if (accountPreferences.changedKeys.isEmpty()) {
                    // With no leftover keys, the re-registration flag is cleared explicitly.
                    acc.setNeedsReregistration(false);

                    accountPreferences.onAccountChanged(accountPreferences.originalAccount, accountPreferences.account);
                    acc.setChangedKeys(accountPreferences.dirtyKeys);
                } else {
                    // Leftover keys mean a compared field really changed; on this path
                    // onAccountChanged is not called and dirtyKeys are not handed over.
                    acc.setNeedsReregistration(true);
                }
            }
		}

		// Runs on both the success path and the -1 id path, but not after a failed validation.
		accountPreferences.finish();
	}

	/**
	 * Static accessors for helper classes that are given this activity; the codec list may be
	 * null.
	 */
	public static ArrayList getCodecList(AccountPreferences accountPreferences) {
		return accountPreferences.codecs;
	}

	public static Uri getRingtoneUri(AccountPreferences accountPreferences) {
		return accountPreferences.ringtoneUri;
	}

	/**
	 * Final, so subclasses cannot replace this layout: onCreate looks up the save and cancel
	 * buttons in account_preference_base after super.onCreate returns, so the layout must be set
	 * by then.
	 */
	@Override
	protected final void beforeAddPreferences() {
		setContentView(R.layout.account_preference_base);
	}

	/**
	 * Initializes the preferences, attaches the account model to them and
	 * sets the event listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// Buttons are not part of the preference layout
		Button save = (Button) this.findViewById(R.id.saveButton);
		save.setOnClickListener(new AccountClickListener(this));

		Button cancel = (Button) this.findViewById(R.id.cancelButton);
		cancel.setOnClickListener(new AccountCancelListener(this));

		accountStore = SettingsStore.getInstance();

		//Get the flag if host is locked
		Intent originatorIntent = getIntent();
		Resources resources = getResources();
		// hostLocked is read before bindPreferences, which disables the host field when it is
		// true.
		hostLocked = resources.getBoolean(R.bool.lock_host_field);

		bindPreferences();

		// The caller must supply this extra with the add or the edit action; any other value
		// leaves the form as bound, with no reset and no fill.
		String  originatorAction = originatorIntent.getStringExtra("com.valnorel.android.voixtalk.ui.preferences.accountpreferences.extra.action");

		if( originatorAction.equals("com.valnorel.android.voixtalk.ui.preferences.accountpreferences.action.add") ) {
			// saveAccount takes an id of -1 as the sign to insert rather than update.
			account.setAccountId(-1);
			resetFormFields();
			updateSummaries();

		} else if ( originatorAction.equals("com.valnorel.android.voixtalk.ui.preferences.accountpreferences.action.edit") ) {

			// the account ID is in the Intent extra android.intent.extra.UID
			long id = originatorIntent.getIntExtra("android.intent.extra.UID", -1);
			// The id is read as an int and widened to long. When it is missing, account and
			// originalAccount both stay blank and the form is filled from the blank account.
			if (id != -1) {
				account = accountStore.getAccount(id);
				originalAccount = new AccountConfig(account);
			}
			fillFormFields(account);
			updateSummaries();

		}

	}

    /**
     * Validates the port and registration expiry values after a preference
     * has changed.
     *
     * @param sharedPreferences preferences holding the new value
     * @param key key of the changed preference
     */
	@Override
    protected void applyPreference(SharedPreferences sharedPreferences, String key) {

    	// Applies to every key containing "_port". Lengths 1-5 keep the parsed value within int
    	// range before the 1-65535 clamp; for example "70000" is replaced with "65535", and an
    	// empty value, or one that leaves no plain number, with "0".
    	if (key.contains("_port")) {
    		String port = sharedPreferences.getString(key, "");
    		EditTextPreference portPreference = (EditTextPreference)this.findPreference(key);

    		// Port fields that are disabled are left as they are.
    		if (portPreference.isEnabled()) {
    			// Letters are stripped but dots are kept, so "8a80" becomes "880" and passes,
    			// while "80.5" stays "80.5" and fails the digits-only match. The length test uses
    			// the raw text, so " 8080 " with spaces counts 6 characters and is replaced with
    			// "0".
    			String digits = port.trim().replaceAll("[^0-9.]", "");
    			if (port.length() > 5 || !digits.matches("[0-9]+")) {
    				PhoneUtils.showToastResId(R.string.toast_port_number_length);
    				portPreference.setText("0");
    				return;
    			}

    			int portnumber = Integer.valueOf(digits);
    			// The range checks only rewrite the text and do not return early; a value of 0
    			// shows the minimum toast and is set to "0" again.
    			if (portnumber <= 0) {
    				PhoneUtils.showToastResId(R.string.toast_min_port_number);
    				portPreference.setText("0");
    			}

    			if (portnumber > 65535) {
    				PhoneUtils.showToastResId(R.string.toast_max_port_number);
    				portPreference.setText("65535");
    			}
    		}
    	}

    	/** Account params check **/

    	String keyToCheck = getString(R.string.pref_key_registration_expiry_time);
    	// Example: "30" parses below 60 and is replaced with "60". Empty text, non-numeric text,
    	// or a number beyond int range fails to parse and is replaced with Integer.MAX_VALUE;
    	// value then stays at its initial 60, so the minimum check does not fire as well.
    	if (key.equals(keyToCheck)) {
    		int value = 60;
    		EditTextPreference expiryPreference = (EditTextPreference) findPreference(key);
    		try {
    			value = Integer.valueOf(sharedPreferences.getString(key, ""));
    		} catch (NumberFormatException e) {
    			PhoneUtils.showToastMessage(getString(R.string.toast_integer_max_number_exceeded, Integer.MAX_VALUE));
    			expiryPreference.setText(Integer.toString(Integer.MAX_VALUE));
    		}
    		if (value < 60) {
    			PhoneUtils.showToastMessage(getString(R.string.toast_integer_min_number_exceeded, 60));
    			expiryPreference.setText("" + 60);
    		}
    	}

    }

	/**
	 * This method fills the given AccountConfig object with the values presented in the
	 * preference activity
	 *
	 * @return the filled account
	 */
	protected AccountConfig readFormIntoAccount(AccountConfig account) {

		// Writes into the object passed in and returns that same object. Name, host, username,
		// password and expiry are trimmed without a null check, while a null caller id is skipped
		// and the account keeps its earlier caller id.
		account.setName(accountName.getText().trim());
		account.setHost(host.getText().trim());
		account.setUsername(username.getText().trim());
		account.setPassword(password.getText().trim());
		
		String text = callerId.getText();
		if (text != null) {
			account.setCallerId(text.trim());
		}
		
		account.setUseSpecificCodec(useSpecificCodec.isChecked());
		account.setEnableOnStart(enableOnStart.isChecked());
		account.setRegistrationExpiry(registrationExpiry.getText().trim());
		if (ringtoneUri == null) {
			account.setRingtoneUrl(null);
		} else {
			account.setRingtoneUrl(ringtoneUri.toString());
		}
		return account;

	}

	/**
	 * Fill in the EditTextPreference item of the PreferenceValidator collector
	 * with the preferences that needs to be checked before saving
	 *
	 * @param validator validator to fill
	 */
	protected void registerValidators(PreferenceValidator validator) {
		// Only these five fields are checked here; subclasses can override this method to add
		// their own fields, and saveAccount stops before saving when the validator reports
		// invalid.
		validator.checkPreference(accountName);
		validator.checkPreference(host);
		validator.checkPreference(username);
		validator.checkPreference(password);
		validator.checkPreference(registrationExpiry);
	}

	/**
	 * Reset form fields
	 */
	protected void resetFormFields() {

		accountName.setText("");
		host.setText("");
		username.setText("");
		password.setText("");
		callerId.setText("");
		// A new account starts with specific codecs on, the codec settings entry enabled,
		// enable-on-start on and an expiry of 60, the same minimum that applyPreference enforces.
		useSpecificCodec.setChecked(true);
		codecSettings.setEnabled(true);
		enableOnStart.setChecked(true);
		registrationExpiry.setText("60");

		// Set the Host for the user and lock when required
		if (hostLocked == true) {
			host.setText(getString(R.string.lock_host_value));
		}

	}

	/**
	 * Set the EditTextPreference model to show the values asociated with the
	 * accoutn object
	 *
	 * @param account
	 */
	protected void fillFormFields(AccountConfig account) {
		accountName.setText(account.getName());
		host.setText(account.getHost());
		username.setText(account.getUsername());
		password.setText(account.getPassword());
		callerId.setText(account.getCallerId());
		useSpecificCodec.setChecked(account.isUseSpecificCodec());
		// The codec settings entry is enabled only when the account uses specific codecs.
		if (account.isUseSpecificCodec()) {
			codecSettings.setEnabled(true);
		} else {
			codecSettings.setEnabled(false);
		}
		enableOnStart.setChecked(account.isEnableOnStart());
		registrationExpiry.setText(account.getRegistrationExpiry());
		// The ringtone summary is updated only for a non-null URI; with null, the existing summary
		// text remains.
		if (account.getRingtoneUrl() == null) {
			ringtoneUri = null;
		} else {
			ringtoneUri = Uri.parse(account.getRingtoneUrl());
		}
		updateRingtoneSummary(ringtoneUri);
	}

	/**
	 * Results of the codec and ringtone screens
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 4 && resultCode == RESULT_OK) { //Come back from codec screen. got new list of codecs

			//We get the changed entries list
			ParcelEntry codecEntries = data.getParcelableExtra("com.valnorel.android.voixtalk.ui.CodecActivity.CodecEntryList");
			// Replaces any earlier list; saveAccount writes it only if specific codecs are still
			// checked at save time.
			codecs = codecEntries.getEntries();

			// Marks the codec list as changed for the session account, whatever the returned list
			// contains.
			dirtyKeys.add("codec_list");
		}
		// Unlike the codec branch, this branch does not check resultCode; it only needs a non-null
		// data intent.
		if (requestCode == 5 && data != null) {
			Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			// Picking the system default ringtone stores null, which readFormIntoAccount saves as
			// a null URL.
			if (!Settings.System.DEFAULT_RINGTONE_URI.equals(uri)) {
				ringtoneUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				updateRingtoneSummary(ringtoneUri);
			} else {
				ringtoneUri = null;
			}
		}
	}

	/**
	 * General event when any preference is changed. Host and outbound proxy
	 * values are checked to be valid FQDNs.
	 *
	 * @param preference Preference object
	 * @param newValue   Object value
	 */
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// do preference-type-specific preference actions
		boolean success = true;
		// The cast assumes string values; bindPreferences attaches this listener only to text
		// preferences.
		String aNewValue = (String) newValue;
		String key = preference.getKey();
		// visited records whether the key had already been changed earlier. A rejected host or
		// proxy removes the key only on its first change, so an earlier valid edit still counts.
		// Returning false rejects the new value and keeps the previous text.
		boolean visited = changedKeys.contains(key);
		changedKeys.add(key);
		// Empty values skip the FQDN check and are accepted.
		if (!TextUtils.isEmpty(aNewValue)) {
			String keyName = preference.getKey();
			if (keyName.equals(getString(R.string.pref_key_host)) || keyName.equals(getString(R.string.pref_key_outbound_proxy))) {
				if (!FqdnValidator.isValidFqdn((String) newValue)) {
					PhoneUtils.showToastResId(R.string.toast_invalid_fqdn);
					if (!visited) {
						changedKeys.remove(key);
					}
					success = false;
				}
			}
		}

		return success;
	}

	/**
	 * Bind basic preferences and its events. Needs to be overriden in specific
	 * implementations in order to call super and add the specific preferences
	 *
	 */
	protected void bindPreferences() {
		// Must run after hostLocked is set. Each findPreference result is cast directly, so the
		// preference XML must contain every key used here with a matching type. Only host,
		// username, password and caller id report to onPreferenceChange, and so only they reach
		// changedKeys.
		accountName = (EditTextPreference)    findPreference(getString(R.string.pref_key_account_name));
		host = (EditTextPreference)        findPreference(getString(R.string.pref_key_host));
		host.getEditText().setHint(R.string.pref_hint_host);
		host.setOnPreferenceChangeListener(this);
		if (hostLocked == true) {
			host.setEnabled(false);
		}
		username = (EditTextPreference)    findPreference(getString(R.string.pref_key_username));
		username.setOnPreferenceChangeListener(this);
		password = (EditTextPreference)    findPreference(getString(R.string.pref_key_password));
		password.setOnPreferenceChangeListener(this);
		callerId = (EditTextPreference)    findPreference(getString(R.string.pref_key_caller_id));
		callerId.setOnPreferenceChangeListener(this);
		useSpecificCodec = (CheckBoxPreference)    findPreference(getString(R.string.pref_key_use_specific_codec_setup));
		useSpecificCodec.setOnPreferenceChangeListener(new AccountToggleListener(this));
		codecSettings = findPreference(getString(R.string.pref_key_codec_settings));
		codecSettings.setOnPreferenceClickListener(new CodecClickListener(this));
		enableOnStart = (CheckBoxPreference) findPreference(getString(R.string.pref_key_enable_on_start));
		registrationExpiry = (EditTextPreference) findPreference(getString(R.string.pref_key_registration_expiry_time));
		registrationExpiry.setOnPreferenceChangeListener(new AccountPreferenceChangeListener(this));
		ringtone = findPreference(getString(R.string.pref_key_ringtone));
		ringtone.setOnPreferenceClickListener(new RingtonePickerClickListener(this));
	}

	/**
	 * Does nothing for a null URI; a URI that RingtoneManager cannot resolve shows the silent
	 * label.
	 */
	private void updateRingtoneSummary(Uri ringtoneUri) {
		if (ringtoneUri != null) {
			Ringtone ringtone = RingtoneManager.getRingtone(this, ringtoneUri);
			if (ringtone != null) {
				this.ringtone.setSummary(ringtone.getTitle(this));
			} else {
				this.ringtone.setSummary(getString(R.string.ringtone_silent));
			}
		}
	}

	/**
	 * Meant for subclasses inside onAccountChanged: adds the key to dirtyKeys when a value appears
	 * or changes, but not when it is cleared. Example: null to "5060" marks the key, while "5060"
	 * to null does not.
	 */
	protected final void markChangedKey(String originalStr, String newStr, String key) {
		if (originalStr == null && newStr != null) {
			dirtyKeys.add(key);
		} else if (originalStr != null && newStr != null && !originalStr.equals(newStr)) {
			dirtyKeys.add(key);
		}
	}
	
	/**
	 * Works on changedKeys with the opposite test to markChangedKey: the key is removed when both
	 * values are null or are equal, and one null with one non-null value leaves it in place.
	 */
	private void clearChangedKey(String originalStr, String newStr, String key) {
		if (originalStr == null && newStr == null) {
			changedKeys.remove(key);
		} else if (originalStr != null && newStr != null && originalStr.equals(newStr)) {
			changedKeys.remove(key);
		}
	}
	
	private void clearKeyIfEqual(boolean originalVal, boolean newVal, String key){
		if (originalVal == newVal) {
			changedKeys.remove(key);
		}	
	}

	/**
	 * Called by saveAccount only when no compared key is left changed, with the baseline and the
	 * just-saved account; implementations report protocol-specific differences through
	 * markChangedKey.
	 */
	public abstract void onAccountChanged(AccountConfig originalAcc, AccountConfig newAcc);
}
