package valnorel;

/**
 * Callback listener interface for AccountCreator.
 */
public interface AccountCreationListener {
    
    /**
     * Called once the account is stored, and registered if it is enabled on start.
     */
    void onAccountCreated(AccountConfig account);
    /**
     * Called after a failed creation. The error has already been shown.
     */
    void onCreateFailed();
    
}
