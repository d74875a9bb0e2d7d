/*
 * Runnable posted by SplashPresenter.scheduleJump that leaves the splash. On first run it opens
 * WelcomeActivity and clears the first-run flag. Otherwise it lets launchIfUnsubscribed open the
 * subscribe wizard, falling back to MainActivity when that returns false, and then it finishes the
 * splash activity.
 */
package com.dalderio.android.splash;

import android.app.Activity;
import android.content.Context;

import com.dalderio.android.common.MomosoPrefs;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.subscribe.ui.SubscribeWizardActivity;
import com.dalderio.android.welcome.WelcomeActivity;

import java.lang.ref.WeakReference;

class SplashPresenter$DelayRunnable implements Runnable {
    /**
     * Held weakly so the delayed post does not keep a destroyed activity alive; a cleared
     * reference makes run do nothing.
     */
    WeakReference<Activity> activityRef;

    public SplashPresenter$DelayRunnable(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        Activity activity = this.activityRef.get();
        if (activity != null) {
            if (MomosoPrefs.isFirstRun()) {
                WelcomeActivity.launch(activity);
                MomosoPrefs.setFirstRunDone();
            } else if (!SubscribeWizardActivity.launchIfUnsubscribed(activity)) {
                MainActivity.startMainActivity((Context) activity);
            }
            activity.finish();
        }
    }
}
