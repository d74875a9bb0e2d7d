/*
 * Keeps one extra drawable that is painted after the image, stretched over the whole view and kept
 * in the view's drawable state. Setting it detaches the previous one, registers the view as its
 * callback and sizes it, while the state, jump and size overrides keep it in step afterwards.
 * verifyDrawable must accept it, or the view would ignore its invalidation and animation requests.
 */
package com.dalderio.android.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws a second drawable (for example a pressed-state selector) on top of its
 * image, sized to the whole view and following the view's drawable state.
 */
public class ForegroundImageView extends ImageView {

    private Drawable foreground;

    public ForegroundImageView(Context context) {
        super(context);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForegroundResource(int drawableResId) {
        // A resource id of 0 removes the foreground.
        setForeground(drawableResId == 0 ? null : ContextCompat.getDrawable(getContext(), drawableResId));
    }

    @Override
    public void setForeground(Drawable drawable) {
        // Setting the same drawable again skips the detach and reattach steps below.
        if (foreground == drawable) {
            return;
        }
        if (foreground != null) {
            // The old drawable's callback and scheduled frames are dropped so it can no longer
            // redraw this view.
            foreground.setCallback(null);
            unscheduleDrawable(foreground);
        }
        foreground = drawable;
        if (drawable != null) {
            // With the view as callback, the drawable's invalidate and animation requests reach
            // this view, provided verifyDrawable accepts it.
            drawable.setCallback(this);
            if (drawable.isStateful()) {
                drawable.setState(getDrawableState());
            }
            // Before the first layout the size is 0 by 0; onSizeChanged sets the real bounds
            // later.
            drawable.setBounds(0, 0, getWidth(), getHeight());
        }
        requestLayout();
        invalidate();
    }

    @Override
    public Drawable getForeground() {
        return foreground;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Recognising the foreground here lets its own invalidations and scheduled frames take
        // effect.
        return super.verifyDrawable(who) || who == foreground;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            // Skips any pending state transition of the foreground as well, as the base class does
            // for its own drawables.
            foreground.jumpToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null && foreground.isStateful()) {
            // Pressed or focused changes of the view are passed to a stateful foreground.
            foreground.setState(getDrawableState());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (foreground != null) {
            // Keeps the foreground covering the full view on each resize.
            foreground.setBounds(0, 0, w, h);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing after super places the foreground above the background and the image.
        super.draw(canvas);
        if (foreground != null) {
            foreground.draw(canvas);
        }
    }
}
