/*
 * Shows the connectivity settings screen and reacts to two keys. A change to the Wi-Fi keep-alive
 * setting is passed to the app's network connection; a change to the stay-awake setting makes the
 * account controller drop and re-establish every account connection so the new setting is used.
 */
package com.valnorel.android.ui.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

/**
 * Activity to display and modify connectivity preferences
 *
 */
public class ConnectivityPreferences extends ValnorelPreferenceActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
  }

  @Override
  protected final void beforeAddPreferences() {
    // do nothing here for connectivity
  }

  @Override
  protected final void applyPreference(
    SharedPreferences sharedPreferences, String key) {

    String wifiKey = getText(R.string.pref_key_keep_alive_wifi).toString();
    String stayAwakekey = getText(R.string.pref_key_stay_awake).toString();
    ValnorelApp valnorelApp = ValnorelApp.getInstance();

    if (key.equals(wifiKey)) {
      // Keep-alive defaults to on when no value is stored.
      boolean isChecked = sharedPreferences.getBoolean(wifiKey, true);
      ValnorelApp.getInstance().networkConnection.setKeepAliveWifi(isChecked);
    }

    if (key.equals(stayAwakekey)) {
      // Restart so the stay-awake setting takes effect.
      valnorelApp.accountController.disconnectAccounts();
      valnorelApp.accountController.reconnectAccounts();
    }
  }

  @Override
  public final int getPreferencesXml() {
    return R.xml.connectivity_preference;
  }


}
