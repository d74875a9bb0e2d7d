/*
 * Binds CashLogFragment's RecyclerView and SwipeRefreshLayout fields to views by id, failing with
 * the quoted field name if either is missing. castView gives each field its declared type, and
 * reset sets both back to null.
 */
package com.dalderio.android.cash;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class CashLogFragment$$ViewInjector<T extends CashLogFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.useless_recycler, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.useless_recycler, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.srl_useless, "field 'mRefresh'");
        target.mRefresh = finder.castView(view, R.id.srl_useless, "field 'mRefresh'");
    }

    @Override public void reset(T target) {
        target.mRecyclerView = null;
        target.mRefresh = null;
    }
}
