/*
 * Puts the key of each account preference the user changes into the changedKeys collection of the
 * owning AccountPreferences screen. It always returns true, so the new value is kept.
 */
package valnorel;

import android.preference.Preference;

import com.valnorel.android.ui.preferences.AccountPreferences;

public class AccountPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    final AccountPreferences preferences;

    public AccountPreferenceChangeListener(AccountPreferences accountPreferences) {
        this.preferences = accountPreferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        preferences.changedKeys.add(preference.getKey());
        return true;
    }

}
