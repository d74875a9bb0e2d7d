/*
 * Holds the footer views of the checkout list and opens the offer picker when the coupon row is
 * tapped. The picker is started for request code 3, which CheckoutActivity.onActivityResult
 * handles by storing the chosen coupon and asking for new prices.
 */
package com.dalderio.android.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.fragment.cart.SelectOfferFragment;

class CheckoutActivity$FooterViewHolder {
    // bound by CheckoutActivity$FooterViewHolder$$ViewInjector
    RelativeLayout couponLayout;
    TextView couponText;
    ImageView couponIcon;
    TextView couponPrice;
    TextView agreementText;
    RelativeLayout cashLayout;
    TextView cashText;
    SwitchCompat cashSwitch;

    final CheckoutActivity activity;

    CheckoutActivity$FooterViewHolder(CheckoutActivity activity, View view) {
        this.activity = activity;
        ButterKnife.inject(this, view);
    }

    void chooseCoupon(View v) {
        CheckoutActivity ctx = this.activity;
        // The cart's entry ids are passed to the picker as the JSON text of the activity's entries
        // array.
        ctx.startActivityForResult(SelectOfferFragment.newIntent(ctx, String.valueOf(ctx.entries)), 3);
    }
}
