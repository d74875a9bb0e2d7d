/*
 * Keeps a mall header row's provider and saving-description views, bound by ButterKnife when the
 * holder is created.
 */
package com.dalderio.android.fragment.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class OrderDetail$OrderDetailAdapter$MallHolder {
    TextView providedBy;
    TextView savingDesc;

    OrderDetail$OrderDetailAdapter$MallHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
