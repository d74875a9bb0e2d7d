/*
 * Binds the recycler view and main container fields of AlbumDialogActivity from a source view.
 * reset clears both fields to null.
 */
package com.dalderio.android.favors;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class AlbumDialogActivity$$ViewInjector<T extends AlbumDialogActivity> implements ButterKnife.Injector<T> {
  /**
   * Both views are required: findRequiredView reports a missing one using the given field
   * description, and castView converts each view to its field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.main_view, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, R.id.main_view, "field 'mMainContainer'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mMainContainer = null;
  }
}
