package valnorel;

/**
 * The dialer holds one (Dialer.setAccountCallback / getAccountCallback); nothing in the app sets
 * it yet.
 */
public class AccountCallback {
}
