/*
 * Binds the freight, commission and tax text views of one price-detail row onto its holder; reset
 * nulls them again.
 */
package com.dalderio.android.activity;


import butterknife.ButterKnife;
import com.dalderio.android.R;

public class CheckoutActivity$CheckoutAdapter$PriceDetailHolder$$ViewInjector implements ButterKnife.Injector<CheckoutActivity$CheckoutAdapter$PriceDetailHolder> {
    @Override public void inject(ButterKnife.Finder finder, CheckoutActivity$CheckoutAdapter$PriceDetailHolder target, Object source)
    {
        // Each lookup throws if the row view lacks the id, so item_checkout_price_detail must
        // contain all three views.
        target.freight = finder.findRequiredView(source, R.id.freight, "field 'mFreight'");
        target.commission = finder.findRequiredView(source, R.id.commission, "field 'mCommission'");
        target.tax = finder.findRequiredView(source, R.id.tax, "field 'mTax'");
    }

    @Override public void reset(CheckoutActivity$CheckoutAdapter$PriceDetailHolder target)
    {
        target.freight = null;
        target.commission = null;
        target.tax = null;
    }
}
