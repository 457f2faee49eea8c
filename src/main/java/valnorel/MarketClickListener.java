package valnorel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

final class MarketClickListener implements View.OnClickListener {

    MarketClickListener(Dialog dialog, Context context, SharedPreferences.Editor editor) {
        this.dialog = dialog;
        this.context = context;
        this.editor = editor;
    }

    final Dialog dialog;
    final Context context;
    final SharedPreferences.Editor editor;

    /**
     * Opens the store page for this app's own package. The rated flags are written only after
     * startActivity returns.
     */
    public final void onClick(View paramView) {
        this.dialog.dismiss();
        this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + RatingPrompts.packageName)));
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.putBoolean("alreadyrated", true);
            editor.commit();
        }
    }
}
