package valnorel;

/**
 * Thrown when the engine fails a request.
 */
public class EngineException extends Exception {

    public EngineException(String detailMessage) {
        super(detailMessage);
    }

}
