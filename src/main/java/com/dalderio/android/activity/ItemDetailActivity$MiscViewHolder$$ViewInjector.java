/*
 * Fills the price row holder's fifteen view fields from views found by id under source, and nulls
 * each one in reset. Every lookup is required, so a layout missing any of these ids makes inject
 * fail with the quoted field name.
 */
package com.dalderio.android.activity;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class ItemDetailActivity$MiscViewHolder$$ViewInjector implements ButterKnife.Injector<ItemDetailActivity$MiscViewHolder> {
    @Override public void inject(ButterKnife.Finder finder, final ItemDetailActivity$MiscViewHolder target, Object source) {
        target.title = finder.findRequiredView(source, R.id.item_show_title, "field 'mTitle'");
        target.salePrice = finder.findRequiredView(source, R.id.sale_price, "field 'mSalePrice'");
        target.discount = finder.findRequiredView(source, R.id.discount, "field 'mDiscount'");
        // The holder field has type PriceChangeFetcherView, so the view at this id must be one, or
        // the assignment fails with a cast error.
        target.priceFetcher = finder.findRequiredView(source, R.id.price_fetcher, "field 'mPriceFetcher'");
        // This id comes from the platform's android.R, not the app's R, so the layout must declare
        // it in the android namespace.
        target.progress = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
        target.retailPrice = finder.findRequiredView(source, R.id.retail_price, "field 'mRetailPrice'");
        target.discountDesc = finder.findRequiredView(source, R.id.discount_desc, "field 'mDiscountDesc'");
        target.broadcastDesc = finder.findRequiredView(source, R.id.broadcast_desc, "field 'mBroadcastDesc'");
        target.greenBg = finder.findRequiredView(source, R.id.green_bg, "field 'mGreenBg'");
        target.thumb = finder.findRequiredView(source, R.id.thumb, "field 'mThumb'");
        target.bgThumb = finder.findRequiredView(source, R.id.bg_thumb, "field 'mBgThumb'");
        target.fetchProgress = finder.findRequiredView(source, R.id.fetch_progress, "field 'mFetchProgress'");
        target.fetchSuccess = finder.findRequiredView(source, R.id.fetch_success, "field 'mFetchSuccess'");
        target.fetchFail = finder.findRequiredView(source, R.id.fetch_fail, "field 'mFetchFail'");
        target.speaker = finder.findRequiredView(source, R.id.speaker, "field 'mSpeaker'");
    }

    /**
     * Nulling every field releases the row's views, so the holder must be injected again before
     * its fields are used.
     */
    @Override public void reset(ItemDetailActivity$MiscViewHolder target) {
        target.title = null;
        target.salePrice = null;
        target.discount = null;
        target.priceFetcher = null;
        target.progress = null;
        target.retailPrice = null;
        target.discountDesc = null;
        target.broadcastDesc = null;
        target.greenBg = null;
        target.thumb = null;
        target.bgThumb = null;
        target.fetchProgress = null;
        target.fetchSuccess = null;
        target.fetchFail = null;
        target.speaker = null;
    }
}
