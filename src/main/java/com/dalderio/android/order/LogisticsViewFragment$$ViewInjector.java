/*
 * Binds the view with id R.id.list to the fragment's mRecyclerView on inject. It fails if that
 * view is absent or cannot be cast, and reset clears the field again.
 */
package com.dalderio.android.order;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class LogisticsViewFragment$$ViewInjector<T extends LogisticsViewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
  }
}
