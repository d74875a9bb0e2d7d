/*
 * Runs a repeating price-fetch animation on the handler's looper for as long as the activity is
 * alive. startFetch posts message 256 carrying a FetchMsg with references to the fetcher and
 * anchor views. handleMessage runs one PriceFetchRunner round and re-posts the same message after
 * the animation time plus a 5000 ms pause. The cycle stops when cancel empties the queue, when the
 * activity has been collected, or when either view reference returns null.
 */
package com.dalderio.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalderio.android.widget.PriceChangeFetcherView;

import java.lang.ref.WeakReference;

class ItemDetailActivity$FetchAnimHandler extends Handler {
    /**
     * Built by the first startFetch and then reused, so later calls send the first views even when
     * given others.
     */
    private ItemDetailActivity$FetchAnimHandler$FetchMsg fetchMsg;
    private WeakReference<ItemDetailActivity> activityRef;

    public ItemDetailActivity$FetchAnimHandler(ItemDetailActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Emptying the queue ends the cycle, because each round is scheduled only by the one before
     * it.
     */
    public void cancel() {
        this.removeMessages(256, (Object)null);
        this.removeCallbacksAndMessages((Object)null);
        this.clearRefs();
    }

    private void clearRefs() {
        if (this.fetchMsg != null) {
            if (this.fetchMsg.anchorView != null) {
                this.fetchMsg.anchorView.clear();
            }

            if (this.fetchMsg.fetcherView != null) {
                this.fetchMsg.fetcherView.clear();
            }
        }

    }

    public void startFetch(PriceChangeFetcherView fetcherView, View anchorView) {
        if (this.activityRef.get() == null) {
            this.clearRefs();
        } else {
            if (this.fetchMsg == null) {
                this.fetchMsg = new ItemDetailActivity$FetchAnimHandler$FetchMsg(fetcherView, anchorView);
            }

            // Sent with no delay, so the first round runs on the looper's next pass.
            this.sendMessage(Message.obtain(this, 256, this.fetchMsg));
        }

    }

    @Override
    public void handleMessage(Message msg) {
        ItemDetailActivity activity = this.activityRef.get();
        if (activity == null) {
            this.clearRefs();
        } else {
            switch(msg.what) {
                case 256:
                    ItemDetailActivity$FetchAnimHandler$FetchMsg fetchMsg = (ItemDetailActivity$FetchAnimHandler$FetchMsg)msg.obj;
                    PriceChangeFetcherView fetcherView = fetchMsg.fetcherView.get();
                    View anchorView = fetchMsg.anchorView.get();
                    // If either view was collected, nothing is re-posted and the cycle ends here.
                    if (fetcherView != null && anchorView != null) {
                        (new ItemDetailActivity$PriceFetchRunner(activity, fetcherView, anchorView)).run();
                        // Example: an 800 ms loop with 3 periods waits 800 * 3 + 5000 = 7400 ms.
                        long loopCost = fetcherView.getOneLoopTimeCost();
                        // schedule the next round after the current animation loops plus a pause
                        long nextFetch = loopCost * (long)fetcherView.getLoopPeriodCount() + 5000L;
                        this.sendMessageDelayed(Message.obtain(this, 256, fetchMsg), nextFetch);
                    }
            }

        }
    }
}
