package com.dalderio.android.favors;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Fills the seven view fields of an album holder from the inflated row, with one lookup and one
 * cast per field. The quoted text names the field being filled.
 */
public class AlbumChooseAdapter$AlbumViewHolder$$ViewInjector<T extends AlbumChooseAdapter$AlbumViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689591, "field 'title'");
    target.title = finder.castView(view, 2131689591, "field 'title'");
    view = finder.findRequiredView(source, 2131690062, "field 'cover'");
    target.cover = finder.castView(view, 2131690062, "field 'cover'");
    view = finder.findRequiredView(source, 2131689840, "field 'itemCount'");
    target.itemCount = finder.castView(view, 2131689840, "field 'itemCount'");
    view = finder.findRequiredView(source, 2131690063, "field 'leftImage'");
    target.leftImage = finder.castView(view, 2131690063, "field 'leftImage'");
    view = finder.findRequiredView(source, 2131690064, "field 'middleImage'");
    target.middleImage = finder.castView(view, 2131690064, "field 'middleImage'");
    view = finder.findRequiredView(source, 2131690065, "field 'rightImage'");
    target.rightImage = finder.castView(view, 2131690065, "field 'rightImage'");
    view = finder.findRequiredView(source, 2131689777, "field 'edit'");
    target.edit = finder.castView(view, 2131689777, "field 'edit'");
  }

  /**
   * Clears every field that inject set, so the holder no longer refers to the row's views.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.cover = null;
    target.itemCount = null;
    target.leftImage = null;
    target.middleImage = null;
    target.rightImage = null;
    target.edit = null;
  }
}
