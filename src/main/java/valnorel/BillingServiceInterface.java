package valnorel;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The market billing service's binder interface (com.android.vending.billing.IMarketBillingService):
 * one call taking a request bundle and giving a response bundle.
 */
public interface BillingServiceInterface extends IInterface {
    Bundle sendBillingRequest(Bundle request) throws RemoteException;
}
