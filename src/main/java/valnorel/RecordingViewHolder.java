/*
 * Holds one recording row's views for reuse, along with the preference the row belongs to. The
 * adapter fills the public fields after construction, so they start as zero and null.
 */
package valnorel;

import android.widget.ImageButton;
import android.widget.TextView;

import com.valnorel.android.ui.preferences.CallRecordingPreference;

public class RecordingViewHolder {

    public RecordingViewHolder(CallRecordingPreference callRecordingPreference) {
        this.preference = callRecordingPreference;
        this.position = 0;
        this.nameView = null;
        this.playButton = null;
        this.sendButton = null;
    }

    final CallRecordingPreference preference;
    public int position;
    public TextView nameView;
    public ImageButton playButton;
    public ImageButton sendButton;

}
