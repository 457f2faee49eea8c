package valnorel;

/**
 * Names the account a call recording belongs to.
 */
public class RecordingSession {
    private String accountName;

    public final void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
