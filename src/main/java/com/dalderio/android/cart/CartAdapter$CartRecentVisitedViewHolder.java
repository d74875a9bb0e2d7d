package com.dalderio.android.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectViews;

class CartAdapter$CartRecentVisitedViewHolder extends RecyclerView.ViewHolder {
    /**
     * These ids must match the ones used by the ViewInjector; the array length sets how many rows
     * recent items are spread across.
     */
    @InjectViews({2131689851, 2131689852, 2131689853})
    public LinearLayout[] rows;

    public CartAdapter$CartRecentVisitedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

}
