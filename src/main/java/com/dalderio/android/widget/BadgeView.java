/*
 * Draws a badge over another view by putting both in one FrameLayout, with the badge added last so
 * it is drawn on top. setTargetView does the wrapping when the target already has a parent;
 * otherwise onAttachedToWindow adds the target beside the badge later. Each position and margin
 * setter stores its value and rebuilds the badge's FrameLayout.LayoutParams, and the colour
 * setters rebuild the rounded background, so the order of these calls does not matter.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small rounded badge (a count or a dot) shown over a corner of a target view. The target is
 * wrapped in a FrameLayout that takes its place in the parent, and the badge sits in that frame.
 * A target with no parent yet joins the parent that the badge is added to. The badge is hidden until show() or
 * showBadge(text).
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private View target;
    private int badgePosition = POSITION_TOP_RIGHT;
    private int horizontalMargin;
    private int verticalMargin;
    private int badgeColor = 0xFFFF3355;

    public BadgeView(Context context) {
        // The cast picks the AttributeSet constructor, because a bare null would also match the
        // constructor that takes a View.
        this(context, (AttributeSet) null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeView(Context context, View target) {
        super(context);
        init();
        setTargetView(target);
    }

    private void init() {
        // Sizes come from dp, which truncates: at density 1.5, dp(5) is 7 px and dp(4) is 6. A
        // badge at its 16 dp minimum is a circle, since the corner radius is 8 dp.
        int pad = dp(4);
        setPadding(pad, 0, pad, 0);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        horizontalMargin = dp(5);
        verticalMargin = dp(5);
        applyBackground();
        setVisibility(View.GONE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void applyBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(8));
        background.setColor(badgeColor);
        setBackgroundDrawable(background);
    }

    /**
     * Puts the badge over the given view. The view is moved into a new FrameLayout that takes
     * its place (and its layout params) in the parent.
     */
    public void setTargetView(View target) {
        // The badge first leaves its current parent, because container.addView below would throw
        // for a view that still has one.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        this.target = target;
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            FrameLayout container = new FrameLayout(getContext());
            // The container takes the target's index and layout params, so it sits exactly where
            // the target was; the target is then centred in the container at its own wrapped size.
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            group.removeView(target);
            group.addView(container, index, lp);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Because it is added after the target, the badge is drawn over it.
            container.addView(this);
        }
        // The layout params are set even when there is no parent, so they are ready when the badge
        // is added to a parent later.
        applyLayoutParams();
    }

    /** A target that had no parent when it was given (a tab's icon) joins the badge's parent, under the badge. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Inserting the target at the badge's index moves the badge one place later, so the badge
        // still draws on top.
        if (target != null && target.getParent() == null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).addView(target, ((ViewGroup) getParent()).indexOfChild(this));
        }
    }

    private void applyLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins go only on the two edges the badge is pinned to; at the default top right, that
        // is verticalMargin above and horizontalMargin on the right. The centre gets none, and an
        // unknown value falls back to top right.
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(horizontalMargin, verticalMargin, 0, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(horizontalMargin, 0, 0, verticalMargin);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, horizontalMargin, verticalMargin);
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            case POSITION_TOP_RIGHT:
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, verticalMargin, horizontalMargin, 0);
                break;
        }
        setLayoutParams(lp);
    }

    public View getTarget() {
        return target;
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        applyLayoutParams();
    }

    public void setBadgeHorizontalMargin(int margin) {
        horizontalMargin = margin;
        applyLayoutParams();
    }

    public void setBadgeVerticalMargin(int margin) {
        verticalMargin = margin;
        applyLayoutParams();
    }

    public void setBadgeMargin(int margin) {
        horizontalMargin = margin;
        verticalMargin = margin;
        applyLayoutParams();
    }

    public void setBadgeBackgroundColor(int color) {
        badgeColor = color;
        applyBackground();
    }

    public void setBadgeColor(int color) {
        setBadgeBackgroundColor(color);
    }

    /**
     * The number is shown as it is, so 0 shows "0"; visibility is left to show and hide.
     */
    public void setBadgeText(int count) {
        setText(String.valueOf(count));
    }

    public void setBadgeText(CharSequence text) {
        setText(text);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void showBadge(CharSequence text) {
        setText(text);
        show();
    }

    public void hideBadge() {
        hide();
    }

    public void toggle() {
        // isShown is also false when an ancestor is hidden or the badge is not attached, so toggle
        // then sets VISIBLE even if the badge already was.
        setVisibility(isShown() ? View.GONE : View.VISIBLE);
    }
}
