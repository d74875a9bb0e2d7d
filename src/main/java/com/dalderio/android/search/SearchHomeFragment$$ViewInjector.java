/*
 * Looks up the view with id content_view in the given source and assigns it, cast, to the
 * fragment's mContentView. findRequiredView throws if the view is absent, and reset nulls the
 * field so the view is no longer held.
 */
package com.dalderio.android.search;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds SearchHomeFragment's view fields for ButterKnife. reset clears them again.
 */
public class SearchHomeFragment$$ViewInjector<T extends SearchHomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.dalderio.android.R.id.content_view, "field 'mContentView'");
    target.mContentView = finder.castView(view, com.dalderio.android.R.id.content_view, "field 'mContentView'");
  }

  @Override public void reset(T target) {
    target.mContentView = null;
  }
}
