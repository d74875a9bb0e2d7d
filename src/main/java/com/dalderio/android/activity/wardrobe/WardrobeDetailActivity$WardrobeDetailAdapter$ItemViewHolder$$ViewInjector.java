/*
 * Assigns the eight views of the product row holder from their layout ids, and reset clears the
 * same eight fields again. inject and reset name the same fields, so a view added to the holder
 * needs a line in both. Otherwise reset would leave that view referenced.
 */
package com.dalderio.android.activity.wardrobe;


import butterknife.ButterKnife;

import com.dalderio.android.R;

public class WardrobeDetailActivity$WardrobeDetailAdapter$ItemViewHolder$$ViewInjector implements ButterKnife.Injector<WardrobeDetailActivity$WardrobeDetailAdapter$ItemViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, final WardrobeDetailActivity$WardrobeDetailAdapter$ItemViewHolder target, Object source) {
    // Each lookup passes the field name that is used in the failure message when the id is absent
    // from the inflated row.
    target.container = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.itemImg = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
    target.itemName = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.price = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.usPrice = finder.findRequiredView(source, R.id.us_price, "field 'usPrice'");
    target.mall = finder.findRequiredView(source, R.id.mall, "field 'mall'");
    target.mallIcon = finder.findRequiredView(source, R.id.mall_icon, "field 'mallIcon'");
    target.soldout = finder.findRequiredView(source, R.id.soldout, "field 'soldout'");
  }

  /**
   * Nulling every field drops the holder's references to the row's views.
   */
  @Override public void reset(WardrobeDetailActivity$WardrobeDetailAdapter$ItemViewHolder target) {
    target.container = null;
    target.itemImg = null;
    target.itemName = null;
    target.price = null;
    target.usPrice = null;
    target.mall = null;
    target.mallIcon = null;
    target.soldout = null;
  }
}
