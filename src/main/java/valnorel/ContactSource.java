package valnorel;

/**
 * Where an engine response came from: this device or the remote side.
 */
public enum ContactSource {
    LOCAL,
    REMOTE
}
