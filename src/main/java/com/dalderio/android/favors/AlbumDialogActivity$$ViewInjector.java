package com.dalderio.android.favors;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Fills the activity's recycler view and main container. reset clears both, so the activity no
 * longer holds them.
 */
public class AlbumDialogActivity$$ViewInjector<T extends AlbumDialogActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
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
