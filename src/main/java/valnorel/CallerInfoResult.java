package valnorel;

/**
 * A connection's caller info and the lookup still filling it, if any. noLookup is set when no
 * lookup will report back, so callerInfo is final.
 */
public class CallerInfoResult {
    public CallerInfo callerInfo;
    public ContactLookup lookup;
    public boolean noLookup;
}
