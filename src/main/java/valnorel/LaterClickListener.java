/*
 * The Later button of the rating dialog: closes it and keeps the press time in RatingPrompts. With
 * an editor, it also commits laterPressed together with that time.
 */
package valnorel;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class LaterClickListener implements View.OnClickListener {

    LaterClickListener(Dialog dialog, SharedPreferences.Editor editor) {

        this.dialog = dialog;
        this.editor = editor;
    }

    final Dialog dialog;
    final SharedPreferences.Editor editor;

    public final void onClick(View view) {
        dialog.dismiss();
        RatingPrompts.laterPressedTime = System.currentTimeMillis();
        if (editor != null) {
            editor.putBoolean("laterPressed", true);
            // The stored time and the in-memory time are the same value.
            editor.putLong("timelaterinitalized", RatingPrompts.laterPressedTime);
            editor.commit();
        }
    }

}
