/*
 * Dialog button handler that places a phone call to a fixed support number through the call intent
 * action, then closes the FirstLaunch activity that created it, whichever button was pressed.
 */
package valnorel;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.valnorel.android.external.FirstLaunch;

public class CallSupportListener implements DialogInterface.OnClickListener {
    final FirstLaunch activity;

    public CallSupportListener(FirstLaunch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:1-800-555-0100")));
        this.activity.finish();
    }
}
