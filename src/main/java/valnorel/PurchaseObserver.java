/*
 * Links billing results to the premium features activity: it launches purchase intents, passes
 * signed purchase data to InAppServerClient, and turns response codes into toasts, a dialog and a
 * preference flag. The constructor looks up startIntentSender(IntentSender, Intent, int, int, int)
 * on the activity's class by reflection. startPendingIntent calls that method when it was found
 * and otherwise falls back to PendingIntent.send. The five-slot argument array is kept and
 * refilled on each launch.
 */
package valnorel;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.valnorel.android.billing.PremiumFeaturesActivity;
import com.valnorel.android.voixtalk.app.R;

import java.lang.reflect.Method;

public class PurchaseObserver
{
  private final Activity context;
  /**
   * Null when the reflective lookup failed, which selects the PendingIntent.send fallback.
   */
  private Method startIntentSenderMethod;
  private Object[] invokeArgs;
  private final Class[] invokeParamTypes;
  final PremiumFeaturesActivity activity;
  private final Handler mHandler;

  public PurchaseObserver(PremiumFeaturesActivity activity, Handler handler)
  {
    this.activity = activity;
    this.invokeArgs = new Object[5];
    this.invokeParamTypes = new Class[] { IntentSender.class, Intent.class, Integer.TYPE, Integer.TYPE, Integer.TYPE };
    this.context = activity;
    this.mHandler = handler;
    try {
      // getMethod searches public methods, including inherited ones; either exception leaves the
      // field null.
      this.startIntentSenderMethod = this.context.getClass().getMethod("startIntentSender", this.invokeParamTypes);
    } catch (SecurityException e) {
      this.startIntentSenderMethod = null;
    } catch (NoSuchMethodException e) {
      this.startIntentSenderMethod = null;
    }
  }

  final void startPendingIntent(PendingIntent pendingIntent, Intent intent) {
    if (this.startIntentSenderMethod != null)
      try {
        // The slots follow the signature: the intent sender, the fill-in intent, then flags mask,
        // flags values and extra flags, all 0.
        this.invokeArgs[0] = pendingIntent.getIntentSender();
        this.invokeArgs[1] = intent;
        this.invokeArgs[2] = Integer.valueOf(0);
        this.invokeArgs[3] = Integer.valueOf(0);
        this.invokeArgs[4] = Integer.valueOf(0);
        // Any failure here, including an exception thrown inside the invoked method, is only
        // logged, and the fallback is not tried.
        this.startIntentSenderMethod.invoke(this.context, this.invokeArgs);
      } catch (Exception e) {
        Log.e("PurchaseObserver", "error starting activity", e);
      }
    else
      try {
        // Sends with result code 0 and the given intent as fill-in, with the activity as context.
        pendingIntent.send(this.context, 0, intent);
      } catch (PendingIntent.CanceledException e) {
        Log.e("PurchaseObserver", "error starting activity", e);
      }
  }

  final void requestPurchase(String signedData, String signature)
  {
    // The handler is passed on so that the thread's error toasts run on the handler's thread.
    InAppServerClient.getInstance().startPendingPurchase(signedData, signature, this.mHandler);
  }

  public final void onRestoreFinished(boolean success)
  {
    // On success it runs the restore check before marking billing as supported; on failure it
    // shows dialog 2.
    if (success) {
      PremiumFeaturesActivity.restoreTransactionsIfNeeded(this.activity);
      PremiumFeaturesActivity.markBillingSupported(this.activity);
    } else {
      this.activity.showDialog(2);
    }
  }

  public final void onPurchaseResult(ResponseCode purchaseState)
  {
    String message;
    // Each listed code has its own message, and any other code gets the generic billing error
    // text.
    if (purchaseState == ResponseCode.RESULT_OK)
      message = this.activity.getString(R.string.billing_sending_purchase_request, new Object[] { purchaseState });
    else if (purchaseState == ResponseCode.RESULT_USER_CANCELED)
      message = this.activity.getString(R.string.billing_dismissed_purchase_dialog);
    else if (purchaseState == ResponseCode.RESULT_SERVICE_UNAVAILABLE)
      message = this.activity.getString(R.string.billing_result_service_unavailable);
    else if (purchaseState == ResponseCode.RESULT_BILLING_UNAVAILABLE)
      message = this.activity.getString(R.string.billing_result_billing_unavailable);
    else if (purchaseState == ResponseCode.RESULT_ITEM_UNAVAILABLE) {
      message = this.activity.getString(R.string.billing_result_item_unavailable);
    }
    else message = this.activity.getString(R.string.billing_result_error);

    PremiumFeaturesActivity.showToast(this.activity, message);
  }

  public final void onRestoreResponse(ResponseCode purchaseState)
  {
    if (purchaseState == ResponseCode.RESULT_OK) {
      // Purchases are reloaded before the skus are read, so the toast reflects what the restore
      // brought back.
      PremiumFeaturesActivity.getValnorelApp(this.activity).purchaseManager.reloadPurchases();

      // With no purchased skus, no toast is shown, but db_initialized is still set below.
      if (!PremiumFeaturesActivity.getValnorelApp(this.activity).purchaseManager.getPurchasedSkus().isEmpty()) {
        PremiumFeaturesActivity.showToast(this.activity, this.activity.getString(R.string.billing_restore_successful));
      }
      // Mode 0 is MODE_PRIVATE, so the flag lives in this activity's own preferences; commit
      // writes it synchronously.
      SharedPreferences prefs = this.activity.getPreferences(0);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("db_initialized", true);
      editor.commit();
    } else {
      PremiumFeaturesActivity.showToast(this.activity, this.activity.getString(R.string.billing_restore_failed));
    }
  }
}
