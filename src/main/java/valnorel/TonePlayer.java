package valnorel;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays one in-call tone on the voice call stream until its length is over or stopTone is called:
 * 1 call waiting, 2 busy, 3 congestion, 5 call ended, 10 out of service, 13 ring back. The
 * waiting and ring-back tones play until stopped.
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

    @Override
    public void run() {
        int toneType;
        long length;
        switch (tone) {
        case 1:
            toneType = ToneGenerator.TONE_SUP_CALL_WAITING;
            length = Long.MAX_VALUE / 2;
            break;
        case 2:
            toneType = ToneGenerator.TONE_SUP_BUSY;
            length = 4000;
            break;
        case 3:
            toneType = ToneGenerator.TONE_SUP_CONGESTION;
            length = 4000;
            break;
        case 5:
            toneType = ToneGenerator.TONE_PROP_PROMPT;
            length = 200;
            break;
        case 10:
            toneType = ToneGenerator.TONE_CDMA_CALLDROP_LITE;
            length = 5000;
            break;
        case 13:
            toneType = ToneGenerator.TONE_SUP_RINGTONE;
            length = Long.MAX_VALUE / 2;
            break;
        default:
            return;
        }

        final ToneGenerator generator;
        try {
            generator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
        } catch (RuntimeException e) {
            ValnorelLog.warn("TonePlayer", "Cannot create the tone generator: " + e);
            return;
        }
        generator.startTone(toneType);
        final long end = System.currentTimeMillis() + length;
        try {
            while (!stopped && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            // stops the tone below
        }
        generator.stopTone();
        generator.release();
    }
}
