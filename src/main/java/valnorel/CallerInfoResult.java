package valnorel;

/**
 * A connection's caller info and the lookup still filling it, if any.
 */
public class CallerInfoResult {
    public CallerInfo callerInfo;
    public ContactLookup lookup;
    public boolean noLookup;
    public boolean queryComplete;
}
