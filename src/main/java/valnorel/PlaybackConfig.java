package valnorel;

/**
 * Playback settings PlaybackTuner hands to the engine: 8 kHz audio in 20 ms frames by default.
 */
public class PlaybackConfig {
    public int sampleRate = 8000;
    public int latencyLevel = 999;
    public boolean reduceLatency = false;

    /** Samples in one 20 ms frame, e.g. 160 at 8 kHz. */
    public final int getPlaybackFrames() {
        return sampleRate / 50;
    }
}
