package valnorel;

/**
 * State of the phone line as a whole.
 */
public enum CallState2 {
    IDLE,
    RINGING,
    OFFHOOK
}
