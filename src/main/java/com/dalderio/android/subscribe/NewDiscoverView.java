/*
 * Shows a text label that can hide itself a set delay after it is attached to a window. It also
 * wraps any click listener so that a click first scrolls the screen's R.id.rv_selected list to the
 * item of view type 7 and then runs the listener. The hide is posted on a main-looper Handler when
 * the view is attached and cancelled when it is detached, and once hidden the label is not
 * scheduled again.
 */
package com.dalderio.android.subscribe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.hybrid.LightningRecyclerAdapter;

public class NewDiscoverView extends TextView {
    /**
     * Delay set by setGoneAfter; zero or less means the label never hides itself. It is read only
     * on attach, so it must be set before the view is attached to apply to that attachment.
     */
    private long delayMillis;
    private Handler handler;
    private boolean hidden;

    public NewDiscoverView (Context context) {
        super (context);
    }

    @Override protected void onAttachedToWindow () {
        super.onAttachedToWindow ();
        if (!hidden && delayMillis > 0) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper ());
            }
            // Detaching removes this callback, so a view detached before the delay runs out stays
            // visible and gets a fresh full delay when it is attached again.
            handler.postDelayed(() -> hide(), delayMillis);
        }
    }

    /**
     * Setting hidden makes later attaches skip scheduling another hide.
     */
    final void hide() {
        setVisibility(GONE);
        hidden = true;
    }

    @Override protected void onDetachedFromWindow () {
        super.onDetachedFromWindow ();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setGoneAfter(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(view -> clickAfterScroll(listener, view));
    }

    static void clickAfterScroll(OnClickListener listener, View view) {
        RecyclerView timeline = (RecyclerView) view.getRootView().findViewById(R.id.rv_selected);
        Adapter adapter = timeline.getAdapter();
        if (adapter != null && adapter instanceof LightningRecyclerAdapter) {
            int position = ((LightningRecyclerAdapter) adapter).findPositionByViewType(7);
            timeline.scrollToPosition(position);
        }
        // The listener runs after the scroll request whether or not the adapter was a
        // LightningRecyclerAdapter.
        listener.onClick(view);
    }
}
