/*
 * Binds the activity's main container view by id for ButterKnife; findRequiredView makes inject
 * fail when the layout lacks that id.
 */
package com.dalderio.android.subscribe.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class MySubscriptionActivity$$ViewInjector<T extends MySubscriptionActivity> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_container, "field 'mMainContainer'");
        target.mMainContainer = finder.castView(view, R.id.main_container, "field 'mMainContainer'");
    }

    /**
     * Clears the field so the activity stops holding the view.
     */
    @Override public void reset(T target) {
        target.mMainContainer = null;
    }
}
