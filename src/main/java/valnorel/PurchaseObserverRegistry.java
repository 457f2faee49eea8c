package valnorel;

/**
 * The purchase observer of the premium screen in front, if any; billing results go to it.
 */
public final class PurchaseObserverRegistry {
    private static PurchaseObserver observer;

    private PurchaseObserverRegistry() {
    }

    public static synchronized void register(PurchaseObserver purchaseObserver) {
        observer = purchaseObserver;
    }

    public static synchronized void unregister() {
        observer = null;
    }

    public static synchronized PurchaseObserver get() {
        return observer;
    }
}
