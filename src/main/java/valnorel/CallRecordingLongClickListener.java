/*
 * Turns a long press on a row of the call recording list into the preference's delete dialog for
 * that row's index.
 */
package valnorel;

import android.view.View;
import android.widget.AdapterView;

import com.valnorel.android.ui.preferences.CallRecordingPreference;

public class CallRecordingLongClickListener implements AdapterView.OnItemLongClickListener {

    final CallRecordingPreference preference;

    public CallRecordingLongClickListener(CallRecordingPreference callRecordingPreference) {
        this.preference = callRecordingPreference;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long id) {
        this.preference.showDeleteDialog(this.preference, index);

        // Returning false reports the long click as not consumed.
        return false;
    }

}
