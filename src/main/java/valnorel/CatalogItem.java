/*
 * Pairs a sku with its price; every item gets the same fixed name string resource, whatever its
 * sku.
 */
package valnorel;

import com.valnorel.android.voixtalk.app.R;

import java.math.BigDecimal;

public class CatalogItem
{
  public int nameResId;
  public String sku;
  public BigDecimal price;

  public CatalogItem(String sku, BigDecimal price)
  {
    this.sku = sku;
    this.nameResId = R.string.label_codec_g729;
    this.price = price;
  }
}
