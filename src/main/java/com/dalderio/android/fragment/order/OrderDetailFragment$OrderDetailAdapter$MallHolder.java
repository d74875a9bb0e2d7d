/*
 * Keeps the provider-name and savings-rule views of a mall header row, bound through ButterKnife
 * at construction.
 */
package com.dalderio.android.fragment.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class OrderDetailFragment$OrderDetailAdapter$MallHolder {
    TextView mProvidedBy;
    TextView mSavingDesc;

    OrderDetailFragment$OrderDetailAdapter$MallHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
