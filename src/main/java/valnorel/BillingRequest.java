/*
 * Base for calls to the billing service: each instance owns a BillingService set to the app
 * context, and subclasses build and send one call in executeRequest. execute first tries
 * tryExecute, which sends only while the shared BillingService.billingServiceInterface is set;
 * otherwise it binds the service and queues the request in BillingService.pendingRequests. A send
 * that returns an id of 0 or more stores the request in BillingService.requestsById under that id.
 * A RemoteException clears the shared interface, so the next execute of any request binds again.
 */
package valnorel;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.valnorel.android.billing.BillingService;
import com.valnorel.android.phone.ValnorelApp;

public abstract class BillingRequest
{
  private final int requestCode;
  protected BillingService billingService;
  protected long requestId;

  public BillingRequest(int requestCode)
  {
    this.requestCode = requestCode;
    this.billingService = new BillingService();
    this.billingService.setContext(ValnorelApp.getContext());
  }

  public final int getRequestCode()
  {
    return this.requestCode;
  }

  public final boolean execute()
  {
    boolean success = true;
    if (!tryExecute())
    {
      // Returns true once binding starts, even though nothing has been sent yet; it returns false
      // only when both the direct send and the bind fail.
      if (this.billingService.bindBillingService())
        BillingService.pendingRequests.add(this);
      else
        success = false;
    }
    return success;
  }

  public final boolean tryExecute()
  {
    boolean success = false;
    if (BillingService.billingServiceInterface != null) {
      try {
        this.requestId = executeRequest();
        // Ids below 0, such as the default -1, are kept out of requestsById, yet the send still
        // counts as a success.
        if (this.requestId >= 0L) {
          BillingService.requestsById.put(this.requestId, this);
        }
        success = true;
      } catch (RemoteException e) {
        onRemoteException(e);
      }
    }

    return success;
  }

  protected abstract long executeRequest()
    throws RemoteException;

  protected void onRemoteException(RemoteException e)
  {
    Log.w("BillingRequest", "remote billing service crashed");
    BillingService.billingServiceInterface = null;
  }

  /**
   * Empty hook that subclasses override to react to a response code.
   */
  protected void onResponseCode(ResponseCode rc)
  {
  }

  protected final Bundle buildRequestBundle(String method)
  {
    Bundle request = new Bundle();
    request.putString("BILLING_REQUEST", method);
    request.putInt("API_VERSION", 1);
    request.putString("PACKAGE_NAME", this.billingService.getPackageName());
    return request;
  }

  protected static void checkResponseCode(Bundle response)
  {
    ResponseCode.fromInt(response.getInt("RESPONSE_CODE"));
  }
}
