/*
 * Dialog button listener that opens its stored Uri with an ACTION_VIEW intent from the premium
 * features activity, whichever button was pressed.
 */
package valnorel;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.valnorel.android.billing.PremiumFeaturesActivity;

public class OpenUriClickListener
  implements DialogInterface.OnClickListener
{
  final PremiumFeaturesActivity activity;
  final Uri uri;

  public OpenUriClickListener(PremiumFeaturesActivity activity, Uri uri)
  {
    this.activity = activity;
    this.uri = uri;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent("android.intent.action.VIEW", this.uri);
    this.activity.startActivity(intent);
  }
}
