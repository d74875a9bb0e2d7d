/*
 * Holds the icon and title views of one coupon cell, injected from annotated ids in the
 * constructor.
 */
package com.dalderio.android.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;

class MyCouponAdapter$CouponViewHolder extends RecyclerView.ViewHolder {

        @InjectView(android.R.id.icon)
        ImageView icon;
        @InjectView(R.id.cell_title)
        TextView title;

        public MyCouponAdapter$CouponViewHolder(View itemView) {
            super(itemView);
            // Runs in the constructor so both fields are set before any bind uses them.
            ButterKnife.inject(this, itemView);
        }
    }
