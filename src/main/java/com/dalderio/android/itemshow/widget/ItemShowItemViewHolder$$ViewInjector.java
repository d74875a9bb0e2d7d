package com.dalderio.android.itemshow.widget;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class ItemShowItemViewHolder$$ViewInjector<T extends ItemShowItemViewHolder> implements Injector<T> {

  @Override public void inject(Finder finder, final T target, Object source) {
    // itemContainer is a plain View, so unlike the other fields it needs no castView check.
    target.itemContainer = (android.view.View) finder.findRequiredView(source, 2131690294, "field 'itemContainer'");
    target.itemImage = (android.widget.ImageView) finder.castView((android.view.View) finder.findRequiredView(source, 2131689868, "field 'itemImage'"), 2131689868, "field 'itemImage'");
    target.salePrice = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, 2131690310, "field 'salePrice'"), 2131690310, "field 'salePrice'");
    target.itemName = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, 2131690312, "field 'itemName'"), 2131690312, "field 'itemName'");
    target.orgPrice = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, 2131690311, "field 'orgPrice'"), 2131690311, "field 'orgPrice'");
  }

  /**
   * Clears every bound field to null; the holder's views must not be used after this.
   */
  @Override public void reset(T target) {
    target.itemContainer = null;
    target.itemImage = null;
    target.salePrice = null;
    target.itemName = null;
    target.orgPrice = null;
  }
}
