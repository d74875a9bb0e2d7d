/*
 * Animation listener that shows a view while it animates, and at the end makes it VISIBLE, or GONE
 * when hideOnEnd is set; null views are ignored.
 */
package com.dalderio.android.itemshow.widget;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

class WardrobeShowView$1 extends ViewPropertyAnimatorListenerAdapter {

    /**
     * When true, onAnimationStart leaves visibility unchanged and onAnimationEnd hides the view.
     */
    boolean hideOnEnd;

    @Override
    public void onAnimationStart(View view) {
        if (view == null || hideOnEnd) {
            return;
        }

        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(View view) {
        super.onAnimationEnd(view);

        if (view == null) {
            return;
        }

        if (hideOnEnd) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
