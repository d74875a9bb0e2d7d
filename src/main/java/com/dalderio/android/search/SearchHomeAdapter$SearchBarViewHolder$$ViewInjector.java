package com.dalderio.android.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

// Generated code from Butter Knife. Do not modify!
public class SearchHomeAdapter$SearchBarViewHolder$$ViewInjector<T extends SearchHomeAdapter.SearchBarViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, 2131690050, "field 'searchView'"), 2131690050, "field 'searchView'");
    target.searchView = (TextView) view;
  }

  /**
   * After this, searchView is null until inject runs again.
   */
  @Override public void reset(T target) {
    target.searchView = null;
  }
}
