package valnorel;

/**
 * Thrown when the engine refuses an account.
 */
public class AccountException extends Exception {

    public AccountException(String detailMessage) {
        super(detailMessage);
    }

}
