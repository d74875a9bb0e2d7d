/*
 * Binds the checkout footer's coupon, agreement and cash-use views onto a FooterViewHolder and
 * sends clicks on the coupon row to chooseCoupon. reset nulls all eight fields, so none of them
 * may be read after it.
 */
package com.dalderio.android.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class CheckoutActivity$FooterViewHolder$$ViewInjector implements ButterKnife.Injector<CheckoutActivity$FooterViewHolder> {
    @Override public void inject(ButterKnife.Finder finder, CheckoutActivity$FooterViewHolder target, Object source)
    {
        View v = finder.findRequiredView(source, R.id.choose_coupon, "field 'mChooseCoupon' and method 'chooseCoupon'");
        // The same view serves as both the couponLayout field and the click target, so it is cast
        // once and the listener is then set on it.
        target.couponLayout = (RelativeLayout)v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // The tapped view is passed on, but chooseCoupon only uses the holder's activity.
                target.chooseCoupon(p);
            }
        });
        target.couponText = finder.findRequiredView(source, R.id.coupon, "field 'mCoupon'");
        // A raw numeric id is used here instead of an R constant; the footer layout must still
        // contain a view with that id.
        target.couponIcon = finder.findRequiredView(source, 16908294, "field 'mCouponIcon'");
        target.couponPrice = finder.findRequiredView(source, R.id.coupon_price, "field 'mCouponPrice'");
        target.agreementText = finder.findRequiredView(source, R.id.agreement, "field 'mAgreement'");
        target.cashLayout = finder.findRequiredView(source, R.id.cash_use_layout, "field 'mCash_use_layout'");
        target.cashText = finder.findRequiredView(source, R.id.cash_user_text, "field 'mCash_user_text'");
        // The switch gets its change listener later, in CheckoutActivity.bindPriceDetail, once a
        // price answer arrives.
        target.cashSwitch = finder.findRequiredView(source, R.id.switch_button, "field 'mSwitch_button'");
    }

    @Override public void reset(CheckoutActivity$FooterViewHolder target)
    {
        target.couponLayout = null;
        target.couponText = null;
        target.couponIcon = null;
        target.couponPrice = null;
        target.agreementText = null;
        target.cashLayout = null;
        target.cashText = null;
        target.cashSwitch = null;
    }
}
