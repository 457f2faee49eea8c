/*
 * On cancel, puts the current time in promptTime. If the editor field has been set, it also stores
 * the prompt flags and that time under dateemailsent and commits them.
 */
package valnorel;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class EmailCancelListener implements DialogInterface.OnCancelListener {
    SharedPreferences.Editor editor;

    public final void onCancel(DialogInterface dialog) {
        RatingPrompts.promptTime = System.currentTimeMillis();

        if (editor != null) {
            editor.putBoolean("second_prompt", true);
            editor.putLong("dateemailsent", RatingPrompts.promptTime);
            editor.putBoolean("first_prompt", true);
            editor.commit();
        }
    }
}
