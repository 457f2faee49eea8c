/*
 * Queues DTMF key presses and plays them one at a time, with subclasses deciding how a tone is
 * played. The head of the queue is the tone currently playing. queueTone starts playback only when
 * the queue was empty, and playNext, called when a tone ends, removes the head and plays the new
 * one.
 */
package valnorel;

import java.util.concurrent.LinkedBlockingQueue;

public abstract class DtmfSender {
    private LinkedBlockingQueue<Character> toneQueue = new LinkedBlockingQueue<Character>();

    protected VoipEngine engine;

    public DtmfSender(final VoipEngine engine) {
        this.engine = engine;
    }

    public static DtmfSender create(final VoipEngine engine, final DtmfMode type) {
        return type.equals(DtmfMode.E_DTMF_MEDIA_INBAND) ?
                new InbandDtmfSender(engine) :  new RtpDtmfSender(engine);
    }

    protected abstract void playTone(char character);

    public final void queueTone(final char character) throws InterruptedException {
        synchronized (toneQueue) {
            // The check runs before put, so an empty queue means nothing is playing and this tone
            // starts at once.
            if (toneQueue.isEmpty()) {
                playTone(character);
            }
            toneQueue.put(new Character(character));
        }
    }

    public final void playNext() {
        synchronized (toneQueue) {
            toneQueue.poll();
            if (!toneQueue.isEmpty()) {
                playTone(toneQueue.peek().charValue());
            }
        }
    }

    public final void clearQueue() {
        synchronized (toneQueue) {
            toneQueue.clear();
        }
    }
}
