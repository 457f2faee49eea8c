/*
 * Closes the current dialog, marks that feedback was chosen, records the time and opens the email
 * dialog. The class has no constructor, so its three fields must be set before a click.
 */
package valnorel;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class SendEmailClickListener implements View.OnClickListener {

    Dialog dialog;
    SharedPreferences.Editor editor;
    Context context;

    public final void onClick(View view) {
        dialog.dismiss();
        editor.putBoolean("emailsent", true);
        editor.putBoolean("first_prompt", true);
        RatingPrompts.promptTime = System.currentTimeMillis();

        if (editor != null) {
            editor.putLong("dateemailsent", RatingPrompts.promptTime);

        }
        RatingPrompts.showEmailDialog(context, editor);


    }

}
