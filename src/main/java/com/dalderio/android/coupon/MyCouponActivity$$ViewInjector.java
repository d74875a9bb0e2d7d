package com.dalderio.android.coupon;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

/**
 * Fills mMainContainer from source. reset clears it so the activity drops the view reference.
 */
public class MyCouponActivity$$ViewInjector<T extends MyCouponActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T activity, Object source) {
        activity.mMainContainer = ((LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, 2131689629, "field 'mMainContainer'"),
                2131689629, "field 'mMainContainer'"));
    }

    @Override
    public void reset(T activity) {
        activity.mMainContainer = null;
    }
}
