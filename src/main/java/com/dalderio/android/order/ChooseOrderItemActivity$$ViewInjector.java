package com.dalderio.android.order;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds the two views of ChooseOrderItemActivity by id. reset nulls them so the activity keeps no
 * old view references.
 */
public class ChooseOrderItemActivity$$ViewInjector<T extends ChooseOrderItemActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast to the field's declared type.
    view = finder.findRequiredView(source, 2131689689, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131689689, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131689629, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, 2131689629, "field 'mMainContainer'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mMainContainer = null;
  }
}
