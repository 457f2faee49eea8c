package valnorel;

/**
 * Thrown when the VoIP core cannot reconnect.
 */
public class VoipException extends Exception {

    public VoipException(String detailMessage) {
        super(detailMessage);
    }

}
