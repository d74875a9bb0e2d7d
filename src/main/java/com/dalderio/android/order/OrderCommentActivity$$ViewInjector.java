package com.dalderio.android.order;

import android.view.View;

import butterknife.ButterKnife;

public class OrderCommentActivity$$ViewInjector<T extends OrderCommentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field uses the same id for the lookup and the cast. Both views must be present in the
    // inflated layout.
    view = finder.findRequiredView(source, 2131689726, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131689726, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131689635, "field 'mContainer'");
    target.mContainer = finder.castView(view, 2131689635, "field 'mContainer'");
  }

  @Override public void reset(T target) {
    // After reset, both fields are null until inject runs again.
    target.mRecyclerView = null;
    target.mContainer = null;
  }
}
