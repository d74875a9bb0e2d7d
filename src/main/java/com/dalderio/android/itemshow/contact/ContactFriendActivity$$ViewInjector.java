package com.dalderio.android.itemshow.contact;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the two annotated views from the source. reset nulls them so the activity keeps no view
 * references.
 */
public class ContactFriendActivity$$ViewInjector<T extends ContactFriendActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
