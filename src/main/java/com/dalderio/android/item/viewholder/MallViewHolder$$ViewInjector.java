/*
 * Copies view references from an inflated layout into the fields of a MallViewHolder, and clears
 * them again. inject looks up each required view by resource id in source through the Finder,
 * casts it where the field is narrower than View, and stores it on the target. reset sets each of
 * those seventeen fields back to null. inject must run before the holder reads any of its view
 * fields.
 */
package com.dalderio.android.item.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class MallViewHolder$$ViewInjector<T extends MallViewHolder> implements Injector<T> {
    /**
     * Every lookup is required. The quoted field description goes into the error the Finder raises
     * when an id is absent from source, so one missing view stops injection partway, with the
     * earlier fields already set.
     */
    @Override
    public void inject(Finder finder, T target, Object source) {
        // Reused as a scratch reference for each lookup before its castView call.
        View view;
        view = finder.findRequiredView(source, R.id.avatar, "field 'mLogo'");
        // Resource ids and field names differ here, for example mLogo is bound to R.id.avatar and
        // mMallSale to R.id.product_price, so search by id when changing the layout.
        target.mLogo = finder.castView(view, R.id.avatar, "field 'mLogo'");
        view = finder.findRequiredView(source, R.id.merchant_name, "field 'mMallName'");
        target.mMallName = finder.castView(view, R.id.merchant_name, "field 'mMallName'");
        view = finder.findRequiredView(source, R.id.product_price, "field 'mMallSale'");
        target.mMallSale = finder.castView(view, R.id.product_price, "field 'mMallSale'");
        view = finder.findRequiredView(source, R.id.shipping_desc, "field 'mMallDesc'");
        target.mMallDesc = finder.castView(view, R.id.shipping_desc, "field 'mMallDesc'");
        view = finder.findRequiredView(source, R.id.preferential_layout, "field 'mPreferView'");
        target.mPreferView = finder.castView(view, R.id.preferential_layout, "field 'mPreferView'");
        view = finder.findRequiredView(source, R.id.expand_state_icon, "field 'mExpandIcon'");
        target.mExpandIcon = finder.castView(view, R.id.expand_state_icon, "field 'mExpandIcon'");
        // mHeaderContainer, mDetailDivider and mJustSoldDivider are plain View fields, so the
        // found view is stored without a castView step.
        target.mHeaderContainer = finder.findRequiredView(source, R.id.header_container, "field 'mHeaderContainer'");
        view = finder.findRequiredView(source, R.id.detail_layout_top, "field 'mDetailLayoutTop'");
        target.mDetailLayoutTop = finder.castView(view, R.id.detail_layout_top, "field 'mDetailLayoutTop'");
        view = finder.findRequiredView(source, R.id.detail_layout_bottom, "field 'mDetailLayoutBottom'");
        target.mDetailLayoutBottom = finder.castView(view, R.id.detail_layout_bottom, "field 'mDetailLayoutBottom'");
        target.mDetailDivider = finder.findRequiredView(source, R.id.detail_divider, "field 'mDetailDivider'");
        view = finder.findRequiredView(source, R.id.mall_divider, "field 'mOtherMallDivider'");
        target.mOtherMallDivider = finder.castView(view, R.id.mall_divider, "field 'mOtherMallDivider'");
        view = finder.findRequiredView(source, R.id.self_support_icon, "field 'selfSupportIcon'");
        target.selfSupportIcon = finder.castView(view, R.id.self_support_icon, "field 'selfSupportIcon'");
        target.mJustSoldDivider = finder.findRequiredView(source, R.id.just_sold_divider, "field 'mJustSoldDivider'");
        view = finder.findRequiredView(source, R.id.just_sold_label, "field 'mJustSoldLabel'");
        target.mJustSoldLabel = finder.castView(view, R.id.just_sold_label, "field 'mJustSoldLabel'");
        view = finder.findRequiredView(source, R.id.last_sold_items, "field 'mJustSoldContainer'");
        target.mJustSoldContainer = finder.castView(view, R.id.last_sold_items, "field 'mJustSoldContainer'");
        view = finder.findRequiredView(source, R.id.last_sold_items_container, "field 'mJustSoldContent'");
        target.mJustSoldContent = finder.castView(view, R.id.last_sold_items_container, "field 'mJustSoldContent'");
        view = finder.findRequiredView(source, R.id.enter_mall_btn, "field 'mEnterMallBtn'");
        target.mEnterMallBtn = finder.castView(view, R.id.enter_mall_btn, "field 'mEnterMallBtn'");
    }

    /**
     * Nulls every field that inject set, so the holder no longer references those views; the views
     * themselves are left untouched.
     */
    @Override
    public void reset(T target) {
        target.mLogo = null;
        target.mMallName = null;
        target.mMallSale = null;
        target.mMallDesc = null;
        target.mPreferView = null;
        target.mExpandIcon = null;
        target.mHeaderContainer = null;
        target.mDetailLayoutTop = null;
        target.mDetailLayoutBottom = null;
        target.mDetailDivider = null;
        target.mOtherMallDivider = null;
        target.selfSupportIcon = null;
        target.mJustSoldDivider = null;
        target.mJustSoldLabel = null;
        target.mJustSoldContainer = null;
        target.mJustSoldContent = null;
        target.mEnterMallBtn = null;
    }
}
