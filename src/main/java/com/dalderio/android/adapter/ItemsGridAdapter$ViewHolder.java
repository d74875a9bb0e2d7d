/*
 * Stores a grid cell's image, title and two price views, injected by ButterKnife, so recycled
 * cells skip the view lookups.
 */
package com.dalderio.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class ItemsGridAdapter$ViewHolder {
    ImageView image;
    TextView title;
    TextView price1;
    TextView price2;

    ItemsGridAdapter$ViewHolder(View v) {
        ButterKnife.inject(this, v);
    }
}
