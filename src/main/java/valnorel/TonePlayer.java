package valnorel;

/**
 * Plays one in-call tone (busy, congestion, call waiting ...) until it ends or stopTone is
 * called. The tones belong to the in-call work; this one plays nothing.
 */
class TonePlayer extends Thread {
    final int tone;
    volatile boolean stopped;

    TonePlayer(int tone) {
        this.tone = tone;
    }

    final void stopTone() {
        stopped = true;
    }
}
