/*
 * Sets the searchView field of a SearchBarViewHolder from R.id.search_view in the item view, and
 * clears it in reset so the view can be released.
 */
package com.dalderio.android.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

// Generated code from Butter Knife. Do not modify!
public class SearchHomeAdapter$SearchBarViewHolder$$ViewInjector<T extends SearchHomeAdapter.SearchBarViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.search_view, "field 'searchView'"), R.id.search_view, "field 'searchView'");
    target.searchView = (TextView) view;
  }

  @Override public void reset(T target) {
    target.searchView = null;
  }
}
