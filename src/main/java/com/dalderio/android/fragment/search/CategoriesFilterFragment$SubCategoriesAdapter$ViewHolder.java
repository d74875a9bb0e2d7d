/*
 * Caches the image and title views of one sub-category row, filled by injection from the inflated
 * row when the holder is built.
 */
package com.dalderio.android.fragment.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class CategoriesFilterFragment$SubCategoriesAdapter$ViewHolder {
    ImageView image;
    TextView title;

    CategoriesFilterFragment$SubCategoriesAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
