/*
 * ButterKnife view injector for SkuPanelFragment that binds its seven view fields by resource id
 * and clears them again on reset.
 */
package com.dalderio.android.fragment.item;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class SkuPanelFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.item.SkuPanelFragment> {
  /**
   * Each view is looked up in source, which is the fragment's root view here. findRequiredView
   * fails with the given description if an id is missing from the layout. It therefore has to run
   * after inflation and before any bound field is read.
   */
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.item.SkuPanelFragment target, Object source) {
    target.thumbImage = finder.findRequiredView(source, R.id.thumb, "field 'mThumbImage'");
    target.titleText = finder.findRequiredView(source, R.id.item_title, "field 'mTitleText'");
    target.priceText = finder.findRequiredView(source, R.id.item_price, "field 'mPriceText'");
    target.selectedAttrText = finder.findRequiredView(source, R.id.attribute_text, "field 'selectedAttrText'");
    target.sizeRuler = finder.findRequiredView(source, R.id.size_ruler, "field 'mSizeRuler'");
    target.skuPanel = finder.findRequiredView(source, R.id.sku_panel, "field 'mSkuPanel'");
    target.addToCart = finder.findRequiredView(source, R.id.add_to_cart, "field 'addToCart'");
  }

  /**
   * Nulls every bound field; the fragment calls this through ButterKnife.reset in onDestroyView so
   * the fields hold no views after the view is gone.
   */
  @Override public void reset(com.dalderio.android.fragment.item.SkuPanelFragment target) {
    target.thumbImage = null;
    target.titleText = null;
    target.priceText = null;
    target.selectedAttrText = null;
    target.sizeRuler = null;
    target.skuPanel = null;
    target.addToCart = null;
  }
}
