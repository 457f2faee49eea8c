package valnorel;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valnorel.android.billing.PremiumFeaturesActivity;
import com.valnorel.android.phone.ValnorelApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's in-app purchases. A product counts as bought only once the purchase server has listed
 * it in a reply carrying a nonce the app sent (reloadPurchases); the app then stores it
 * (ValnorelApp.isG729Purchased) and turns the G.729 codec rows on.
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
        request.execute();
        notifyListeners();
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

    /** Keeps the notification id of a purchase until its notifications are confirmed. */
    public final void setPendingNumber(String notificationId) {
        pendingNumber = notificationId;
    }

    public final void onNotificationsConfirmed() {
        pendingNumber = "-1";
        pendingRequests.clear();
    }

    /**
     * Asks the purchase server, off the main thread, which products this device bought; stores
     * those of a reply with a known nonce, then tells the listeners.
     */
    public final void reloadPurchases() {
        new Thread("ReloadPurchases") {
            @Override
            public void run() {
                try {
                    final ServerResponse response = InAppServerClient.getInstance().requestVerification();
                    if (response.errorMessage == null && response.nonce != null
                            && NonceStore.isNonceKnown(Long.parseLong(response.nonce))) {
                        NonceStore.removeNonce(Long.parseLong(response.nonce));
                        if (response.productList != null && response.productList.contains("codec_g729")) {
                            app.setG729Purchased(true);
                            enableCodec("CODEC_G729");
                        }
                    }
                } catch (Exception e) {
                    Log.e("PurchaseManager", "verification failed: " + e);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        notifyListeners();
                    }
                });
            }
        }.start();
    }

    /** Turns the codec on in the general codec list and in every account's own list. */
    private static void enableCodec(String enumName) {
        final SettingsStore store = SettingsStore.getInstance();
        enableCodec(store, store.getCodecs(), enumName, "general_codec", "codec_id");
        for (AccountConfig account : store.queryAccounts(null)) {
            enableCodec(store, store.getAccountCodecs(account.getAccountId()), enumName, "account_codec", "account_codec_id");
        }
    }

    private static void enableCodec(SettingsStore store, List<Codec> codecs, String enumName, String table, String idColumn) {
        for (Codec codec : codecs) {
            if (enumName.equals(codec.mimeType)) {
                codec.enabled = true;
                codec.silenceSuppression = true;
                store.saveCodec(codec, table, idColumn);
            }
        }
    }

    private void notifyListeners() {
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
