/*
 * Holds the image and two text views of one express-tracking row, filled once in the constructor
 * through ButterKnife's injection.
 */
package com.dalderio.android.fragment.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class ExpressViewHolder {
    ImageView image;
    TextView title;
    TextView trackNo;

    ExpressViewHolder(View v) {
        ButterKnife.inject(this, v);
    }
}
