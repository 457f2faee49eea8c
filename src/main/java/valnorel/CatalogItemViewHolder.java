/*
 * Caches one row's name and price views; PremiumFeaturesAdapter.getView stores it as the row's
 * tag.
 */
package valnorel;

import android.widget.TextView;

public class CatalogItemViewHolder
{
  TextView nameView;
  TextView priceView;
}
