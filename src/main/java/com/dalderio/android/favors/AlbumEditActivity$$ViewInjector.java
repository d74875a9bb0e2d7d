/*
 * Binds AlbumEditActivity's container, title, description and delete views by resource id, casting
 * each found view to its field's type, and routes clicks on the delete view to onDelete through a
 * debouncing listener. inject fills the fields once the layout can be searched, and reset clears
 * the same four fields afterwards.
 */
package com.dalderio.android.favors;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class AlbumEditActivity$$ViewInjector<T extends com.dalderio.android.favors.AlbumEditActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, R.id.container, "field 'mMainContainer'");
    view = finder.findRequiredView(source, R.id.edit_title, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.edit_title, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.edit_desc, "field 'mDescText'");
    target.mDescText = finder.castView(view, R.id.edit_desc, "field 'mDescText'");
    view = finder.findRequiredView(source, R.id.album_delete, "field 'mDeleteButton' and method 'onDelete'");
    target.mDeleteButton = finder.castView(view, R.id.album_delete, "field 'mDeleteButton'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onDelete(v);
          }
        });
  }

  /**
   * Only drops the activity's references; the click listener set in inject stays on the view
   * itself.
   */
  @Override public void reset(T target) {
    target.mMainContainer = null;
    target.mTitleText = null;
    target.mDescText = null;
    target.mDeleteButton = null;
  }
}
