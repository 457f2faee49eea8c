/*
 * Cancelling the rating dialog puts the current time in promptTime. With an editor, it commits
 * laterPressed, but no timestamp is stored.
 */
package valnorel;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class LaterCancelListener implements DialogInterface.OnCancelListener {

    LaterCancelListener(SharedPreferences.Editor editor) {
        this.editor = editor;


    }

    final SharedPreferences.Editor editor;

    public final void onCancel(DialogInterface dialog) {
        RatingPrompts.promptTime = System.currentTimeMillis();

        if (editor != null) {
            editor.putBoolean("laterPressed", true);
            editor.commit();
        }
    }

}
