/*
 * On animation end, makes view visible and detaches this listener so later animations of the view
 * skip it.
 */
package com.dalderio.android.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class AnimUtils$1 extends AnimatorListenerAdapter {
    View view;

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.VISIBLE);
        view.animate().setListener(null);
    }
}
