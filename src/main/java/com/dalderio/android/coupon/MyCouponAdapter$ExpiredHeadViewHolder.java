/*
 * Wraps the text view MyCouponAdapter builds in code as its expired-section header.
 */
package com.dalderio.android.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class MyCouponAdapter$ExpiredHeadViewHolder extends RecyclerView.ViewHolder {
        public MyCouponAdapter$ExpiredHeadViewHolder(View itemView) {
            super(itemView);
        }
}
