package valnorel;

/**
 * Passes the market's answer to "is billing supported" to the premium screen.
 */
public final class BillingSupportHandler {
    private BillingSupportHandler() {
    }

    public static void onBillingSupported(boolean supported) {
        final PurchaseObserver observer = PurchaseObserverRegistry.get();
        if (observer != null) {
            observer.onRestoreFinished(supported);
        }
    }
}
