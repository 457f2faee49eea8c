/*
 * Sends a RESTORE_TRANSACTIONS request with a fresh nonce to the billing service, returns the
 * market's request id, and forwards the later response code to the registered purchase observer.
 */
package valnorel;

import android.os.Bundle;
import android.os.RemoteException;

import com.valnorel.android.billing.BillingService;

/**
 * Asks the market to send again every purchase the user made; the result goes to the premium
 * screen's observer.
 */
public class RestoreTransactionsRequest extends BillingRequest {

    public RestoreTransactionsRequest() {
        super(-1);
    }

    @Override
    protected final long executeRequest() throws RemoteException {
        final Bundle request = buildRequestBundle("RESTORE_TRANSACTIONS");
        // The nonce is recorded by NonceStore; PurchaseManager.reloadPurchases accepts a server
        // reply only if its nonce is known there, and then removes it.
        request.putLong("NONCE", NonceStore.generateNonce());
        final Bundle response = BillingService.billingServiceInterface.sendBillingRequest(request);
        checkResponseCode(response);
        // A response bundle without REQUEST_ID yields RequestIds.defaultRequestId.
        return response.getLong("REQUEST_ID", RequestIds.defaultRequestId);
    }

    @Override
    protected final void onResponseCode(ResponseCode rc) {
        final PurchaseObserver observer = PurchaseObserverRegistry.get();
        // With no observer registered, the response code is dropped.
        if (observer != null) {
            observer.onRestoreResponse(rc);
        }
    }
}
