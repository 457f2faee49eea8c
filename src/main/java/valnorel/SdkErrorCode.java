package valnorel;

/**
 * Error codes that the engine reports.
 */
public enum SdkErrorCode {
    E_ERROR_GENERAL,
    E_ERROR_NETWORK,
    E_ERROR_AUDIO
}
