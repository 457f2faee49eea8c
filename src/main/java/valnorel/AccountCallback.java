package valnorel;

/**
 * Held by the dialer for its account status check; the dialer work fills it.
 */
public class AccountCallback {
}
