/*
 * Handles double back-to-exit. A first back press shows a toast and posts a Show quick-return
 * event. A second press within 1200 ms finishes the activity, clears the Picasso cache, releases
 * sharing and analytics, and kills the process.
 */
package com.dalderio.android.main;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.widget.QuickReturnRecyclerOnScrollListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public final class QuitController {

    private long lastBackPressTime;

    public void onBackPressed(@NonNull Activity activity) {
        long now = System.currentTimeMillis();
        // lastBackPressTime starts at 0, so the first press always shows the toast. For example,
        // presses at t and t+1000 quit, while a press at t+1500 shows the toast again and restarts
        // the timer.
        if (now - lastBackPressTime < 1200) {
            // release resources
            activity.finish();
            PicassoUtils.clearCache(Picasso.with(activity));
            ShareProvider.getInstance().release();
            DaldeRioAnalytics.getInstance().shutdown();
            MobclickAgent.onKillProcess(activity.getApplicationContext());
            // Killing the process ends everything, so all cleanup calls must come before it.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            EventBus.getDefault().post(
                    new QuickReturnRecyclerOnScrollListener.QuickReturnEvent(
                            0,
                            QuickReturnRecyclerOnScrollListener.QuickReturnEvent.Action.Show)
            );
            ToastUtils.showLong(R.string.tap_back_again_to_quit);
            lastBackPressTime = now;
        }
    }
}
