/*
 * When the user confirms the delete dialog, deletes the recording file at one list position,
 * removes its name from the list and refreshes the view.
 */
package valnorel;

import android.view.View;

import com.valnorel.android.ui.preferences.CallRecordingPreference;

import java.io.File;

public class DeleteRecordingClickListener implements View.OnClickListener {

    public DeleteRecordingClickListener(CallRecordingPreference callRecordingPreference, int position) {
        this.preference = callRecordingPreference;
        this.position = position;
    }

    final CallRecordingPreference preference;
    final int position;

    @Override
    public void onClick(View view) {


        // The path is the recordings directory, a '/' and the name at this position, so directory
        // /x and name call1 give /x/call1. If delete() returns false, the list and the dialog stay
        // as they are.
        if (new File(this.preference.recordingsDir.getPath() + '/' + this.preference.recordingNames.get(this.position)).delete()) {
            // The name is removed only after the file is gone, which keeps the list in step with
            // the directory.
            this.preference.recordingNames.remove(this.position);
            CallRecordingPreference.refresh(this.preference);
            this.preference.deleteDialog.dismiss();
        }
    }

}
