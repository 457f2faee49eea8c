package valnorel;

/**
 * What a handler registered on the session manager receives in Message.obj.
 */
public class AsyncResult {
    public final Object userObj;
    public final Object result;
    public final Throwable exception;

    public AsyncResult(Object userObj, Object result, Throwable exception) {
        this.userObj = userObj;
        this.result = result;
        this.exception = exception;
    }
}
