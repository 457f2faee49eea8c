/*
 * Closes the feedback email dialog and posts its text if there is any, then may open the rating
 * dialog. It reads the address and body from RatingPrompts' static fields, so showEmailDialog must
 * have filled them first.
 */
package valnorel;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.io.IOException;

final class EmailSendClickListener implements View.OnClickListener {

    EmailSendClickListener(Dialog dialog, SharedPreferences preferences, Context context, SharedPreferences.Editor editor) {
        this.dialog = dialog;
        this.preferences = preferences;
        this.context = context;
        this.editor = editor;
    }

    final Dialog dialog;
    final SharedPreferences preferences;
    final Context context;
    final SharedPreferences.Editor editor;

    public final void onClick(View view) {
        dialog.dismiss();

        // A body of only whitespace counts as empty, so nothing is sent.
        if (RatingPrompts.bodyField.getText().toString().trim().length() > 0)
            try {
                RatingPrompts.sendFeedbackEmail();
            } catch (IOException e) {
                // A failed post is only logged, and the rating steps below still run.
                ValnorelLog.error("EMAIL", e.getMessage());
            }
        // Once alreadyrated is set, nothing follows. Otherwise the rating dialog opens the first
        // time, or later only while showifdissatisfied is set, and each branch clears its own
        // flag.
        if (!preferences.getBoolean("alreadyrated", false)) {
            if (!preferences.getBoolean("dontshowagain", false)) {
                RatingPrompts.showRatingDialog(context, editor);
                editor.putBoolean("dontshowagain", true);
            } else if (preferences.getBoolean("showifdissatisfied", false)) {
                RatingPrompts.showRatingDialog(context, editor);
                editor.putBoolean("showifdissatisfied", false);
            }
        }
    }

}
