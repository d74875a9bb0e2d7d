/*
 * Carries out the two exits of the coupon success screen. Each action first triggers its
 * destination, either starting MyCouponActivity or posting a tab change to MainActivity over
 * EventBus. It then hands ActivityTracker a matcher that chooses which tracked activities to
 * finish.
 */
package com.dalderio.android.invitation;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.coupon.MyCouponActivity;
import com.dalderio.android.dataobs.ActivityTracker;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.main.MainActivity$ReceiveTabChangedEvent;

import de.greenrobot.event.EventBus;

public class InvitationCouponSuccessPresenter extends ActivityPresenter<InvitationCouponSuccessActivity, BaseRepository> {

    public InvitationCouponSuccessPresenter(InvitationCouponSuccessActivity activity) {
        super(activity);
    }

    public void openMyCoupons(Context context) {
        MyCouponActivity.start(context);
        ActivityTracker.getInstance().finishMatching(new ActivityTracker.ActivityMatcher() {
            @Override
            public boolean matches(Activity activity) {
                return isNotMainOrFragment(activity);
            }
        });
    }

    /**
     * Uses exact class equality, so a subclass of MainActivity or FragmentActivity is not excluded
     * and the matcher accepts it.
     */
    static boolean isNotMainOrFragment(Activity activity) {
        return !MainActivity.class.equals(activity.getClass())
                && !FragmentActivity.class.equals(activity.getClass());
    }

    public void goToMainTab() {
        // Tab index 0 is posted before any activity is finished; the matcher then spares only
        // instances whose class is exactly MainActivity.
        EventBus.getDefault().post(new MainActivity$ReceiveTabChangedEvent(0));
        ActivityTracker.getInstance().finishMatching(new ActivityTracker.ActivityMatcher() {
            @Override
            public boolean matches(Activity activity) {
                return isNotMainActivity(activity);
            }
        });
    }

    static boolean isNotMainActivity(Activity activity) {
        return !MainActivity.class.equals(activity.getClass());
    }
}
