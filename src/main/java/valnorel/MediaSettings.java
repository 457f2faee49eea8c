package valnorel;

import android.content.Context;
import android.media.AudioManager;

import com.valnorel.android.phone.ValnorelApp;

/**
 * The app's audio settings; the ringer takes and gives back audio focus through it.
 */
public class MediaSettings {
    private final AudioManager audioManager =
            (AudioManager) ValnorelApp.getContext().getSystemService(Context.AUDIO_SERVICE);

    public final void acquireRingerFocus() {
        audioManager.requestAudioFocus(null, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public final void releaseRingerFocus() {
        audioManager.abandonAudioFocus(null);
    }
}
