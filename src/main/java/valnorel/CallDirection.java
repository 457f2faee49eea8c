package valnorel;

/**
 * Direction of an accepted call, as the engine reports it.
 */
public enum CallDirection {
    OUTGOING_CALL,
    INCOMMING_CALL
}
