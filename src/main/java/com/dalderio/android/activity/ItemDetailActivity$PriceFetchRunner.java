/*
 * Starts one round of the price-fetch animation. run starts the fetcher view, then plays the
 * heliopter animation on the anchor view, with its duration set to one fetcher loop and its repeat
 * count set to the loop period count. The activity and both views are held weakly. If the activity
 * or the fetcher is gone, run does nothing; if only the anchor is gone, the fetcher still starts
 * without the animation.
 */
package com.dalderio.android.activity;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.dalderio.android.R;

import com.dalderio.android.widget.PriceChangeFetcherView;

import java.lang.ref.WeakReference;

class ItemDetailActivity$PriceFetchRunner implements Runnable {
    private WeakReference<Activity> activityRef;
    private WeakReference<PriceChangeFetcherView> fetcherRef;
    private WeakReference<View> viewRef;

    ItemDetailActivity$PriceFetchRunner(Activity activity, PriceChangeFetcherView fetcherView, View anchorView) {
        this.activityRef = new WeakReference<>(activity);
        this.fetcherRef = new WeakReference<>(fetcherView);
        this.viewRef = new WeakReference<>(anchorView);
    }

    @Override
    public void run() {
        Activity activity = this.activityRef.get();
        // The activity is needed only as the Context for loading the animation resource.
        if (activity != null) {
            PriceChangeFetcherView fetcherView = this.fetcherRef.get();
            if (fetcherView != null) {
                fetcherView.start();
                View messageView = this.viewRef.get();
                if (messageView != null) {
                    long loopCost = fetcherView.getOneLoopTimeCost();
                    Animation heliopter = AnimationUtils.loadAnimation(activity, R.anim.heliopter);
                    heliopter.setDuration(loopCost);
                    // A repeat count of N plays N+1 passes of one loop each.
                    // Example: 3 repeats play 4 passes.
                    heliopter.setRepeatMode(Animation.RESTART);
                    heliopter.setRepeatCount(fetcherView.getLoopPeriodCount());
                    messageView.startAnimation(heliopter);
                }
            }
        }

    }
}
