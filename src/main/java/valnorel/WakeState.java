package valnorel;

/**
 * Wake lock the application holds: none, the CPU only, or the CPU and the screen.
 */
public enum WakeState {
    SLEEP,
    PARTIAL,
    FULL
}
