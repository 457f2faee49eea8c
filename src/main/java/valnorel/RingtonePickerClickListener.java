package valnorel;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.Preference;

import com.valnorel.android.ui.preferences.AccountPreferences;

import java.util.Iterator;

/**
 * Opens the system ringtone picker preselected on the current ringtone. It returns true so the
 * click counts as handled.
 */
public class RingtonePickerClickListener implements Preference.OnPreferenceClickListener {

    final AccountPreferences preferences;

    public RingtonePickerClickListener(AccountPreferences accountPreferences) {
        this.preferences = accountPreferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent localIntent = new Intent("android.intent.action.RINGTONE_PICKER");
        boolean bool = false;
        Iterator localIterator1 = this.preferences.getPackageManager().queryIntentActivities(localIntent, 0).iterator();
        while (localIterator1.hasNext()) {
            // When the media provider handles the picker, the intent is pinned to it below, so no
            // chooser appears.
            if (((ResolveInfo) localIterator1.next()).activityInfo.packageName.equals("com.android.providers.media")) {
                bool = true;
            }
        }
        localIntent.putExtra("android.intent.extra.ringtone.TITLE", "Ringtones");
        localIntent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", false);
        localIntent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
        localIntent.putExtra("android.intent.extra.ringtone.EXISTING_URI", AccountPreferences.getRingtoneUri(this.preferences));
        if (bool) {
            localIntent.setPackage("com.android.providers.media");
        }


        // The result arrives in the preferences screen's onActivityResult with request code 5,
        // which must match there.
        this.preferences.startActivityForResult(localIntent, 5);


        return true;
    }

}
