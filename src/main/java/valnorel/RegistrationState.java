package valnorel;

/**
 * Registration state of an account, as the status bar and the account list show it.
 */
public enum RegistrationState {
    NOT_REGISTERED,
    REGISTERING,
    READY,
    FAILED,
    DISCONNECTED
}
