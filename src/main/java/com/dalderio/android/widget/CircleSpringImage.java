/*
 * Animates the view's scale: setShown(true) grows it from 0 to 1 with an overshoot over 300 ms,
 * and setShown(false) shrinks it to 0 over 200 ms and then hides it.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A round image that pops in with a springy overshoot when shown and shrinks away when hidden.
 */
public class CircleSpringImage extends CircleImageView {

    public CircleSpringImage(Context context) {
        super(context);
    }

    public CircleSpringImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShown(boolean shown) {
        // Cancelling first means a pending shrink never runs its end action, so it cannot set GONE
        // after a later show.
        animate().cancel();
        if (shown) {
            // A view that is already visible, such as one in the middle of a shrink, grows back
            // from its current scale rather than from 0.
            if (getVisibility() != View.VISIBLE) {
                setScaleX(0F);
                setScaleY(0F);
                setVisibility(View.VISIBLE);
            }
            animate().scaleX(1F).scaleY(1F).setInterpolator(new OvershootInterpolator(3F)).setDuration(300L).start();
        } else if (getVisibility() == View.VISIBLE) {
            animate().scaleX(0F).scaleY(0F).setDuration(200L).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.GONE);
                }
            }).start();
        }
    }
}
