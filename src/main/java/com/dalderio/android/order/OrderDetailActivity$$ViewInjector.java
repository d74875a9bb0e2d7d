/*
 * Binds the order detail screen's views to the activity's fields and click handlers. inject looks
 * up each required view by id, casts it into the matching field and attaches the two click
 * listeners. reset clears the same four fields but leaves the listeners on the views.
 */
package com.dalderio.android.order;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class OrderDetailActivity$$ViewInjector<T extends OrderDetailActivity> implements
        Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        target.mContainer = finder.castView(finder.findRequiredView(source, R.id.container, "field 'mContainer'"),
                R.id.container, "field 'mContainer'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'"),
                R.id.recyclerview, "field 'mRecyclerView'");
        target.mHongbaoRow = finder.castView(finder.findRequiredView(source, R.id.hongbao_row, "field 'mHongbaoRow'"),
                R.id.hongbao_row, "field 'mHongbaoRow'");
        // The service view is both stored in mServiceBtn and wired to customerService, so its
        // description names the field and the method for the error ButterKnife raises when the
        // view is missing.
        View view = finder.findRequiredView(source, R.id.service, "field 'mServiceBtn' and method 'customerService'");
        target.mServiceBtn = finder.castView(view, R.id.service, "field 'mServiceBtn'");
        view.setOnClickListener(new OrderDetailActivity$$ViewInjector$1(this, target));
        // layout_hongbao only gets a click listener, so no field holds it and reset has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.layout_hongbao, "method 'showHongbao'");
        view.setOnClickListener(new OrderDetailActivity$$ViewInjector$2(this, target));
    }

    @Override
    public void reset(T target) {
        target.mContainer = null;
        target.mRecyclerView = null;
        target.mHongbaoRow = null;
        target.mServiceBtn = null;
    }
}
