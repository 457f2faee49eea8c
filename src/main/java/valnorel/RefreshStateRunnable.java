/*
 * Copies the purchase manager's current purchased and pending sku sets into the catalog adapter.
 * Each setter calls notifyDataSetChanged, so one run redraws the list twice.
 */
package valnorel;

import com.valnorel.android.billing.PremiumFeaturesActivity;

public class RefreshStateRunnable
  implements Runnable
{
  final PremiumFeaturesActivity activity;

  public RefreshStateRunnable(PremiumFeaturesActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    PremiumFeaturesActivity.getCatalogAdapter(this.activity).setPurchased(PremiumFeaturesActivity.getValnorelApp(this.activity).purchaseManager.getPurchasedSkus());
    PremiumFeaturesActivity.getCatalogAdapter(this.activity).setPending(PremiumFeaturesActivity.getValnorelApp(this.activity).purchaseManager.getPendingSkus());
  }
}
