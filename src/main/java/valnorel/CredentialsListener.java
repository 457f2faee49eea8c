package valnorel;

/**
 * Callback listener for AccountCredentialsDialog.
 *
 */
public interface CredentialsListener {
    /**
     * Called on Save. Both strings are non-empty, because Save is disabled otherwise.
     */
    void onCredentialsEntered(String username, String password);
}
