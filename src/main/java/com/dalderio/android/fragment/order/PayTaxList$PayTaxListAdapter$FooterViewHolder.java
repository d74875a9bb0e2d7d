/*
 * Holds the footer row's pay-tax view, which ButterKnife binds when the holder is created for a
 * newly inflated row.
 */
package com.dalderio.android.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

class PayTaxList$PayTaxListAdapter$FooterViewHolder {
    View payTax;

    PayTaxList$PayTaxListAdapter$FooterViewHolder(View v) {
        ButterKnife.inject(this, v);
    }
}
