/*
 * Fills CouponFragment's recycler view and container from their ids under source, failing with an
 * error naming the field if either view is missing; reset nulls both fields so the fragment stops
 * referencing views.
 */
package com.dalderio.android.coupon;


import butterknife.ButterKnife;
import com.dalderio.android.R;

public class CouponFragment$$ViewInjector<T extends CouponFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T fragment, Object source) {
        fragment.mRecyclerView = finder.castView(
                finder.findRequiredView(source, R.id.list_2, "field 'mRecyclerView'"),
                R.id.list_2, "field 'mRecyclerView'");
        fragment.mMainContainer = finder.castView(
                finder.findRequiredView(source, R.id.container, "field 'mMainContainer'"),
                R.id.container, "field 'mMainContainer'");
    }

    @Override
    public void reset(T fragment) {
        fragment.mRecyclerView = null;
        fragment.mMainContainer = null;
    }
}
