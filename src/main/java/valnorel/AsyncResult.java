package valnorel;

/**
 * What a handler registered on the session manager receives in Message.obj.
 */
public class AsyncResult {
    public final Object result;

    public AsyncResult(Object userObj, Object result, Throwable exception) {
        this.result = result;
    }
}
