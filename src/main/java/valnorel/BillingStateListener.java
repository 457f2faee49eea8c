package valnorel;

/**
 * Told when the purchased or pending products change.
 */
public interface BillingStateListener {
    void onBillingStateChanged();
}
