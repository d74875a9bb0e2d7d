/*
 * Binds the seven view fields of AlbumChooseAdapter$AlbumViewHolder from a source view, and clears
 * them again. ButterKnife looks up this injector by the holder's class name when inject is called,
 * and reset undoes that binding.
 */
package com.dalderio.android.favors;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class AlbumChooseAdapter$AlbumViewHolder$$ViewInjector<T extends AlbumChooseAdapter$AlbumViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each field is found with findRequiredView and then cast with castView to the field's declared
   * type. The description string names the field in the error raised when a view is missing or has
   * the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.item_count, "field 'itemCount'");
    target.itemCount = finder.castView(view, R.id.item_count, "field 'itemCount'");
    view = finder.findRequiredView(source, R.id.left_image, "field 'leftImage'");
    target.leftImage = finder.castView(view, R.id.left_image, "field 'leftImage'");
    view = finder.findRequiredView(source, R.id.middle_image, "field 'middleImage'");
    target.middleImage = finder.castView(view, R.id.middle_image, "field 'middleImage'");
    view = finder.findRequiredView(source, R.id.right_image, "field 'rightImage'");
    target.rightImage = finder.castView(view, R.id.right_image, "field 'rightImage'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
  }

  /**
   * Nulls the same seven fields that inject assigns, so the holder no longer references the row's
   * views.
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
