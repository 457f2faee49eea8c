package valnorel;

/**
 * Thrown when a call operation fails.
 */
public class CallException extends Exception {

    public CallException(String detailMessage) {
        super(detailMessage);
    }

}
