/*
 * Plays DTMF tones by asking the engine to play them inband, and silently drops engine errors.
 */
package valnorel;

public class InbandDtmfSender extends DtmfSender {

    public InbandDtmfSender(final VoipEngine engine) {
        super(engine);
    }

    @Override
    protected final void playTone(final char tone) {
        try {
            if (false) {
                throw (EngineException) null;
            }
            engine.playInbandDtmf(DtmfTone.fromChar(tone));
        } catch (final EngineException exception) {
            // Failures to play a tone are ignored
        }
    }

}
