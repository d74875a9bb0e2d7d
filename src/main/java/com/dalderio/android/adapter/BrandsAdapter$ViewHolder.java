/*
 * Holds the logo and title views of one brand row; the constructor fills them through
 * ButterKnife.inject.
 */
package com.dalderio.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class BrandsAdapter$ViewHolder {
    ImageView logo;
    TextView title;

    public BrandsAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
