/*
 * Shares a row's recording file through the system chooser when that row's send control is tapped.
 */
package valnorel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Offers the recording of its row to the apps that can send a file.
 */
public class SendRecordingClickListener implements View.OnClickListener {

    final RecordingListAdapter adapter;
    final int position;

    public SendRecordingClickListener(RecordingListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The file is located the same way as for playback: the adapter's item at this row, taken
        // as a name inside the recordings directory.
        final File file = new File(adapter.preference.recordingsDir, (String) adapter.getItem(position));
        final Intent send = new Intent(Intent.ACTION_SEND);
        // The generic audio type lets any app that accepts an audio stream be listed; the chooser
        // is titled with the file's name.
        send.setType("audio/*");
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        adapter.getContext().startActivity(Intent.createChooser(send, file.getName()));
    }
}
