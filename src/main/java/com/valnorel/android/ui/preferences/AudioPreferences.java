/*
 * Shows the audio settings screen and pushes each changed setting into the voice engine or the app
 * object as it changes. Echo cancellation, gain control and noise suppression go to the engine
 * singleton, while the proximity setting is stored, inverted, on the shared app instance.
 */
package com.valnorel.android.ui.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

import valnorel.AudioException;
import valnorel.PhoneUtils;
import valnorel.VoipContext;

/**
 * Audio preferences: echo cancellation, automatic gain control,
 * noise suppression and the proximity sensor.
 */
public class AudioPreferences extends ValnorelPreferenceActivity {

  /**
   * Fetched in the constructor, before onCreate, so applyPreference can write the proximity flag
   * directly.
   */
  private ValnorelApp valnorelApp;

  public AudioPreferences() {
    valnorelApp = ValnorelApp.getInstance();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    // Without a proximity sensor the checkbox stays listed but cannot be toggled.
    if(!ValnorelApp.supportsProximitySensor()){
      CheckBoxPreference proximityPref = (CheckBoxPreference) findPreference(getText(R.string.pref_key_disable_proximity_sensor));
      proximityPref.setEnabled(false);
    }
  }

  @Override
  protected final void beforeAddPreferences() {
  }

  @Override
  public final int getPreferencesXml() {
    return R.xml.audio_preferences;
  }

  @Override
  protected final void applyPreference(SharedPreferences sharedPreferences, String key) {
    VoipContext engine = VoipContext.getInstance();
    try {
      // Each engine setting falls back to true when nothing is stored; keys matching no branch
      // leave the engine untouched.
      if (key.equals(getText(R.string.pref_key_echo_cancellation).toString())) {
        engine.setEchoCancellation(sharedPreferences.getBoolean(key, true));
      } else if (key.equals(getText(R.string.pref_key_automatic_gain_control).toString())) {
        engine.setAutomaticGainControl(sharedPreferences.getBoolean(key, true));
      } else if (key.equals(getText(R.string.pref_key_noise_suppression).toString())) {
        engine.setNoiseSuppression(sharedPreferences.getBoolean(key, true));

      }
    } catch (AudioException e) {
      // An engine failure is logged and reported, and the change is not retried.
      PhoneUtils.logAndReport("CallPreferences", e);
    }
    
    // Outside the try so it runs even after an engine error; the key means "disable", so a checked
    // box sets proximitySensorEnabled to false.
    if (key.equals(getText(R.string.pref_key_disable_proximity_sensor).toString())) {
      valnorelApp.proximitySensorEnabled = !sharedPreferences.getBoolean(key, false);
    }
  }
}
