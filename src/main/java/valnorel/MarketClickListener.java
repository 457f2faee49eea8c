package valnorel;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
     * Opens the store page for this app's own package. The rated flags are written after it, also
     * when no store app takes the link.
     */
    public final void onClick(View view) {
        this.dialog.dismiss();
        try {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + RatingPrompts.packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app on the device.
        }
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.putBoolean("alreadyrated", true);
            editor.commit();
        }
    }
}
