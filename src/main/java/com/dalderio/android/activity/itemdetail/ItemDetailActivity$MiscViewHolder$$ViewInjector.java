/*
 * Attaches a misc row's views to its holder and detaches them again. inject looks up each view by
 * resource id in source through the Finder, casts it to the type of the target field and stores
 * it. The anchor view also gets a click listener that calls toggleExpand. reset nulls each of the
 * fourteen fields that inject sets, so the holder stops referencing the row's views.
 */
package com.dalderio.android.activity.itemdetail;

import butterknife.ButterKnife;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class ItemDetailActivity$MiscViewHolder$$ViewInjector<T extends ItemDetailActivity$MiscViewHolder> implements ButterKnife.Injector<T> {

	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView throws when the id is missing from source, and castView throws when the
		// view has the wrong type; the quoted field text goes into that error message.
		target.title = finder.castView(finder.findRequiredView(source, R.id.item_detail_title, "field 'mTitle'"), R.id.item_detail_title, "field 'mTitle'");
		target.salePrice = finder.castView(finder.findRequiredView(source, R.id.sale_price, "field 'mSalePrice'"), R.id.sale_price, "field 'mSalePrice'");
		target.viewStub = finder.castView(finder.findRequiredView(source, R.id.price_update_badge, "field 'mViewStub'"), R.id.price_update_badge, "field 'mViewStub'");
		// These three fields are plain View, so the found view is stored without a cast.
		target.priceUpdated = finder.findRequiredView(source, R.id.price_updated, "field 'mPriceUpdated'");
		target.priceUpdating = finder.findRequiredView(source, R.id.price_updating, "field 'mPriceUpdating'");
		target.priceUpdateSection = finder.findRequiredView(source, R.id.price_update_section, "field 'mPrice_update_section'");
		target.broadcastDesc = finder.castView(finder.findRequiredView(source, R.id.broadcast2, "field 'mBroadcastDesc'"), R.id.broadcast2, "field 'mBroadcastDesc'");
		target.chinaPrice = finder.castView(finder.findRequiredView(source, R.id.broadcast, "field 'mChinaPrice'"), R.id.broadcast, "field 'mChinaPrice'");
		target.itemCount = finder.castView(finder.findRequiredView(source, R.id.new_items, "field 'mItemCount'"), R.id.new_items, "field 'mItemCount'");
		target.usShipping = finder.castView(finder.findRequiredView(source, R.id.us_shipping, "field 'mUsShipping'"), R.id.us_shipping, "field 'mUsShipping'");
		target.country = finder.castView(finder.findRequiredView(source, R.id.country, "field 'mCountry'"), R.id.country, "field 'mCountry'");
		View view;
		// The anchor is looked up once and kept in view, so the same instance is both cast into
		// the field and given the listener.
		view = finder.findRequiredView(source, R.id.anchor, "field 'mAnchor' and method 'click'");
		target.anchor = finder.castView(view, R.id.anchor, "field 'mAnchor'");
		// The debouncing listener ignores repeat clicks that arrive before its posted re-enable
		// runs on the main thread, so a rapid double tap toggles only once.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View v) {
					// This cast cannot fail, because it is the same view that was already cast to
					// TextView for the anchor field.
					target.toggleExpand((TextView) v);
				}
			});
		target.expandShippingDesc = finder.castView(finder.findRequiredView(source, R.id.expand_shipping_desc, "field 'mExpandShippingDesc'"), R.id.expand_shipping_desc, "field 'mExpandShippingDesc'");
		target.expandingContainer = finder.castView(finder.findRequiredView(source, R.id.expanding_container, "field 'mExpandingContainer'"), R.id.expanding_container, "field 'mExpandingContainer'");
	}

	@Override public void reset(T target) {
		target.title = null;
		target.salePrice = null;
		target.viewStub = null;
		target.priceUpdated = null;
		target.priceUpdating = null;
		target.priceUpdateSection = null;
		target.broadcastDesc = null;
		target.chinaPrice = null;
		target.itemCount = null;
		target.usShipping = null;
		target.country = null;
		target.anchor = null;
		target.expandShippingDesc = null;
		target.expandingContainer = null;
	}
}
