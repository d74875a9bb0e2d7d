/*
 * Binds the price-breakdown popup's views into a SubmitOrderFragment.PriceDetailViewHolder. inject
 * casts eight required views from the inflated price_detail layout: the total text, the close
 * arrow, five HorizontalThreeLineText rows whose secondary text the fragment's inflate method
 * fills, and the saving text. reset nulls all eight again.
 */
package com.dalderio.android.fragment.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.widget.HorizontalThreeLineText;

public class SubmitOrderFragment$PriceDetailViewHolder$$ViewInjector implements ButterKnife.Injector<SubmitOrderFragment.PriceDetailViewHolder> {
  /**
   * This runs from the holder's constructor, once per price popup. Every id must exist in that
   * layout, or the lookup throws before the popup is built.
   */
  @Override public void inject(ButterKnife.Finder finder, SubmitOrderFragment.PriceDetailViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.total_price, "field 'total_price'");
    target.total_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.down, "field 'down'");
    target.down = (ImageView) view;
    view = finder.findRequiredView(source, R.id.us_price, "field 'us_price'");
    target.us_price = (HorizontalThreeLineText) view;
    view = finder.findRequiredView(source, R.id.shopping_fee, "field 'shopping_fee'");
    target.shopping_fee = (HorizontalThreeLineText) view;
    view = finder.findRequiredView(source, R.id.us_shipping_fee, "field 'us_shipping_fee'");
    target.us_shipping_fee = (HorizontalThreeLineText) view;
    view = finder.findRequiredView(source, R.id.i18n_shipping_fee, "field 'i18n_shipping_fee'");
    target.i18n_shipping_fee = (HorizontalThreeLineText) view;
    view = finder.findRequiredView(source, R.id.tax, "field 'tax'");
    target.tax = (HorizontalThreeLineText) view;
    view = finder.findRequiredView(source, R.id.shipping_saving, "field 'shipping_saving'");
    target.shipping_saving = (TextView) view;
  }

  /**
   * This drops all eight view references, so the holder no longer keeps the popup's view tree
   * alive.
   */
  @Override public void reset(SubmitOrderFragment.PriceDetailViewHolder target) {
    target.total_price = null;
    target.down = null;
    target.us_price = null;
    target.shopping_fee = null;
    target.us_shipping_fee = null;
    target.i18n_shipping_fee = null;
    target.tax = null;
    target.shipping_saving = null;
  }
}
