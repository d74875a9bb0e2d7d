/*
 * Fills the mall row holder's eight view fields from views found by id under source, and sets all
 * of them back to null in reset.
 */
package com.dalderio.android.activity;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class ItemDetailActivity$MallViewHolder$$ViewInjector implements ButterKnife.Injector<ItemDetailActivity$MallViewHolder> {
    @Override public void inject(ButterKnife.Finder finder, final ItemDetailActivity$MallViewHolder target, Object source) {
        // findRequiredView fails when the id is absent, and the quoted text names the field in
        // that error.
        target.logo = finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
        target.url = finder.findRequiredView(source, R.id.url, "field 'mUrl'");
        target.desc = finder.findRequiredView(source, R.id.desc, "field 'mDesc'");
        target.itemCount = finder.findRequiredView(source, R.id.mall_item_count, "field 'mItemCount'");
        target.usShipping = finder.findRequiredView(source, R.id.us_shipping, "field 'mUsShipping'");
        target.country = finder.findRequiredView(source, R.id.country, "field 'mCountry'");
        target.container = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
        target.usShippingTitle = finder.findRequiredView(source, R.id.us_shipping_title, "field 'mUsShippingTitle'");
    }

    /**
     * Dropping the references lets the row's views be collected once the holder is done with them.
     */
    @Override public void reset(ItemDetailActivity$MallViewHolder target) {
        target.logo = null;
        target.url = null;
        target.desc = null;
        target.itemCount = null;
        target.usShipping = null;
        target.country = null;
        target.container = null;
        target.usShippingTitle = null;
    }
}
