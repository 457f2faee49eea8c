package valnorel;

/**
 * Stores a finished lookup's caller info in the connection it was started for (the token).
 */
class CallNotifierListenerImpl implements CallNotifierListener {
    @Override
    public void onQueryComplete(Object token, CallerInfo info) {
        final Object tag = ((Call2) token).getTag();
        if (tag instanceof CallerInfoResult) {
            ((CallerInfoResult) tag).callerInfo = info;
            ((CallerInfoResult) tag).lookup = null;
            ((CallerInfoResult) tag).queryComplete = true;
        }
    }
}
