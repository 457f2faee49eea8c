package valnorel;

/**
 * Result of a licence activation request.
 */
public enum ActivationStatus {
    SUCCESS,
    FAILURE
}
