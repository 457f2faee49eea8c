/*
 * Base screen for the settings activities: loads a subclass's preference XML, shows each
 * preference's current value as its summary, hides keys listed as excluded, and passes every
 * stored change to the subclass. onCreate calls beforeAddPreferences, then getPreferencesXml, and
 * fills summaries last. onResume registers this activity as the change listener and onPause
 * unregisters it, so applyPreference and summary updates only run while the screen is in the
 * foreground. onResume also strips the hidden preferences from the tree.
 */
package com.valnorel.android.ui.preferences;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import com.valnorel.android.voixtalk.app.R;

import java.util.ArrayList;
import java.util.List;

import valnorel.ConfigTabs;

/**
 * @brief
 * Base class for the app's preference activities. Dynamically loads and applies
 * preferences from preference XML files, as well as updating them.
 *
 */

public abstract class ValnorelPreferenceActivity extends PreferenceActivity
  implements SharedPreferences.OnSharedPreferenceChangeListener {

  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    // Runs before the XML is loaded, so subclasses can prepare state the preferences rely on.
    beforeAddPreferences();
    addPreferencesFromResource(getPreferencesXml());
    ListView listView = getListView();
    listView.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_background));
    // A fully transparent cache colour hint lets the background drawable show through while the
    // list scrolls.
    listView.setCacheColorHint(Color.parseColor("#00000000"));
    // Summaries are filled once after loading, so each field shows its stored value before any
    // change happens.
    updateSummaries();
  }

  protected abstract void beforeAddPreferences();

  // to be implemented by any deriving classes to return the preference XML
  // XML id
  public abstract int getPreferencesXml();

  @Override
  protected void onPause() {
    getPreferenceScreen().getSharedPreferences()
      .unregisterOnSharedPreferenceChangeListener(this);
    super.onPause();
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void onResume() {
    super.onResume();
    // set preference change listener
    getPreferenceScreen().getSharedPreferences()
      .registerOnSharedPreferenceChangeListener(this);
    // copy the top-level preferences first, as hidden ones get removed while iterating
    PreferenceScreen prefScr = getPreferenceScreen();
    // Top-level preferences are copied into a separate list first, because removing them from the
    // screen while walking it by index would skip the entries that move down.
    List<Preference> prefs = new ArrayList<Preference>();
    for (int i = 0; i < prefScr.getPreferenceCount(); i++){
      prefs.add(prefScr.getPreference(i));
    }
    for (int i = 0; i < prefs.size(); i++){
      removeExcludedPreferences(prefScr, prefs.get(i));
    }
  }

  // apply preferences from sharedPreferences from key
  protected abstract void applyPreference(SharedPreferences sharedPreferences, String key);

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    Preference pref = findPreference(key);

    // Called for every changed key, even one with no preference on this screen; only the summary
    // update needs a matching preference.
    applyPreference(sharedPreferences, key);
    if (pref != null) {
      updateSummary(pref);
    }
  }

    /**
   * Do the initial population of the summary values  this is needed so that
   * the EditTextPreference will show the initial values.
   *
   * Updates the summary for every preference defined by this activity
   */
  @SuppressWarnings("deprecation")
  protected final void updateSummaries() {
    // Goes through each top-level entry; categories and nested screens are handled by
    // updateSummaryRecursive.
    for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
      updateSummaryRecursive(getPreferenceScreen().getPreference(i));
    }
  }

  private void removeExcludedPreferences(PreferenceGroup preferenceGroup, Preference pref){
    if(pref instanceof PreferenceCategory){
      PreferenceCategory prefCategory = (PreferenceCategory) pref;
      // Children are walked from last to first so removing one does not shift the indices of those
      // not yet visited.
      for(int i = prefCategory.getPreferenceCount() - 1; i >= 0; i--){
        Preference subPref = prefCategory.getPreference(i);
        removeExcludedPreferences(prefCategory, subPref);
      }
    } else if (pref instanceof PreferenceScreen){
      PreferenceScreen prefScreen = (PreferenceScreen) pref;
      for(int i = prefScreen.getPreferenceCount() - 1; i >= 0; i--){
        Preference subPref = prefScreen.getPreference(i);
        removeExcludedPreferences(prefScreen, subPref);
      }
    }
    // Groups are checked as well as leaves, so hiding a category's key removes the whole category.
    // Each entry in hiddenPrefKeys is a string resource id resolved to the key text.
    String key = pref.getKey();
    for (int i = 0; i < ConfigTabs.hiddenPrefKeys.length; i++){
      if (getString(ConfigTabs.hiddenPrefKeys[i]).equals(key)){
        preferenceGroup.removePreference(pref);
      }
    }
  }

  private void updateSummaryRecursive(Preference pref){
    if(pref instanceof PreferenceCategory){
      PreferenceCategory prefCategory = (PreferenceCategory) pref;
      for(int i = 0; i < prefCategory.getPreferenceCount(); i++){
        Preference subPref = prefCategory.getPreference(i);
        updateSummaryRecursive(subPref);
      }
    } else if (pref instanceof PreferenceScreen){
      PreferenceScreen prefScreen = (PreferenceScreen) pref;
      for(int i = 0; i < prefScreen.getPreferenceCount(); i++){
        Preference subPref = prefScreen.getPreference(i);
        updateSummaryRecursive(subPref);
      }
    } else {
      // Only leaf preferences get a summary; categories and nested screens are only walked.
      updateSummary(pref);
    }
  }

  @SuppressWarnings("deprecation")
  private void updateSummary(Preference pref){


    String key = pref.getKey();
    if (pref instanceof ListPreference) {
      ListPreference listPref = (ListPreference) pref;
      CharSequence[] entries = listPref.getEntries();
      // findIndexOfValue gives -1 when the value is null or not among the list's values, and the
      // summary then stays unchanged; with values {"udp","tcp"}, entries {"UDP","TCP"} and value
      // "tcp", the index is 1 and the summary becomes "TCP".
      if (listPref.findIndexOfValue(listPref.getValue()) >= 0){
        pref.setSummary(entries[listPref.findIndexOfValue(listPref.getValue())]);
      }
    }

    if (pref instanceof EditTextPreference) {
      pref.setSummary(((EditTextPreference) pref).getText());
    }

    if (pref instanceof CheckBoxPreference) {
      CharSequence prefSummary = findPreference(key).getSummary();
      String on = getString(R.string.pref_summary_on);
      String off = getString(R.string.pref_summary_off);

      // A checkbox summary is replaced only when it is empty or already the on/off text, so a
      // custom summary from the XML is kept.
      if (prefSummary == null) {
        if (((CheckBoxPreference) pref).isChecked()) {
          pref.setSummary(on);
        } else {
          pref.setSummary(off);
        }
      } else {
        if (prefSummary.equals(on) || prefSummary.equals(off)) {
          if (((CheckBoxPreference) pref).isChecked()) {
            pref.setSummary(on);
          } else {
            pref.setSummary(off);
          }
        }
      }
    }

    if (key != null){
      // Password fields show one asterisk per character instead of their text, so "abc1" shows as
      // "****"; this replaces the plain summary set above. Since "." in a regex does not match
      // line breaks, any line breaks are left as they are.
      if (key.contains("password")){
        if (pref instanceof EditTextPreference){
          String password =
            ((EditTextPreference) pref).getText();
          if (password != null)
            pref.setSummary(password.replaceAll(".", "*"));
        }
      }
    }
  }

}
