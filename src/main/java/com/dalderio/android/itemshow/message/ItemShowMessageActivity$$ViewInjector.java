package com.dalderio.android.itemshow.message;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class ItemShowMessageActivity$$ViewInjector<T extends ItemShowMessageActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689689, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131689689, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131689696, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, 2131689696, "field 'mRefresh'");
    view = finder.findRequiredView(source, 2131689629, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, 2131689629, "field 'mMainContainer'");
  }

  /**
   * Clears the bound views so the activity no longer holds references to them.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mMainContainer = null;
  }
}
