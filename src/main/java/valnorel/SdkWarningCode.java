package valnorel;

/**
 * Warning codes that the engine reports.
 */
public enum SdkWarningCode {
    E_WARNING_GENERAL,
    E_WARNING_NETWORK,
    E_WARNING_AUDIO
}
