package com.dalderio.android.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public class CouponFragment$$ViewInjector<T extends CouponFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T fragment, Object source) {
        fragment.mRecyclerView = ((RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, 2131689726, "field 'mRecyclerView'"),
                2131689726, "field 'mRecyclerView'"));
        fragment.mMainContainer = ((FrameLayout) finder.castView(
                (View) finder.findRequiredView(source, 2131689635, "field 'mMainContainer'"),
                2131689635, "field 'mMainContainer'"));
    }

    @Override
    public void reset(T fragment) {
        fragment.mRecyclerView = null;
        fragment.mMainContainer = null;
    }
}
