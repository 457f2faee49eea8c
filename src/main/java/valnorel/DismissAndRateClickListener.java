/*
 * Handles the Yes button of the first rating prompt: closes it, sets dontshowagain and opens the
 * rating dialog.
 */
package valnorel;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class DismissAndRateClickListener implements View.OnClickListener {

    DismissAndRateClickListener(Dialog dialog, Context context, SharedPreferences.Editor editor) {
        this.dialog = dialog;
        this.context = context;
        this.editor = editor;
    }

    Context context;

    Dialog dialog;

    SharedPreferences.Editor editor;

    public final void onClick(View view) {
        dialog.dismiss();
        // The flag is not committed here; each rating-dialog listener commits this same editor
        // when it is not null.
        editor.putBoolean("dontshowagain", true);
        RatingPrompts.showRatingDialog(context, editor);
    }

}
