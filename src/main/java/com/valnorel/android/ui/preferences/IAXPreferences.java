/*
 * Edits an IAX account by extending the shared account form with a caller number and a context
 * field. bindPreferences looks the two fields up, fillFormFields copies an account's values into
 * them and registers this activity as their change listener, readFormIntoAccount copies trimmed
 * field text back, and resetFormFields blanks them; every override calls the base version first.
 */
package com.valnorel.android.ui.preferences;

import android.os.Bundle;
import android.preference.EditTextPreference;

import com.valnorel.android.voixtalk.app.R;

import valnorel.AccountConfig;
import valnorel.Protocol;

/**
 * PreferenceActivity to modify and present IAX specifc settings
 *
 */
public class IAXPreferences extends AccountPreferences {
  private EditTextPreference callerNumberPref;
  private EditTextPreference contextPref;

  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    // Runs after the base onCreate, so the account the base class sets up is then marked as IAX.
    account.setProtocol(Protocol.PROTO_IAX);
  }

  @Override
  protected final AccountConfig readFormIntoAccount(AccountConfig acc) {
    acc = super.readFormIntoAccount(acc);

    String callerNumber = callerNumberPref.getText();
    // A null field leaves the account's caller number as it was; otherwise surrounding spaces are
    // trimmed, so " 100 " becomes "100".
    if(callerNumber != null) {
      acc.setCallerNumber(callerNumber.trim());
    }

    String context = contextPref.getText();
    if(context != null) {
      acc.setContext(context.trim());
    }
    return acc;
  }

  @Override
  protected final void resetFormFields() {
    super.resetFormFields();
    callerNumberPref.setText("");
    contextPref.setText("");
  }

  @Override
  protected final void fillFormFields(AccountConfig account) {
    super.fillFormFields(account);

    callerNumberPref.setText(account.getCallerNumber());
    callerNumberPref.setOnPreferenceChangeListener(this);
    contextPref.setText(account.getContext());
    contextPref.setOnPreferenceChangeListener(this);
  }

  @Override
  protected final void bindPreferences() {
    super.bindPreferences();
    callerNumberPref =
      (EditTextPreference) findPreference(getString(R.string.pref_key_caller_number));
    contextPref =
      (EditTextPreference) findPreference(getString(R.string.pref_key_context));
  }

  @Override
  public final void onAccountChanged(AccountConfig oldAccount, AccountConfig newAccount) {
    // Each old and new value pair goes to markChangedKey along with its key name; only name and
    // ringtone_url are compared for IAX accounts.
    markChangedKey(oldAccount.getName(), newAccount.getName(), "name");
    markChangedKey(oldAccount.getRingtoneUrl(), newAccount.getRingtoneUrl(), "ringtone_url");
  }

  @Override
  public final int getPreferencesXml() {
    return R.xml.iax_preferences;
  }
}
