/*
 * Animation listener for the follow button in bindFollow. When the animation ends it sets the
 * animated view to GONE and skips a null view; the start callback does nothing.
 */
package com.dalderio.android.fragment.wardrobe;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

class TimeLineFragment$WardrobeViewHolder$2 extends ViewPropertyAnimatorListenerAdapter {
    final TimeLineFragment$WardrobeViewHolder holder;

    TimeLineFragment$WardrobeViewHolder$2(TimeLineFragment$WardrobeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        super.onAnimationEnd(view);
        if (view != null) {
            view.setVisibility(View.GONE);
        }

    }
}
