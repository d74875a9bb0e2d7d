/*
 * Binds the view with id list_2 into the activity's mRecyclerView; findRequiredView throws if the
 * layout lacks it.
 */
package com.dalderio.android.search.category;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class SearchCategoryActivity$$ViewInjector<T extends SearchCategoryActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_2, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_2, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    // reset drops the reference so the view is no longer held.
    target.mRecyclerView = null;
  }
}
