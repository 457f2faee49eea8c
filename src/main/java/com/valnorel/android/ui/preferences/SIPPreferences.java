/*
 * Edits a SIP account by extending the shared account form with authentication, proxy, transport,
 * STUN, rport and DTMF settings. bindPreferences looks each field up and attaches a change
 * listener, fillFormFields copies an account into the fields, readFormIntoAccount copies them
 * back, and resetFormFields loads defaults; each calls the base version first. The STUN mode
 * decides what the host, port and refresh fields contain and whether they can be edited, and the
 * transport type decides the registration expiry written by applyPreference.
 */
package com.valnorel.android.ui.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;

import com.valnorel.android.voixtalk.app.R;

import valnorel.AccountConfig;
import valnorel.ProtocolDefaults;
import valnorel.PreferenceValidator;
import valnorel.SipChangeListener;
import valnorel.SipPreferenceChangeListener;
import valnorel.TransportTypeChangeListener;
import valnorel.SipSimpleChangeListener;
import valnorel.SipToggleListener;
import valnorel.SipValueChangeListener;
import valnorel.Protocol;
import valnorel.StunMode;
import valnorel.TransportType;

/**
 * Preference Activity for viewing and editing SIP account settings
 *
 */

public class SIPPreferences extends AccountPreferences {
  private EditTextPreference authUserPref;
  private EditTextPreference outboundProxyPref;
  private ListPreference transportTypePref;

  private ListPreference useStunPref;
  private EditTextPreference stunServerPref;
  private EditTextPreference stunPortPref;
  private EditTextPreference stunRefreshPref;
  private CheckBoxPreference rportSignallingPref;
  private CheckBoxPreference rportMediaPref;
  private ListPreference dtmfStylePref;

  /**
   * Static entry point that lets code holding only the activity reference re-enable or disable the
   * STUN fields for a new mode value.
   */
  public static void refreshStunFields(SIPPreferences sipPreferences, String stunValue) {
    sipPreferences.setStunFieldsEnabled(stunValue);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    // Runs after the base onCreate, so the account the base class sets up is then marked as SIP.
    account.setProtocol(Protocol.PROTO_SIP);
  }

  @Override
  protected final AccountConfig readFormIntoAccount(AccountConfig acc) {
    acc = super.readFormIntoAccount(acc);

    String authenticationUser = authUserPref.getText();
    // Null text fields leave the account value unchanged; non-null text is trimmed.
    if(authenticationUser != null) {
      acc.setAuthenticationUser(authenticationUser.trim());
    }

    String outboundProxy = outboundProxyPref.getText();
    if(outboundProxy != null) {
      acc.setOutboundProxy(outboundProxy.trim());
    }

    // The transport, STUN mode and DTMF lists are trimmed without a null check, so each is
    // expected to hold a selected value by this point.
    acc.setTransportType(transportTypePref.getValue().trim());
    acc.setUseStun(useStunPref.getValue().trim());

    String stunServer = stunServerPref.getText();
    if(stunServer != null) {
      acc.setStunHost(stunServer.trim());
    }

    String stunPort = stunPortPref.getText();
    if(stunPort != null) {
      acc.setStunPort(stunPort.trim());
    }

    String stunRefreshPeriod = stunRefreshPref.getText();
    if(stunRefreshPeriod != null) {
      acc.setStunRefreshPeriod(stunRefreshPeriod.trim());
    }

    acc.setDtmfStyle(dtmfStylePref.getValue().trim());

    acc.setUseRportForSignalling(rportSignallingPref.isChecked());
    acc.setUseRportForMedia(rportMediaPref.isChecked());

    return acc;
  }

  @Override
  protected final void registerValidators(PreferenceValidator validator) {
    super.registerValidators(validator);

    // STUN host, port and refresh period are validated only in custom mode, because the other
    // modes fill or clear them.
    validator.checkPreference(transportTypePref);
    validator.checkPreference(useStunPref);
    String stunValue = useStunPref.getValue();
    if (stunValue != null){
      if (stunValue.equals(StunMode.USE_CUSTOM.toString())){
        validator.checkPreference(stunServerPref);
        validator.checkPreference(stunPortPref);
        validator.checkPreference(stunRefreshPref);
      }
    }
    validator.checkPreference(dtmfStylePref);
  }

  @Override
  protected final void fillFormFields(AccountConfig account) {
    super.fillFormFields(account);

    authUserPref.setText(account.getAuthenticationUser());
    outboundProxyPref.setText(account.getOutboundProxy());
    transportTypePref.setValue(account.getTransportType());
    useStunPref.setValue(account.getUseStun());
    // Enabled state is set from the account's mode before the fields are filled, so only custom
    // mode leaves them editable.
    setStunFieldsEnabled(account.getUseStun());
    String stunValue = account.getUseStun();
    // Custom mode shows the account's own STUN values, default mode shows fixed built-in values,
    // and "no STUN" clears the fields; any other mode value leaves them as they were. getUseStun
    // must not be null here.
    if (stunValue.equals(StunMode.USE_CUSTOM.toString())) {
      stunServerPref.setText(account.getStunHost());
      stunPortPref.setText(account.getStunPort());
      stunRefreshPref.setText(account.getStunRefreshPeriod());
    } else if (stunValue.equals(StunMode.USE_DEFAULT.toString())) {
      stunServerPref.setText("traversal.example");
      stunPortPref.setText("3478");
      stunRefreshPref.setText("30000");
    } else if (stunValue.equals(StunMode.NO.toString())) {
      stunServerPref.setText("");
      stunPortPref.setText("");
      stunRefreshPref.setText("");
    }
    rportSignallingPref.setChecked(account.isUseRportForSignalling());
    rportMediaPref.setChecked(account.isUseRportForMedia());
    dtmfStylePref.setValue(account.getDtmfStyle());
  }

