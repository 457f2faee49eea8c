/*
 * Sends each DTMF tone over RTP on the foreground call's connection.
 */
package valnorel;

public class RtpDtmfSender extends DtmfSender {

    public RtpDtmfSender(final VoipEngine engine) {
        super(engine);
    }

    @Override
    protected final void playTone(final char tone) {
        final int sessionId = engine.getSessions().getForegroundCall().getConnectionId();
        engine.sendDtmf(sessionId, DtmfTone.fromChar(tone));
    }
}
