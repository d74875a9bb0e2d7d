package com.dalderio.android.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;

/**
 * Row holder for one coupon cell. Every field is null until ButterKnife.inject runs in the
 * constructor.
 */
class CouponAdapter$CouponViewHolder extends RecyclerView.ViewHolder {

        @InjectView(2131689606)
        CheckBox checkbox;
        @InjectView(2131689881)
        TextView value;
        @InjectView(R.id.cell_title)
        TextView title;
        @InjectView(2131689857)
        TextView date;
        @InjectView(2131689542)
        ImageView top;
        @InjectView(2131689880)
        ImageView recentlyExpireLogo; // 即将过期标志
        @InjectView(2131689882)
        TextView condition;
        @InjectView(2131689883)
        TextView limitation;

        public CouponAdapter$CouponViewHolder(View itemView) {
            super(itemView);
            // Sets the fields from itemView's children. onBindViewHolder relies on all of them
            // being set here.
            ButterKnife.inject(this, itemView);
        }
    }
