/*
 * Holds one coupon row's icon, title and deadline views. The constructor has ButterKnife fill them
 * from the row view so the adapter can set their text and colors.
 */
package com.dalderio.android.fragment.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class MyCouponsFragment$CouponsAdapter$CouponViewHolder extends RecyclerView.ViewHolder {

    ImageView icon;
    TextView title;
    TextView deadline;

    public MyCouponsFragment$CouponsAdapter$CouponViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
