/*
 * Holder for a size chart row. Its constructor injects spinner and sizeChart, then gives the first
 * child of itemView a rounded solid background.
 */
package com.dalderio.android.fragment.item;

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

class ItemDetailFragment$SizeChartViewHolder extends RecyclerView.ViewHolder {
        Spinner spinner;

        LinearLayout sizeChart;

        public ItemDetailFragment$SizeChartViewHolder(View itemView) {
            super(itemView);
            // Runs before the background step; either field may be null because the injector
            // treats both views as optional.
            ButterKnife.inject(this,itemView);
            Resources res = itemView.getResources();
            Drawable d = new DrawableBuilder()
                    .solidColor(Color.parseColor("#f1f2f6"))
                    .cornerRadius(res.getDimensionPixelSize(R.dimen.pager_tab_indicator_height))
                    .build();
            // Needs itemView to be a ViewGroup with at least one child; a plain View makes this
            // cast throw.
            ViewHelper.setBackground(((ViewGroup)itemView).getChildAt(0),d);
        }
    }
