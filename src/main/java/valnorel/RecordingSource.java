package valnorel;

/**
 * Which side of a call a recording takes.
 */
public enum RecordingSource {
    E_RECORDING_MIXED
}
