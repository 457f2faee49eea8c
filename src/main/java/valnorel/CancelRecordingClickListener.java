/*
 * Closes the recording delete dialog without deleting anything. It reads deleteDialog when the
 * click happens, so that dialog must already be set on the preference.
 */
package valnorel;

import android.view.View;

import com.valnorel.android.ui.preferences.CallRecordingPreference;

public class CancelRecordingClickListener implements View.OnClickListener {

    public CancelRecordingClickListener(CallRecordingPreference callRecordingPreference) {
        this.preference = callRecordingPreference;
    }

    final CallRecordingPreference preference;

    @Override
    public void onClick(View view) {
        this.preference.deleteDialog.dismiss();
    }

}
