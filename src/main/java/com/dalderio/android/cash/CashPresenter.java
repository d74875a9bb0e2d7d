/*
 * Supplies the cash screen with the text colors and backgrounds for its checked and unchecked
 * states, opens the cash list and cash rule pages, and refreshes the account. It listens on the
 * default EventBus only between onResume and onPause. While it is registered, each
 * ProfileChangeEvent whose type equals the name of the id constant makes the screen update its
 * cash count.
 */
package com.dalderio.android.cash;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import com.dalderio.android.R;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.profile.ProfileChangeEvent;
import com.dalderio.android.account.profile.ProfileChangeEvent$Type;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.web.MomosoWebActivity;

import de.greenrobot.event.EventBus;

public class CashPresenter extends ActivityPresenter<CashActivity, BaseRepository> {

    public CashPresenter(CashActivity activity) {
        super(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means profile events reach the screen only
        // while it is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * ColorStateList uses the first spec that matches the view state, so checked views get
     * app_color and every other state falls through to the empty spec and gets white; an empty
     * spec placed first would match everything.
     */
    public ColorStateList createTextColorList() {
        return new ColorStateList(
                new int[][]{
                        new int[]{
                                android.R.attr.state_checked,
                        },
                        new int[]{
                        },
                },
                new int[] {
                        display.getResources().getColor(R.color.app_color),
                        Color.WHITE
                });
    }

    /**
     * Builds a two-state background for one segment: white when checked and app_color otherwise,
     * with the same corners in both states.
     */
    public StateListDrawable createBackground(int index) {
        StateListDrawable bg = new StateListDrawable();

        GradientDrawable checked = new GradientDrawable();
        checked.setShape(GradientDrawable.RECTANGLE);
        checked.setColor(Color.WHITE);
        float radius = display.getResources().getDimensionPixelSize(R.dimen.medium) + 0.5f;
        float[] radiusArray;
        // Radii come in top-left, top-right, bottom-right, bottom-left x/y pairs, so index 0
        // rounds the two left corners and any other index rounds the two right corners; a medium
        // dimension of 8 px gives a radius of 8.5.
        if (index == 0) {
            radiusArray = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
        } else {
            radiusArray = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
        }

        checked.setCornerRadii(radiusArray);
        checked.mutate();
        GradientDrawable uncheck = new GradientDrawable();
        uncheck.setShape(GradientDrawable.RECTANGLE);
        uncheck.setColor(display.getResources().getColor(R.color.app_color));
        uncheck.setCornerRadii(radiusArray);
        uncheck.mutate();
        // The checked state is added before the empty default because StateListDrawable picks the
        // first matching entry.
        bg.addState(new int[]{android.R.attr.state_checked}, checked);
        bg.addState(new int[0], uncheck);
        bg.mutate();

        return bg;
    }

    public void openCashList(Context context) {
        CashListActivity.start(context);
    }

    public void openCashRule(Context context) {
        MomosoWebActivity.start(context, "http://m.store.example/#cash_rule");
    }

    public void refreshAccount() {
        AccountManager.getInstance().fetchUserInfo();
    }

    /**
     * EventBus calls this on the main thread, so the screen's views can be updated directly.
     */
    public void onEventMainThread(ProfileChangeEvent event) {
        if (event.type.equals(ProfileChangeEvent$Type.id.name())) {
            display.updateCashCount();
        }
    }
}
