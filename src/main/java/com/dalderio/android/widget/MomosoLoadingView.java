/*
 * Shows a centered loading message with an animated frame drawable above it. Text, color and size
 * are set in the constructors, with the same defaults as the other placeholders. The animation is
 * loaded on attach, started or stopped as window visibility changes, and dropped on detach, so the
 * next attach loads it again.
 */
package com.dalderio.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.R;

public final class MomosoLoadingView extends TextView {

    private AnimationDrawable animation;

    public MomosoLoadingView(Context context) {
        super(context);
        setText(R.string.hint_loading);
        setTextColor(0xff999999);
        // 13sp, since one-argument setTextSize uses sp.
        setTextSize(13);
        setGravity(Gravity.CENTER);
    }

    public MomosoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public MomosoLoadingView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        applyAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MomosoLoadingView(Context context, AttributeSet attrs, int style, int res) {
        super(context, attrs, style, res);
        applyAttributes(context, attrs);
    }

    /**
     * Reads only text, color and size, at positions 3, 1 and 0 of R.styleable.MomosoView. Gravity
     * is always centered, and no compound drawable is set here, because the animation is attached
     * in onAttachedToWindow.
     */
    private void applyAttributes(@NonNull Context context, @NonNull AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MomosoView);

        CharSequence msg = a.getText(3);
        int color = a.getColor(1, 0xff999999);
        int size = a.getDimensionPixelSize(0, 0);

        a.recycle();

        if (TextUtils.isEmpty(msg)) {
            setText(R.string.hint_loading);
        } else {
            setText(msg);
        }
        setTextColor(color);
        if (size == 0) {
            setTextSize(13);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads the drawable only once per attachment; animation is cleared on detach, so
        // reattaching builds a fresh one.
        if (animation == null) {
            // The cast requires the resource to be an animation drawable; any other drawable type
            // throws ClassCastException here.
            animation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_loading);
            if (animation != null) {
                // The callback lets the drawable ask this view to redraw for each frame;
                // setVisible(true, false) makes it visible without restarting it.
                animation.setCallback(this);
                animation.setVisible(true, false);
                setCompoundDrawablesWithIntrinsicBounds(null, animation, null, null);
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (animation != null) {
            // Frames advance only while the window is visible and stop when it is hidden.
            if (visibility == View.VISIBLE) {
                animation.start();
            } else {
                animation.stop();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animation = null;
    }

}
