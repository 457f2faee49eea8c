/*
 * Cancelling a rating prompt turns prompts off for good: it clears showifdissatisfied, sets
 * dontshowagain and commits. The editor must not be null.
 */
package valnorel;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SuppressPromptCancelListener implements DialogInterface.OnCancelListener {

    SuppressPromptCancelListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    final SharedPreferences.Editor editor;

    public final void onCancel(DialogInterface dialog) {
        editor.putBoolean("showifdissatisfied", false);
        editor.putBoolean("dontshowagain", true);
        editor.commit();
    }

}
