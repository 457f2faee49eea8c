/*
 * Handles a button on the first rating prompt. With an editor, it marks the prompt as answered and
 * opens the feedback email dialog; with a null editor, it only closes the prompt.
 */
package valnorel;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class ClosePromptClickListener implements View.OnClickListener {

    ClosePromptClickListener(Dialog dialog, Context context, SharedPreferences.Editor editor) {
        this.dialog = dialog;
        this.context = context;
        this.editor = editor;
    }

    Dialog dialog;
    Context context;
    SharedPreferences.Editor editor;

    public final void onClick(View view) {
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.putBoolean("first_prompt", true);
            // These values are not committed here; showEmailDialog commits the same editor.
            editor.putBoolean("showifdissatisfied", false);
            RatingPrompts.showEmailDialog(context, editor);
        }
        dialog.dismiss();
    }

}
