package valnorel;

/**
 * Told when a caller-info lookup started with this listener and token is complete.
 */
public interface CallNotifierListener {
    void onQueryComplete(Object token, CallerInfo info);
}
