/*
 * Shows the recording names of a CallRecordingPreference in a list view. Size and items come
 * straight from the preference's name list, so a removal appears on the next refresh. Each row has
 * the name plus send and play buttons, and rows are reused through a RecordingViewHolder kept in
 * the view's tag.
 */
package valnorel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valnorel.android.ui.preferences.CallRecordingPreference;
import com.valnorel.android.voixtalk.app.R;

public class RecordingListAdapter extends ArrayAdapter {

    final CallRecordingPreference preference;

    public RecordingListAdapter(CallRecordingPreference preference, Context context) {
        // getView inflates its own layout and getItem and getCount read the preference's list, so
        // the resource 0 and the ArrayAdapter's own storage go unused.
        super(context, 0);
        this.preference = preference;
    }

    @Override
    public Object getItem(int position) {
        return this.preference.recordingNames.get(position);
    }

    @Override
    public int getCount() {
        return this.preference.recordingNames.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so after a deletion the following rows get new ids.
        return position;
    }

    @Override
    public View getView(int position, View convertViewPassed, ViewGroup parent) {
        RecordingViewHolder holder;
        View convertView = convertViewPassed;
        if (convertViewPassed == null) {
            // Only a new row inflates the layout and looks up its views; a reused row takes them
            // from its tag.
            convertView = this.preference.getLayoutInflater().inflate(R.layout.recorded_calls_item, null);

            holder = new RecordingViewHolder(this.preference);
            holder.position = position;
            holder.sendButton = (ImageButton) convertView.findViewById(R.id.imageButton_send_recording);
            holder.playButton = ((ImageButton) convertView.findViewById(R.id.imageButton_play_recording));

            holder.nameView = ((TextView) convertView.findViewById(R.id.recorded_call_name));

            convertView.setTag(holder);
        } else {
            holder = (RecordingViewHolder) convertView.getTag();
        }

        holder.nameView.setText(this.preference.recordingNames.get(position));
        // The listeners are replaced on every bind, so a reused row acts on its current position
        // rather than the one it was built for.
        holder.sendButton.setOnClickListener(new SendRecordingClickListener(this, position));
        holder.playButton.setOnClickListener(new PlayRecordingClickListener(this, position));

        return convertView;
    }

}
