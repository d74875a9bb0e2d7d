/*
 * Fills MyCouponActivity's main container from its id under source, failing with an error if the
 * view is absent, and nulls the field again on reset.
 */
package com.dalderio.android.coupon;


import butterknife.ButterKnife;
import com.dalderio.android.R;

public class MyCouponActivity$$ViewInjector<T extends MyCouponActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T activity, Object source) {
        activity.mMainContainer = finder.castView(
                finder.findRequiredView(source, R.id.main_view, "field 'mMainContainer'"),
                R.id.main_view, "field 'mMainContainer'");
    }

    @Override
    public void reset(T activity) {
        activity.mMainContainer = null;
    }
}
