/*
 * Binds the fragment's list, loading, empty and error views by id for ButterKnife, and clears them
 * again on reset. Every view is required, so a layout lacking any of these ids makes inject fail.
 */
package com.dalderio.android.subscribe.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class MySubscriptionFragment$$ViewInjector<T extends MySubscriptionFragment> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sectionListView, "field 'mSectionListView'");
        target.mSectionListView = finder.castView(view, R.id.sectionListView, "field 'mSectionListView'");
        view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
        target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
        view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
        target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
        view = finder.findRequiredView(source, R.id.error, "field 'mError'");
        target.mError = finder.castView(view, R.id.error, "field 'mError'");
    }

    /**
     * Reached through ButterKnife.reset in the fragment's onDestroyView, so the fragment stops
     * referencing views of a destroyed hierarchy.
     */
    @Override public void reset(T target) {
        target.mSectionListView = null;
        target.mLoading = null;
        target.mEmpty = null;
        target.mError = null;
    }
}
