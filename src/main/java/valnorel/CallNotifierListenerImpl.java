package valnorel;

/**
 * Stores a finished lookup's caller info as the tag of the connection it was started for (the
 * token), so later requests take it without a new lookup.
 */
class CallNotifierListenerImpl implements CallNotifierListener {
    @Override
    public void onQueryComplete(Object token, CallerInfo info) {
        ((Connection) token).setTag(info);
    }
}
