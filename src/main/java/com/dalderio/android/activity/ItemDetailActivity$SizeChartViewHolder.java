/*
 * Holds the size chart row's spinner and container, either of which may be null because their
 * lookups are optional.
 */
package com.dalderio.android.activity;

import android.support.v7.widget.RecyclerView;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import com.dalderio.android.R;

import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;

class ItemDetailActivity$SizeChartViewHolder extends RecyclerView.ViewHolder {
    Spinner spinner;
    LinearLayout container;

    public ItemDetailActivity$SizeChartViewHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
        Resources resources = view.getResources();
        // The rounded fill goes on the row's first child, not the row itself, so the root must be
        // a ViewGroup with at least one child. The corner radius reuses the dimension used for the
        // notice tags.
        Drawable background = new DrawableBuilder()
                .solidColor(Color.parseColor("#f1f2f6"))
                .cornerRadius(resources.getDimensionPixelSize(R.dimen.item_detail_activity_size_3))
                .build();
        ViewHelper.setBackground(((ViewGroup)view).getChildAt(0), background);
    }
}
