/*
 * Holds the views of one ordered item row, filled from the given view by ButterKnife as soon as
 * the holder is constructed.
 */
package com.dalderio.android.fragment.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class OrderDetailFragment$OrderDetailAdapter$EntryHolder {
    ImageView mItemImg;
    TextView mAvailable;
    TextView mItemTitle;
    TextView mQuantity;
    TextView mPrice;
    TextView mAttrs;
    TextView mCannot_return;

    OrderDetailFragment$OrderDetailAdapter$EntryHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
