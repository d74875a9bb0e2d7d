/*
 * Binds R.id.list_2 to mRecyclerView and R.id.container to mContainer when injecting, failing with
 * the quoted field name if either view is missing or of the wrong type; reset sets both fields
 * back to null.
 */
package com.dalderio.android.order;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class OrderCommentActivity$$ViewInjector<T extends OrderCommentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_2, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_2, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mContainer = null;
  }
}
