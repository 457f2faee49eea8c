/*
 * Opens the system ringtone picker with the account's current ringtone selected, and sends the
 * choice back to the AccountPreferences screen. If the media provider package offers a picker, the
 * intent is pinned to that package.
 */
package valnorel;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.Preference;

import com.valnorel.android.ui.preferences.AccountPreferences;

import java.util.Iterator;

public class RingtonePickerClickListener implements Preference.OnPreferenceClickListener {

    final AccountPreferences preferences;

    public RingtonePickerClickListener(AccountPreferences accountPreferences) {
        this.preferences = accountPreferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
        boolean pickerInMediaProvider = false;
        // Every activity that answers the picker intent is checked, and any one from the media
        // provider is enough to pin the intent.
        Iterator iterator = this.preferences.getPackageManager().queryIntentActivities(intent, 0).iterator();
        while (iterator.hasNext()) {
            if (((ResolveInfo) iterator.next()).activityInfo.packageName.equals("com.android.providers.media")) {
                pickerInMediaProvider = true;
            }
        }
        intent.putExtra("android.intent.extra.ringtone.TITLE", "Ringtones");
        // The picker hides the silent entry, shows the default entry, and uses the fixed title
        // "Ringtones".
        intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", false);
        intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
        intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", AccountPreferences.getRingtoneUri(this.preferences));
        if (pickerInMediaProvider) {
            intent.setPackage("com.android.providers.media");
        }


        // The result reaches the screen's onActivityResult with request code 5.
        this.preferences.startActivityForResult(intent, 5);


        return true;
    }

}
