package valnorel;

/**
 * Thrown when a SIP account cannot refresh its registration.
 */
public class SipAccountException extends Exception {

    public SipAccountException(String detailMessage) {
        super(detailMessage);
    }

}
