/*
 * Plays a list row's recording file through one MediaPlayer that every instance of this listener
 * shares.
 */
package valnorel;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.IOException;

/**
 * Plays the recording of its row; a tap on any row stops what was playing before.
 */
public class PlayRecordingClickListener implements View.OnClickListener {

    /**
     * Static, so the player a previous tap started can be released, whichever row it came from,
     * before the new one is created.
     */
    private static MediaPlayer player;

    final RecordingListAdapter adapter;
    final int position;

    public PlayRecordingClickListener(RecordingListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            // The file name is the adapter's item at this row, taken inside the recordings
            // directory from the adapter's preferences; prepare is synchronous, so start follows a
            // loaded file.
            player.setDataSource(new File(adapter.preference.recordingsDir, (String) adapter.getItem(position)).getPath());
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e("PlayRecording", "Cannot play recording", e);
        }
    }
}
