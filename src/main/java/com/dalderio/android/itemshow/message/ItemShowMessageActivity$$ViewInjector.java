/*
 * Binds the activity's three view fields to views looked up by id, and clears them again. inject
 * finds each required view in source and casts it to the field's type. reset nulls the same three
 * fields so the activity no longer holds the views.
 */
package com.dalderio.android.itemshow.message;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class ItemShowMessageActivity$$ViewInjector<T extends ItemShowMessageActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // The quoted field name identifies which binding failed when the view is missing.
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.main_view, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, R.id.main_view, "field 'mMainContainer'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mMainContainer = null;
  }
}
