package valnorel;

/**
 * State of the data connection.
 */
public enum ConnectionState {
    NOT_CONNECTED,
    CONNECTED,
    RECONNECTED,
    DISCONNECTED
}
