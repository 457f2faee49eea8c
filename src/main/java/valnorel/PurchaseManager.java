package valnorel;

import android.content.Intent;

import com.valnorel.android.billing.PremiumFeaturesActivity;
import com.valnorel.android.phone.ValnorelApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's in-app purchases. The billing work connects it to the market; until then nothing is
 * bought and requests only wait here. A product counts as bought only once the app has stored it
 * (ValnorelApp.isG729Purchased).
 */
public class PurchaseManager {
    final ValnorelApp app;
    final List<PurchaseRequest> pendingRequests = new ArrayList<PurchaseRequest>();
    private final List<BillingStateListener> listeners = new ArrayList<BillingStateListener>();
    /** The notification id of a purchase not yet confirmed, or "-1". */
    private String pendingNumber = "-1";

    public PurchaseManager(ValnorelApp app) {
        this.app = app;
    }

    public final void init() {
    }

    public final void purchase(PurchaseRequest request) {
        pendingRequests.add(request);
        reloadPurchases();
    }

    public final void addListener(BillingStateListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(BillingStateListener listener) {
        listeners.remove(listener);
    }

    public final Set<String> getPurchasedSkus() {
        final Set<String> skus = new HashSet<String>();
        if (app.isG729Purchased()) {
            skus.add("codec_g729");
        }
        return skus;
    }

    public final Set<String> getPendingSkus() {
        final Set<String> skus = new HashSet<String>();
        for (PurchaseRequest request : pendingRequests) {
            skus.add(request.getSku());
        }
        return skus;
    }

    public final String getPendingNumber() {
        return pendingNumber;
    }

    public final void onNotificationsConfirmed() {
        pendingNumber = "-1";
        pendingRequests.clear();
    }

    /** Tells the listeners that the purchased or pending products may have changed. */
    public final void reloadPurchases() {
        for (BillingStateListener listener : new ArrayList<BillingStateListener>(listeners)) {
            listener.onBillingStateChanged();
        }
    }

    public final void showPurchaseScreen() {
        final Intent intent = new Intent(app, PremiumFeaturesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }
}
