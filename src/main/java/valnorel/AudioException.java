package valnorel;

/**
 * Thrown when the engine fails an audio, account or call request. It is unchecked: callers catch
 * it where the engine is called, whether or not the method declares it.
 */
public class AudioException extends RuntimeException {

    public AudioException(String detailMessage) {
        super(detailMessage);
    }

}
