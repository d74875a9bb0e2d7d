/*
 * Drives a follow button shown in a TextView for FollowUpPresenter, which calls bind and then
 * switches the button between the Follow and Following looks or fades it out. Clicks go back to
 * the presenter's performFollowToggle together with the hideWhenUnfollowed flag saved at bind. A
 * Boolean tag under R.id.progress on the view serves as the in-flight flag: markLoading sets it,
 * isLoading reads it, and clearLoading and bind reset it. The view is held weakly, so the methods
 * that read it do nothing once it has been collected.
 */
package com.dalderio.android.itemshow.timeline.follow;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseDisplay;

import java.lang.ref.WeakReference;

public class FollowUpDisplay implements View.OnClickListener, BaseDisplay {

    /**
     * Null until the first bind; each bind replaces it, so a reused row points only at its newest
     * view.
     */
    private WeakReference<TextView> viewRef;
    private boolean hideWhenUnfollowed;

    private FollowUpPresenter presenter;

    public FollowUpDisplay(FollowUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public Context getContext() {
        // Returns null before the first bind or after the view is gone; the presenter checks for
        // this before opening sign-in.
        return viewRef == null || viewRef.get() == null ? null : viewRef.get()
            .getContext();
    }

    void bind(TextView view, boolean hide, boolean isFollowing, boolean hideWhenUnfollowed) {
        viewRef = new WeakReference<>(view);

        this.hideWhenUnfollowed = hideWhenUnfollowed;
        // A hidden view gets only INVISIBLE: no listener, no tag and no styling.
        if (hide) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            // A reused view may still carry a fade from an earlier bind.
            ViewCompat.animate(view).cancel();
            ViewCompat.setAlpha(view, 1f);
            view.setOnClickListener(this);
            // Reset the in-flight flag so that a view reused from another row accepts taps again.
            view.setTag(R.id.progress, false);
            if (isFollowing) {
                // With hideWhenUnfollowed false, the button of an already-followed user is GONE,
                // yet it is still styled as Following.
                if (!this.hideWhenUnfollowed) {
                    view.setVisibility(View.GONE);
                }
                showFollowingState();
            } else {
                showFollowState();
            }
        }
    }

    public void showFollowState() {
        TextView view = viewRef.get();
        if (view != null) {
            view.setTextColor(view.getContext()
                .getResources()
                .getColor(R.color.coral));
            view.setText(R.string.follow);
            view.setBackgroundResource(R.drawable.default_button_background);
        }
    }

    /**
     * Animates alpha to 0 over 650 ms and leaves visibility and the click listener as they are.
     */
    public void fadeOut() {
        TextView view = viewRef.get();
        if (view != null) {
            ViewCompat.animate(view)
                .alpha(0)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(650)
                .start();
        }
    }

    public void showFollowingState() {
        TextView view = viewRef.get();
        if (view != null) {
            view.setTextColor(view.getContext()
                .getResources()
                .getColor(R.color.silver));
            view.setText(R.string.following);
            view.setBackgroundResource(R.drawable.default_button_background);
        }
    }

    public boolean isBound() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * The presenter uses this both for an optimistic unfollow and to undo a failed follow.
     */
    public void resetState() {
        showFollowState();
    }

    @Override public void onClick(View v) {
        presenter.performFollowToggle(hideWhenUnfollowed);
    }

    void markLoading() {
        TextView view = viewRef.get();
        if (view != null) {
            view.setTag(R.id.progress, true);
        }
    }

    boolean isLoading() {
        TextView view = viewRef.get();
        return view != null && (Boolean) view.getTag(R.id.progress);
    }

    void clearLoading() {
        TextView view = viewRef.get();
        if (view != null) {
            view.setTag(R.id.progress, false);
        }
    }
}
