/*
 * Holds the brand header's views: the constructor keeps the inflated root so it can be added as a
 * grid header, and lets ButterKnife fill the four child views.
 */
package com.dalderio.android.fragment.featrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class BrandSaleFragment$HeaderViewHolder {
    ImageView image;
    TextView title;
    TextView remainingDays;
    TextView discount;
    View root;

    BrandSaleFragment$HeaderViewHolder(View itemView) {
        root = itemView;
        ButterKnife.inject(this, itemView);
    }
}
