/*
 * Navigation actions for the commission success screen. Each action first starts a destination or
 * posts an event, then calls ActivityTracker.finishMatching with a matcher. openFansGroup's
 * matcher rejects MainActivity and CashListActivity, and goHome's matcher rejects only
 * MainActivity.
 */
package com.dalderio.android.invitation;

import android.app.Activity;
import android.content.Context;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.cash.CashListActivity;
import com.dalderio.android.dataobs.ActivityTracker;
import com.dalderio.android.distribution.FansGroupActivity;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.main.MainActivity$ReceiveTabChangedEvent;

import de.greenrobot.event.EventBus;

public class InvitationCommissionSuccessPresenter
        extends ActivityPresenter<InvitationCommissionSuccessActivity, BaseRepository> {

    public InvitationCommissionSuccessPresenter(InvitationCommissionSuccessActivity display) {
        super(display);
    }

    public void openFansGroup(Context context) {
        FansGroupActivity.start(context);
        ActivityTracker.getInstance().finishMatching(InvitationCommissionSuccessPresenter::isNotMainOrCash);
    }

    static boolean isNotMainOrCash(Activity activity) {
        // Compares exact classes with equals, so a subclass of MainActivity or CashListActivity is
        // not excluded and returns true.
        return !MainActivity.class.equals(activity.getClass())
                && !CashListActivity.class.equals(activity.getClass());
    }

    public void goHome(){
        // The event carries 0 and is posted on the default EventBus before finishMatching runs.
        EventBus.getDefault().post(new MainActivity$ReceiveTabChangedEvent(0));
        ActivityTracker.getInstance().finishMatching(InvitationCommissionSuccessPresenter::isNotMain);
    }

    static boolean isNotMain(Activity activity){
        return !MainActivity.class.equals(activity.getClass());
    }
}
