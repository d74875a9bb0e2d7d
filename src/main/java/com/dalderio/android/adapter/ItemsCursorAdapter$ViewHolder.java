/*
 * Pairs each row view with the cursor column it is filled from, so bindView can skip column
 * lookups. ButterKnife supplies the views and newView supplies the indexes.
 */
package com.dalderio.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class ItemsCursorAdapter$ViewHolder {
    ImageView thumb;
    int thumbIndex;
    TextView label;
    int statusIndex;
    TextView title;
    int titleIndex;
    TextView price1;
    TextView price2;
    int priceIndex;
    ImageView brandLogo;
    int logoIndex;
    TextView source;
    int sourceIndex;
    TextView rank;

    ItemsCursorAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
