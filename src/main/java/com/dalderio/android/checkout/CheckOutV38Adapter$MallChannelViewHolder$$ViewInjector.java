/*
 * Finds the mall channel row's five views (shipping, its description, the channel chooser, the
 * discounts container and the price summary) by id and stores them in the holder's fields. Each
 * lookup throws if the id is absent from the row or the view is not of the field's type. reset
 * sets all five fields back to null, so the holder no longer keeps the row's views after
 * unbinding.
 */
package com.dalderio.android.checkout;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class CheckOutV38Adapter$MallChannelViewHolder$$ViewInjector<T extends CheckOutV38Adapter.MallChannelViewHolder>
    implements ButterKnife.Injector<T> {
  /**
   * Binds the row's views by id into the holder's fields.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    target.shipping = finder.castView(finder.findRequiredView(source, R.id.shipping, "field 'shipping'"), R.id.shipping, "field 'shipping'");
    target.shippingDesc = finder.castView(finder.findRequiredView(source, R.id.mall_shipping, "field 'shippingDesc'"), R.id.mall_shipping, "field 'shippingDesc'");
    target.channelContainer = finder.castView(finder.findRequiredView(source, R.id.chooser_channel, "field 'channelContainer'"), R.id.chooser_channel, "field 'channelContainer'");
    target.discountContainer = finder.castView(finder.findRequiredView(source, R.id.mall_discounts, "field 'discountContainer'"), R.id.mall_discounts, "field 'discountContainer'");
    target.priceSummary = finder.castView(finder.findRequiredView(source, R.id.price_summary, "field 'priceSummary'"), R.id.price_summary, "field 'priceSummary'");
  }

  @Override public void reset(T target) {
    target.shipping = null;
    target.shippingDesc = null;
    target.channelContainer = null;
    target.discountContainer = null;
    target.priceSummary = null;
  }
}
