package com.dalderio.android.activity.itemdetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Follows the misc row's price-update fade: when it ends, the update badge stays a moment, then
 * this runs (posted on priceUpdated) and hides it.
 */
class ItemDetailActivity$DetailAdapter$MiscAnimationAdapter extends AnimatorListenerAdapter implements Runnable {
    private final ItemDetailActivity$MiscViewHolder holder;

    ItemDetailActivity$DetailAdapter$MiscAnimationAdapter(ItemDetailActivity$MiscViewHolder holder) {
        this.holder = holder;
    }

    @Override public void onAnimationEnd(Animator animation) {
        holder.priceUpdated.postDelayed(this, 2000);
    }

    @Override public void run() {
        holder.priceUpdateSection.setVisibility(View.GONE);
    }
}
