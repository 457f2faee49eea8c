/*
 * Dialog button handler that cancels the dialog before finishing the FirstLaunch activity, so the
 * dialog closes while its activity still exists.
 */
package valnorel;

import android.content.DialogInterface;

import com.valnorel.android.external.FirstLaunch;

public class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final FirstLaunch activity;

    public DismissAndFinishListener(FirstLaunch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.activity.finish();
    }
}
