/*
 * Holds the views of one coupon cell, filled in from annotated ids when the holder is constructed.
 */
package com.dalderio.android.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;

class CouponAdapter$CouponViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.checkbox)
        CheckBox checkbox;
        @InjectView(R.id.value)
        TextView value;
        @InjectView(R.id.cell_title)
        TextView title;
        @InjectView(R.id.date)
        TextView date;
        @InjectView(R.id.top)
        ImageView top;
        @InjectView(R.id.recently_expire_logo)
        ImageView recentlyExpireLogo; // 即将过期标志
        @InjectView(R.id.condition)
        TextView condition;
        @InjectView(R.id.limitation)
        TextView limitation;

        public CouponAdapter$CouponViewHolder(View itemView) {
            super(itemView);
            // Populates every annotated field from itemView at construction, so onBindViewHolder
            // can use them directly; a missing required view fails here rather than at bind time.
            ButterKnife.inject(this, itemView);
        }
    }
