/*
 * Animation listener for the fade of one image tag. When showing, the tag becomes VISIBLE as the
 * fade starts so the fade-in can be seen; when hiding, it becomes GONE once the fade-out ends.
 * Null views are skipped.
 */
package com.dalderio.android.fragment.wardrobe;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

class TimeLineFragment$WardrobeViewHolder$7 extends ViewPropertyAnimatorListenerAdapter {
    final TimeLineFragment$WardrobeViewHolder holder;
    final boolean hide;

    TimeLineFragment$WardrobeViewHolder$7(TimeLineFragment$WardrobeViewHolder holder, boolean hide) {
        this.holder = holder;
        this.hide = hide;
    }

    @Override
    public void onAnimationStart(View view) {
        super.onAnimationStart(view);
        if (!this.hide && view != null) {
            view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAnimationEnd(View view) {
        super.onAnimationEnd(view);
        if (this.hide && view != null) {
            view.setVisibility(View.GONE);
        }

    }
}