  @Override
  protected final void resetFormFields() {
    super.resetFormFields();
    authUserPref.setText("");
    outboundProxyPref.setText("");
    transportTypePref.setValue(ProtocolDefaults.defaultTransport.toString());
    // Resets STUN to the default mode with the same built-in host, port and refresh values that
    // fillFormFields shows for that mode.
    useStunPref.setValue("USE_DEFAULT");
    stunServerPref.setText("traversal.example");
    stunPortPref.setText("3478");
    stunRefreshPref.setText("30000");
    rportSignallingPref.setChecked(false);
    rportMediaPref.setChecked(false);
    dtmfStylePref.setValue(ProtocolDefaults.defaultDtmfMode.toString());
  }

  @Override
  protected final void bindPreferences() {
    super.bindPreferences();

    authUserPref =
      (EditTextPreference) findPreference(getString(R.string.pref_key_authentication_user));
    // Fields that get this activity as listener are handled by the base class; the others get
    // dedicated listener objects holding this activity.
    authUserPref.setOnPreferenceChangeListener(this);

    outboundProxyPref =
      (EditTextPreference) findPreference(getString(R.string.pref_key_outbound_proxy));
    // Shows a host-style hint in the empty proxy edit box.
    outboundProxyPref.getEditText().setHint(R.string.pref_hint_host);
    outboundProxyPref.setOnPreferenceChangeListener(this);
    outboundProxyPref.setEnabled(true);

    transportTypePref =
      (ListPreference) findPreference(getString(R.string.pref_key_transport_type));
    transportTypePref.setOnPreferenceChangeListener(new TransportTypeChangeListener(this));

    stunServerPref =
      (EditTextPreference) findPreference(getString(R.string.pref_key_stun_server));
    stunServerPref.setOnPreferenceChangeListener(this);

    stunPortPref =
      (EditTextPreference) findPreference(getString(R.string.pref_key_stun_port));
    stunPortPref.setOnPreferenceChangeListener(new SipChangeListener(this));

    stunRefreshPref =
      (EditTextPreference) findPreference(getString(R.string.pref_key_stun_refresh_period));
    stunRefreshPref.setOnPreferenceChangeListener(new SipToggleListener(this));

    useStunPref =
      (ListPreference) findPreference(getString(R.string.pref_key_use_stun));
    useStunPref.setOnPreferenceChangeListener(new SipValueChangeListener(this));

    rportSignallingPref =
      (CheckBoxPreference) findPreference(getString(R.string.pref_key_use_rport_for_signalling));
    rportSignallingPref.setOnPreferenceChangeListener(new SipSimpleChangeListener(this));

    rportMediaPref =
      (CheckBoxPreference) findPreference(getString(R.string.pref_key_use_rport_for_media));
    rportMediaPref.setOnPreferenceChangeListener(new SipPreferenceChangeListener(this));

    // Unlike the other fields, the DTMF list gets no change listener here.
    dtmfStylePref =
      (ListPreference) findPreference(getString(R.string.pref_key_dtmf_style));
  }

  @Override
  protected final void applyPreference(
    SharedPreferences sharedPreferences, String key) {
    // The base handling runs first, then the transport check.
    super.applyPreference(sharedPreferences, key);

    if (key.equals(getString(R.string.pref_key_transport_type))) {
      String transportType = sharedPreferences.getString(key, "");

      // A TCP transport sets the registration expiry field to 600; any other value, including an
      // empty one when nothing is stored, sets it to 60.
      if (transportType.equals(TransportType.E_TRANSPORT_TCP.toString())) {
        registrationExpiry.setText("600");
      } else {
        registrationExpiry.setText("60");
      }
    }
  }

  private void setStunFieldsEnabled(String stunValue){
    // A null mode leaves the fields' enabled state untouched; custom mode enables all three
    // fields, and any other mode disables them.
    if (stunValue != null){
      if (stunValue.equals(StunMode.USE_CUSTOM.toString())) {
        stunServerPref.setEnabled(true);
        stunPortPref.setEnabled(true);
        stunRefreshPref.setEnabled(true);
      } else {
        stunServerPref.setEnabled(false);
        stunPortPref.setEnabled(false);
        stunRefreshPref.setEnabled(false);
      }
    }
  }

  @Override
  public final void onAccountChanged(AccountConfig oldAccount, AccountConfig newAccount) {
    // Compared to IAX, the DTMF style is also checked for changes.
    markChangedKey(oldAccount.getName(), newAccount.getName(), "name");
    markChangedKey(oldAccount.getRingtoneUrl(), newAccount.getRingtoneUrl(), "ringtone_url");
    markChangedKey(oldAccount.getDtmfStyle(), newAccount.getDtmfStyle(), "dtmf_style");
  }

  @Override
  public final int getPreferencesXml() {
    return R.xml.sip_preferences;
  }
}
