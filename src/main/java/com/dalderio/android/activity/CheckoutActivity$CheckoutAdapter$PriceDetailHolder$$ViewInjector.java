package com.dalderio.android.activity;

import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds freight, commission and tax by id. reset clears them again.
 */
public class CheckoutActivity$CheckoutAdapter$PriceDetailHolder$$ViewInjector implements ButterKnife.Injector<CheckoutActivity$CheckoutAdapter$PriceDetailHolder> {
    @Override public void inject(ButterKnife.Finder finder, CheckoutActivity$CheckoutAdapter$PriceDetailHolder target, Object source)
    {
        target.freight = (TextView)finder.findRequiredView(source, 2131690307, "field 'mFreight'");
        target.commission = (TextView)finder.findRequiredView(source, 2131690308, "field 'mCommission'");
        target.tax = (TextView)finder.findRequiredView(source, 2131689914, "field 'mTax'");
    }

    @Override public void reset(CheckoutActivity$CheckoutAdapter$PriceDetailHolder target)
    {
        target.freight = null;
        target.commission = null;
        target.tax = null;
    }
}
