/*
 * The Never button of the rating dialog marks the app as rated, so prompts stop, and commits that.
 */
package valnorel;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class NeverClickListener implements View.OnClickListener {

    NeverClickListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    final SharedPreferences.Editor editor;
    final Dialog dialog;

    public final void onClick(View view) {
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.putBoolean("alreadyrated", true);
            editor.commit();
            // The dismiss call sits inside the editor check, so with a null editor the dialog
            // stays open.
            dialog.dismiss();
        }
    }
}
