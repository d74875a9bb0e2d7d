/*
 * Binds the five view fields of an ItemShowItemViewHolder by looking up each id in the source, and
 * clears them all again on reset.
 */
package com.dalderio.android.itemshow.widget;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class ItemShowItemViewHolder$$ViewInjector<T extends ItemShowItemViewHolder> implements Injector<T> {

  @Override public void inject(Finder finder, final T target, Object source) {
    // findRequiredView fails, naming the quoted field, when the id is absent, and castView
    // converts the found view to the field's declared type.
    target.itemContainer = finder.findRequiredView(source, R.id.item_container, "field 'itemContainer'");
    target.itemImage = finder.castView(finder.findRequiredView(source, R.id.item_image, "field 'itemImage'"), R.id.item_image, "field 'itemImage'");
    target.salePrice = finder.castView(finder.findRequiredView(source, R.id.sale_price, "field 'salePrice'"), R.id.sale_price, "field 'salePrice'");
    target.itemName = finder.castView(finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
    target.orgPrice = finder.castView(finder.findRequiredView(source, R.id.org_price, "field 'orgPrice'"), R.id.org_price, "field 'orgPrice'");
  }

  /**
   * Nulls every bound field so the holder no longer refers to its views.
   */
  @Override public void reset(T target) {
    target.itemContainer = null;
    target.itemImage = null;
    target.salePrice = null;
    target.itemName = null;
    target.orgPrice = null;
  }
}
