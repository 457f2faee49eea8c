/*
 * Shows a long general billing error toast whose text is formatted with the word nonce;
 * PendingPurchaseThread posts it through its Handler.
 */
package valnorel;

import android.widget.Toast;

import com.valnorel.android.voixtalk.app.R;

class ErrorToastRunnable
  implements Runnable
{
  final PendingPurchaseThread owner;

  ErrorToastRunnable(PendingPurchaseThread thread)
  {
    this.owner = thread;
  }

  @Override
  public void run()
  {
    Toast.makeText(this.owner.app, this.owner.app.getString(R.string.billing_error_message_general, new Object[] { "nonce" }), 1).show();
  }
}
