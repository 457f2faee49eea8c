/*
 * Asks the billing service whether billing is supported and passes the answer to
 * BillingSupportHandler. It uses request code -1 and returns the default id, so while that id
 * stays -1 the request is never put in requestsById.
 */
package valnorel;

import android.os.Bundle;
import android.os.RemoteException;

import com.valnorel.android.billing.BillingService;

public class CheckBillingSupportedRequest extends BillingRequest
{
  public CheckBillingSupportedRequest()
  {
    super(-1);
  }

  @Override
  protected final long executeRequest()
    throws RemoteException
  {
    Bundle request = buildRequestBundle("CHECK_BILLING_SUPPORTED");
    Bundle response = BillingService.billingServiceInterface.sendBillingRequest(request);
    // The answer is yes only when the returned int equals RESULT_OK's enum ordinal, so the enum
    // order must match the service's codes.
    BillingSupportHandler.onBillingSupported(response.getInt("RESPONSE_CODE") == ResponseCode.RESULT_OK.ordinal());
    return RequestIds.defaultRequestId;
  }
}
