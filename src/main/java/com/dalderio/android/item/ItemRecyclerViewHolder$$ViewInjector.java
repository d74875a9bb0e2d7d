/*
 * Binds an item row's views from source into an ItemRecyclerViewHolder. Every field is required
 * except supplier, which uses an optional lookup that leaves the field null when the layout has no
 * supplier view. reset nulls all six fields again.
 */
package com.dalderio.android.item;


import butterknife.ButterKnife;
import com.dalderio.android.R;


public class ItemRecyclerViewHolder$$ViewInjector<T extends ItemRecyclerViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.thumbView = finder.castView(finder.findRequiredView(source, R.id.thumb, "field 'thumbView'"), R.id.thumb, "field 'thumbView'");
    target.soldOutView = finder.castView(finder.findRequiredView(source, R.id.sold_out, "field 'soldOutView'"), R.id.sold_out, "field 'soldOutView'");
    target.titleView = finder.castView(finder.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'");
    target.priceView = finder.castView(finder.findRequiredView(source, R.id.item_price, "field 'priceView'"), R.id.item_price, "field 'priceView'");
    // Because this lookup is optional, layouts with and without a supplier label can share this
    // holder, and the holder checks the field for null before styling it.
    target.supplier = finder.castView(finder.findOptionalView(source, R.id.supplier, null), R.id.supplier, "field 'supplier'");
    target.priceLabelView = finder.castView(finder.findRequiredView(source, R.id.priceLabel, "field 'priceLabelView'"), R.id.priceLabel, "field 'priceLabelView'");
  }

  @Override
  public void reset(T target)
  {
    target.thumbView = null;
    target.soldOutView = null;
    target.titleView = null;
    target.priceView = null;
    target.supplier = null;
    target.priceLabelView = null;
  }
}
