/*
 * Holds a misc row's views, opens and closes its expandable section, and prepares a price-update
 * animation. The constructor binds the views through ButterKnife, then builds a set that fades
 * priceUpdating out over 2000 ms and afterwards fades priceUpdated in over 1000 ms; the set is
 * built here but not started. cancelAnimation strips the set's listeners, stops it, and removes
 * any pending post of animationAdapter from priceUpdated.
 */
package com.dalderio.android.activity.itemdetail;

import android.support.v7.widget.RecyclerView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;

class ItemDetailActivity$MiscViewHolder extends RecyclerView.ViewHolder {

    TextView title;
    TextView salePrice;
    ViewStub viewStub;
    View priceUpdated;
    View priceUpdating;
    View priceUpdateSection;
    TextView broadcastDesc;
    TextView chinaPrice;
    TextView itemCount;
    TextView usShipping;
    TextView country;
    TextView anchor;
    TextView expandShippingDesc;
    ViewGroup expandingContainer;

    /**
     * The injector does not set these two fields.
     */
    TextView originalPrice;
    TextView discountText;

    private AnimatorSet animatorSet;
    private ItemDetailActivity$DetailAdapter$MiscAnimationAdapter animationAdapter;

    /**
     * Only GONE counts as collapsed, so a VISIBLE or INVISIBLE container gets collapsed; the
     * right-hand drawable switches between close and open to match.
     */
    void toggleExpand(TextView anchor) {
        if (expandingContainer.getVisibility() == View.GONE) {
            expandingContainer.setVisibility(View.VISIBLE);
            anchor.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.close, 0);
        } else {
            expandingContainer.setVisibility(View.GONE);
            anchor.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.open, 0);
        }
    }

    public ItemDetailActivity$MiscViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);

        animationAdapter = new ItemDetailActivity$DetailAdapter$MiscAnimationAdapter(this);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(priceUpdated, View.ALPHA, 0f, 1f);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(priceUpdating, View.ALPHA, 1f, 0f);

        fadeIn.setDuration(1000);
        fadeOut.setDuration(2000);

        animatorSet = new AnimatorSet();
        // after(fadeOut) makes fadeIn start when fadeOut ends, so a full run lasts 3000 ms.
        animatorSet.play(fadeIn).after(fadeOut);
    }

    public void cancelAnimation() {
        if (animatorSet != null) {
            // Listeners are removed before end(), which would otherwise report the finish to them.
            animatorSet.removeListener(animationAdapter);
            animatorSet.removeAllListeners();
            animatorSet.end();
            animatorSet.cancel();
        }

        if (priceUpdated != null) {
            priceUpdated.removeCallbacks(animationAdapter);
        }
    }
}
