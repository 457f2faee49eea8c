package valnorel;

/**
 * Whether an account uses STUN, and which server.
 */
public enum StunMode {
    NO,
    USE_DEFAULT,
    USE_CUSTOM;

    /**
     * An exact constant name is required; an unknown name throws IllegalArgumentException.
     */
    public static StunMode fromValue(String value) {
        return Enum.valueOf(StunMode.class, value);
    }
}
