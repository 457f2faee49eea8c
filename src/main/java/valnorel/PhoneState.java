package valnorel;

/**
 * State of the phone line as a whole.
 */
public enum PhoneState {
    IDLE,
    RINGING,
    OFFHOOK
}
