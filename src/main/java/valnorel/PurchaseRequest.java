package valnorel;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.valnorel.android.billing.BillingService;

import java.util.List;

/**
 * A request to buy a product. The premium screen makes it with the product's sku and sends it at
 * once; the engine's activation result makes it with a request id and product list and hands it
 * to the purchase manager. The market's buy page is opened through the purchase observer.
 */
public class PurchaseRequest extends BillingRequest {
    /** The engine's own id for the request; BillingRequest's id is the market's. */
    public String requestId;
    public List<String> productIds;
    private final String sku;

    public PurchaseRequest() {
        this(null);
    }

    public PurchaseRequest(String sku) {
        super(-1);
        this.sku = sku;
    }

    /** The sku given, else the first of productIds. */
    public final String getSku() {
        return sku != null ? sku : productIds.get(0);
    }

    @Override
    protected final long executeRequest() throws RemoteException {
        final Bundle request = buildRequestBundle("REQUEST_PURCHASE");
        request.putString("ITEM_ID", getSku());
        final Bundle response = BillingService.billingServiceInterface.sendBillingRequest(request);
        final PendingIntent buyPage = response.getParcelable("PURCHASE_INTENT");
        final PurchaseObserver observer = PurchaseObserverRegistry.get();
        if (buyPage != null && observer != null) {
            observer.startPendingIntent(buyPage, new Intent());
        }
        return response.getLong("REQUEST_ID", RequestIds.defaultRequestId);
    }

    @Override
    protected final void onResponseCode(ResponseCode rc) {
        final PurchaseObserver observer = PurchaseObserverRegistry.get();
        if (observer != null) {
            observer.onPurchaseResult(rc);
        }
    }
}
