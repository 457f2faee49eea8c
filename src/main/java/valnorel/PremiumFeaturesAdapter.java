/*
 * List adapter over catalog items that shows each item's name and either its price, a pending
 * label or a purchased label. A row is disabled when its sku is in the purchased or pending set.
 * Both sets come from the purchase manager in the constructor and are replaced later through
 * setPurchased and setPending, each of which redraws the list. getView reuses rows through
 * CatalogItemViewHolder tags.
 */
package valnorel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnorel.android.billing.PremiumFeaturesActivity;
import com.valnorel.android.voixtalk.app.R;

import java.util.HashSet;
import java.util.Set;

public class PremiumFeaturesAdapter extends ArrayAdapter<CatalogItem>
{
  final PremiumFeaturesActivity activity;
  /**
   * The empty sets are placeholders that the constructor replaces with the purchase manager's
   * sets.
   */
  private Set<String> purchasedSkus = new HashSet<String>();
  private Set<String> pendingSkus = new HashSet<String>();

  public PremiumFeaturesAdapter(PremiumFeaturesActivity activity, Context context, CatalogItem[] catalogItems)
  {
    super(context, R.layout.premium_features_list_item, catalogItems);
    this.activity = activity;

    this.purchasedSkus = PremiumFeaturesActivity.getValnorelApp(activity).purchaseManager.getPurchasedSkus();
    this.pendingSkus = PremiumFeaturesActivity.getValnorelApp(activity).purchaseManager.getPendingSkus();
  }

  /**
   * Keeps the given set itself rather than a copy, and redraws at once.
   */
  public final void setPurchased(Set<String> purchasedSkus) {
    this.purchasedSkus = purchasedSkus;
    notifyDataSetChanged();
  }

  public final void setPending(Set<String> pendingSkus) {
    this.pendingSkus = pendingSkus;
    notifyDataSetChanged();
  }

  @Override
  public boolean areAllItemsEnabled()
  {
    // False so that the list asks isEnabled for each row, since purchased and pending rows are not
    // clickable.
    return false;
  }

  @Override
  public boolean isEnabled(int position)
  {
    CatalogItem item = getItem(position);
    // A sku found in either set gives false; only skus in neither set can be picked.
    return (!this.purchasedSkus.contains(item.sku)) && (!this.pendingSkus.contains(item.sku));
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    // Inflates and looks up the child views only for a new row; a recycled row brings its holder
    // in the tag.
    if (view == null) {
      LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
      view = inflater.inflate(R.layout.premium_features_list_item, parent, false);
      CatalogItemViewHolder catalogItemHolder = new CatalogItemViewHolder();
      catalogItemHolder.nameView = ((TextView)view.findViewById(R.id.catalogItemName));
      catalogItemHolder.priceView = ((TextView)view.findViewById(R.id.catalogItemPrice));
      view.setTag(catalogItemHolder);
    }
    CatalogItemViewHolder holder = (CatalogItemViewHolder)view.getTag();
    CatalogItem catalogItem = getItem(position);

    boolean isItemEnable = isEnabled(position);
    holder.nameView.setText(this.activity.getString(catalogItem.nameResId));
    String price = this.activity.getString(R.string.label_catalog_price, new Object[] { catalogItem.price });
    // Pending is checked first, so a sku in both sets shows the pending label with its price.
    if (!isItemEnable) {
      if (this.pendingSkus.contains(catalogItem.sku)) {
        price = this.activity.getString(R.string.label_pending, new Object[] { catalogItem.price });
      } else {
        price = this.activity.getString(R.string.label_purchased);
      }
    }
    holder.priceView.setText(price);
    // The row's own enabled state mirrors isEnabled, which greys out purchased and pending items.
    view.setEnabled(isItemEnable);
    return view;
  }
}
