/*
 * Holds the image and text views of one order item row, filled by ButterKnife from the given view
 * as soon as it is built.
 */
package com.dalderio.android.fragment.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class OrderDetail$OrderDetailAdapter$EntryHolder {
    ImageView itemImage;
    TextView available;
    TextView itemTitle;
    TextView quantity;
    TextView price;
    TextView attrs;

    OrderDetail$OrderDetailAdapter$EntryHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
