/*
 * Background loop that sends the same signed purchase to the server and sleeps 30 seconds between
 * passes. It stops once a reply has no error and carries a nonce that NonceStore knows. It then
 * removes that nonce and, when the reply lists notification ids, starts BillingService with a
 * CONFIRM_NOTIFICATION intent carrying them. An unknown nonce posts an error toast through the
 * handler, and the loop keeps going. start sets the running flag before the thread runs, and
 * cancel clears it.
 */
package valnorel;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.valnorel.android.billing.BillingService;
import com.valnorel.android.phone.ValnorelApp;

public class PendingPurchaseThread extends Thread
{
  private String signedData;
  private String signature;
  private boolean running = false;
  final InAppServerClient client;
  ValnorelApp app = ValnorelApp.getInstance();
  private Handler mHandler;

  public PendingPurchaseThread(InAppServerClient client, String signedData, String signature, Handler handler)
  {
    super("PendingPurchaseThread");
    this.client = client;
    this.signedData = signedData;
    this.signature = signature;
    this.mHandler = handler;
  }

  @Override
  public void run()
  {
    // Declared outside the loop, so after a failed send the previous pass's reply is examined
    // again.
    ServerResponse response = null;
    while (this.running) {
      try {
        response = this.client.sendPurchase(this.signedData, this.signature);
      } catch (Exception e) {
        Log.e("InAppServer", e.getMessage());
      }

      if ((response != null) && (TextUtils.isEmpty(response.errorMessage)) && (!TextUtils.isEmpty(response.nonce)))
      {
        // A nonce that is not a decimal long throws NumberFormatException here, outside the try,
        // which ends the thread.
        long nonce = Long.valueOf(response.nonce).longValue();
        if (NonceStore.isNonceKnown(nonce))
        {
          NonceStore.removeNonce(nonce);

          // With a null or empty notification list, no confirmation intent is sent, but the loop
          // still stops.
          if ((response.notificationList != null) && (!response.notificationList.isEmpty())) {
            String[] notifyIds = response.notificationList.toArray(new String[response.notificationList.size()]);
            Intent confirmNotifications = new Intent("com.valnorel.android.billing.CONFIRM_NOTIFICATION");
            confirmNotifications.setClass(this.app.getApplicationContext(), BillingService.class);
            confirmNotifications.putExtra("notification_id", notifyIds);
            this.app.startService(confirmNotifications);
          }
          this.running = false;
        } else {
          // The nonce is not removed here, and the same purchase is sent again after the sleep.
          this.mHandler.post(new ErrorToastRunnable(this));
        }
      }

      // Skips the sleep once the purchase has been handled, so the thread exits at once.
      if (this.running)
        try {
          sleep(30000L);
        } catch (InterruptedException e) {
          // An interrupt is only logged; the loop continues while the running flag is still set.
          Log.e("InAppServer", e.getMessage());
        }
    }
  }

  @Override
  public synchronized void start()
  {
    // The flag must be true before super.start, or run would see false and end without sending.
    this.running = true;
    super.start();
  }

  public final void cancel() {
    synchronized (this) {
      this.running = false;
    }
  }

  protected final synchronized boolean isRunning() {
    return this.running;
  }
}
