package com.dalderio.android.activity;

import butterknife.ButterKnife;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

/**
 * Every view is required. findRequiredView fails when the layout lacks an ID, and the quoted field
 * name appears in that error.
 */
public class ItemDetailActivity$MallViewHolder$$ViewInjector implements ButterKnife.Injector<ItemDetailActivity$MallViewHolder> {
    @Override public void inject(ButterKnife.Finder finder, final ItemDetailActivity$MallViewHolder target, Object source) {
        target.logo = (ImageView) finder.findRequiredView(source, 2131690583, "field 'mLogo'");
        target.url = (TextView) finder.findRequiredView(source, 2131690590, "field 'mUrl'");
        target.desc = (TextView) finder.findRequiredView(source, 2131689632, "field 'mDesc'");
        target.itemCount = (TextView) finder.findRequiredView(source, 2131690565, "field 'mItemCount'");
        target.usShipping = (TextView) finder.findRequiredView(source, 2131690584, "field 'mUsShipping'");
        target.country = (TextView) finder.findRequiredView(source, 2131690591, "field 'mCountry'");
        target.container = finder.findRequiredView(source, 2131689635, "field 'mContainer'");
        target.usShippingTitle = (TextView) finder.findRequiredView(source, 2131690592, "field 'mUsShippingTitle'");
    }

    /**
     * Nulls exactly the fields set in inject. Keep the two lists in step when adding a view.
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
