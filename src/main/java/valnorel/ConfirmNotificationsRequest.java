/*
 * Sends the CONFIRM_NOTIFICATIONS call with the given notify ids and returns the service's
 * REQUEST_ID, or the default id when the reply has none. onResponseCode then tells the purchase
 * manager that the notifications are confirmed and reloads purchases.
 */
package valnorel;

import android.os.Bundle;
import android.os.RemoteException;

import com.valnorel.android.billing.BillingService;
import com.valnorel.android.phone.ValnorelApp;

public class ConfirmNotificationsRequest extends BillingRequest
{
  final String[] notifyIds;

  public ConfirmNotificationsRequest(int requestCode, String[] notifyIds)
  {
    super(requestCode);
    this.notifyIds = notifyIds;
  }

  @Override
  protected final long executeRequest()
    throws RemoteException
  {
    Bundle request = buildRequestBundle("CONFIRM_NOTIFICATIONS");
    request.putStringArray("NOTIFY_IDS", notifyIds);
    Bundle response = BillingService.billingServiceInterface.sendBillingRequest(request);
    // The converted code is not kept here; the id below is read from the same reply.
    checkResponseCode(response);
    return response.getLong("REQUEST_ID", RequestIds.defaultRequestId);
  }

  @Override
  protected final void onResponseCode(ResponseCode rc)
  {
    super.onResponseCode(rc);

    ValnorelApp app = ValnorelApp.getInstance();
    // Both steps run whatever the response code is, with the confirmation before the reload.
    app.purchaseManager.onNotificationsConfirmed();
    app.purchaseManager.reloadPurchases();
  }
}
