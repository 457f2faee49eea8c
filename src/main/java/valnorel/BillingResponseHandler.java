package valnorel;

import android.os.Bundle;
import android.os.RemoteException;

import com.valnorel.android.billing.BillingService;
import com.valnorel.android.billing.PremiumFeaturesActivity;
import com.valnorel.android.phone.ValnorelApp;

/**
 * What the billing service does with the market's broadcasts and answers.
 */
public final class BillingResponseHandler {
    private BillingResponseHandler() {
    }

    public static void confirmNotifications(int startId, String[] notifyIds) {
        new ConfirmNotificationsRequest(startId, notifyIds).execute();
    }

    /** Asks the market for the purchases behind the given notifications. */
    public static void getPurchaseInformation(int startId, final String[] notifyIds) {
        ValnorelApp.getInstance().purchaseManager.setPendingNumber(notifyIds[0]);
        new BillingRequest(startId) {
            @Override
            protected long executeRequest() throws RemoteException {
                final Bundle request = buildRequestBundle("GET_PURCHASE_INFORMATION");
                request.putLong("NONCE", NonceStore.generateNonce());
                request.putStringArray("NOTIFY_IDS", notifyIds);
                final Bundle response = BillingService.billingServiceInterface.sendBillingRequest(request);
                checkResponseCode(response);
                return response.getLong("REQUEST_ID", RequestIds.defaultRequestId);
            }
        }.execute();
    }

    /**
     * The premium screen's observer sends the signed purchase data to the purchase server until it
     * confirms it. Without the screen, the purchase stays pending and is asked for again when the
     * screen comes back.
     */
    public static void purchaseStateChanged(String signedData, String signature) {
        final PurchaseObserver observer = PurchaseObserverRegistry.get();
        if (observer != null) {
            observer.requestPurchase(signedData, signature);
        }
    }

    public static void responseCodeReceived(long requestId, ResponseCode responseCode) {
        final BillingRequest request = BillingService.requestsById.remove(requestId);
        if (request != null) {
            request.onResponseCode(responseCode);
        }
    }

    /** Asks again for the purchase of a notification that was never confirmed. */
    public static void processPendingPurchase(PremiumFeaturesActivity activity, String notificationId) {
        getPurchaseInformation(-1, new String[] { notificationId });
    }
}
