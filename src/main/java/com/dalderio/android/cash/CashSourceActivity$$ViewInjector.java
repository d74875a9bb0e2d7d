/*
 * Binds six views of CashSourceActivity to its fields and nulls them again on reset: the toolbar
 * container, the refresh layout, the recycler view, and the loading, error and empty views. Each
 * id goes through findRequiredView, which fails and names the quoted field if the view is missing.
 * castView then converts the view to the field's type.
 */
package com.dalderio.android.cash;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.widget.MomosoEmptyView;
import com.dalderio.android.widget.MomosoErrorView;
import com.dalderio.android.widget.MomosoLoadingView;

public class CashSourceActivity$$ViewInjector<T extends CashSourceActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The toolbar_container view lands in mMainContainer, which the activity uses as the
        // parent of its toolbar.
        view = finder.findRequiredView(source, R.id.toolbar_container, "field 'mMainContainer'");
        target.mMainContainer = finder.castView(view, R.id.toolbar_container, "field 'mMainContainer'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
        view = finder.findRequiredView(source, R.id.error_view, "field 'mErrorView'");
        target.mErrorView = finder.castView(view, R.id.error_view, "field 'mErrorView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    }

    /**
     * Nulling the fields lets the activity drop its references to the views.
     */
    @Override public void reset(T target) {
        target.mMainContainer = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLoadingView = null;
        target.mErrorView = null;
        target.mEmptyView = null;
    }
}
