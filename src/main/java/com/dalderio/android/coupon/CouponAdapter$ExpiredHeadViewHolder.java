/*
 * Wraps the plain text view that CouponAdapter builds in code as its expired-section header.
 */
package com.dalderio.android.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class CouponAdapter$ExpiredHeadViewHolder extends RecyclerView.ViewHolder {
        public CouponAdapter$ExpiredHeadViewHolder(View itemView) {
            super(itemView);
        }
}
