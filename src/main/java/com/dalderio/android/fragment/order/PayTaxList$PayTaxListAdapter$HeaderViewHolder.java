/*
 * Caches a header row's two text views and its order-detail view so recycled rows are rebound
 * without repeated lookups; ButterKnife fills them in the constructor.
 */
package com.dalderio.android.fragment.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class PayTaxList$PayTaxListAdapter$HeaderViewHolder {
    TextView orderWithPackage;
    TextView orderPackageHint;
    View orderDetail;

    PayTaxList$PayTaxListAdapter$HeaderViewHolder(View v) {
        ButterKnife.inject(this, v);
    }
}
