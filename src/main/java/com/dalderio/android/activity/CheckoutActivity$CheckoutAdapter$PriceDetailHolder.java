/*
 * Holds the three text views of a price-detail row, filled by injecting from the inflated row in
 * the constructor.
 */
package com.dalderio.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class CheckoutActivity$CheckoutAdapter$PriceDetailHolder {

    // bound by CheckoutActivity$CheckoutAdapter$PriceDetailHolder$$ViewInjector
    TextView freight;
    TextView commission;
    TextView tax;

    CheckoutActivity$CheckoutAdapter$PriceDetailHolder(View v) {
        ButterKnife.inject(this, v);
    }
}
