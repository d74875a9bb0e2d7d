/*
 * Binds CheckoutActivity's toolbar, list, price texts, checkout button and bottom bar from a
 * source view through ButterKnife's Finder, and wires the checkout button's click to
 * confirmCheckout; reset nulls the same six fields.
 */
package com.dalderio.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class CheckoutActivity$$ViewInjector implements ButterKnife.Injector<CheckoutActivity> {
    @Override public void inject(ButterKnife.Finder finder, CheckoutActivity target, Object source)
    {
        target.toolbar = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        // The id here is a raw number rather than an R constant; like the other lookups,
        // findRequiredView throws if no view with it exists.
        target.listView = finder.findRequiredView(source, 16908298, "field 'mList'");
        target.priceSummary = finder.findRequiredView(source, R.id.price_summary, "field 'mPriceSummary'");
        target.totalPrice = finder.findRequiredView(source, R.id.total_price, "field 'mTotalPrice'");
        View v = finder.findRequiredView(source, R.id.checkout, "field 'mCheckout' and method 'onClick'");
        target.checkoutButton = (TextView) v;
        // DebouncingOnClickListener ignores a second click that arrives before it re-enables, so a
        // rapid double tap calls confirmCheckout only once.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.confirmCheckout();
            }
        });
        target.bottomBar = finder.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'");
    }

    @Override public void reset(CheckoutActivity target)
    {
        target.toolbar = null;
        target.listView = null;
        target.priceSummary = null;
        target.totalPrice = null;
        target.checkoutButton = null;
        target.bottomBar = null;
    }
}
