/*
 * Holds a size chart row's spinner and chart layout, binding them through ButterKnife. It gives
 * the row's first child a solid, rounded background whose corner radius is the margin_lv4
 * dimension in pixels.
 */
package com.dalderio.android.activity.itemdetail;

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
    LinearLayout sizeChart;

    public ItemDetailActivity$SizeChartViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        Resources resources = itemView.getResources();
        final int radius = resources.getDimensionPixelSize(R.dimen.margin_lv4);
        Drawable drawable = new DrawableBuilder().solidColor(Color.parseColor("#f1f2f6")).cornerRadius(radius).build();
        // The background goes on the first child, not the row, so itemView has to be a ViewGroup
        // with at least one child.
        ViewHelper.setBackground(((ViewGroup) itemView).getChildAt(0), drawable);
    }
}
