/*
 * Binds the checkout screen's views to the activity's fields and wires its two click handlers.
 * inject looks up each id in source through the Finder, casts the view to the field's type and
 * assigns it. The checkout container and the detail toggle also get listeners that call the
 * activity's onClick. reset nulls the same twelve fields, so the activity stops referring to the
 * views until inject runs again.
 */
package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class CheckOutV38Activity$$ViewInjector<T extends CheckOutV38Activity>
    implements ButterKnife.Injector<T> {
    /**
     * The Finder decides how ids are resolved against source, so the same lookups serve whatever
     * source the caller passes.
     */
    @Override public void inject(Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, and castView
        // fails when the view is not the field's type. Any layout change must keep every one of
        // these ids and types.
        view = finder.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
        target.mainContainer = finder.castView(view, R.id.main_container, "field 'mainContainer'");

        view = finder.findRequiredView(source, android.R.id.list, "field 'mList'");
        target.mList = finder.castView(view, android.R.id.list, "field 'mList'");

        view = finder.findRequiredView(source, R.id.total_price, "field 'mTotalPrice'");
        target.mTotalPrice = finder.castView(view, R.id.total_price, "field 'mTotalPrice'");

        view = finder.findRequiredView(source, R.id.checkout, "field 'mCheckoutContainer' and method 'onClick'");
        target.mCheckoutContainer = finder.castView(view, R.id.checkout, "field 'mCheckoutContainer'");
        // The listener goes on the view just looked up, which is the object now held in
        // mCheckoutContainer. It keeps target so clicks reach that activity instance.
        view.setOnClickListener(new CheckOutV38Activity$$ViewInjector$1(this, target));

        view = finder.findRequiredView(source, R.id.tv_checkout, "field 'mCheckoutText'");
        target.mCheckoutText = finder.castView(view, R.id.tv_checkout, "field 'mCheckoutText'");

        view = finder.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'");
        target.mBottomBar = finder.castView(view, R.id.bottom_bar, "field 'mBottomBar'");

        view = finder.findRequiredView(source, R.id.show_detail, "field 'mShowDetail' and method 'onClick'");
        target.mShowDetail = finder.castView(view, R.id.show_detail, "field 'mShowDetail'");
        view.setOnClickListener(new CheckOutV38Activity$$ViewInjector$2(this, target));

        view = finder.findRequiredView(source, R.id.detail_grid_layout, "field 'mDetailGridLayout'");
        target.mDetailGridLayout = finder.castView(view, R.id.detail_grid_layout, "field 'mDetailGridLayout'");

        view = finder.findRequiredView(source, R.id.popup, "field 'mPopupLayout'");
        target.mPopupLayout = finder.castView(view, R.id.popup, "field 'mPopupLayout'");

        view = finder.findRequiredView(source, R.id.total_saving, "field 'mTotalSaving'");
        target.mTotalSaving = finder.castView(view, R.id.total_saving, "field 'mTotalSaving'");

        view = finder.findRequiredView(source, R.id.detail, "field 'mDetailLayout'");
        target.mDetailLayout = finder.castView(view, R.id.detail, "field 'mDetailLayout'");

        view = finder.findRequiredView(source, R.id.expired_countdown, "field 'mExpiredCountDown'");
        target.mExpiredCountDown = finder.castView(view, R.id.expired_countdown, "field 'mExpiredCountDown'");
    }

    /**
     * After this every bound field is null, so the activity must not touch its views until inject
     * has run again.
     */
    @Override public void reset(T target) {
        target.mainContainer = null;
        target.mList = null;
        target.mTotalPrice = null;
        target.mCheckoutContainer = null;
        target.mCheckoutText = null;
        target.mBottomBar = null;
        target.mShowDetail = null;
        target.mDetailGridLayout = null;
        target.mPopupLayout = null;
        target.mTotalSaving = null;
        target.mDetailLayout = null;
        target.mExpiredCountDown = null;
    }
}
