package com.dalderio.android.favors;


import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

/**
 * Binds mRecyclerView and mMainContainer by id. The field names must match those declared in
 * AlbumChooseActivity.
 */
public class AlbumChooseActivity$$ViewInjector<T extends AlbumChooseActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.mMainContainer = finder.castView(finder.findRequiredView(source, R.id.main_container, "field 'mMainContainer'"), R.id.main_container, "field 'mMainContainer'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mMainContainer = null;
  }
}
