/*
 * Binds the seven AlbumViewHolder fields to views found by id under the given source, and clears
 * them again in reset. FavorsAdapter reads every one of these fields without a null check.
 */
package com.dalderio.android.favors;


import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class FavorsAdapter$AlbumViewHolder$$ViewInjector<T extends FavorsAdapter.AlbumViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    // Each line finds the view by id and casts it to the field's declared type. A missing id makes
    // findRequiredView fail, and the quoted text names the field in that failure.
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.cover = finder.castView(finder.findRequiredView(source, R.id.cover, "field 'cover'"), R.id.cover, "field 'cover'");
    target.itemCount = finder.castView(finder.findRequiredView(source, R.id.item_count, "field 'itemCount'"), R.id.item_count, "field 'itemCount'");
    target.leftImage = finder.castView(finder.findRequiredView(source, R.id.left_image, "field 'leftImage'"), R.id.left_image, "field 'leftImage'");
    target.middleImage = finder.castView(finder.findRequiredView(source, R.id.middle_image, "field 'middleImage'"), R.id.middle_image, "field 'middleImage'");
    target.rightImage = finder.castView(finder.findRequiredView(source, R.id.right_image, "field 'rightImage'"), R.id.right_image, "field 'rightImage'");
    target.edit = finder.castView(finder.findRequiredView(source, R.id.edit, "field 'edit'"), R.id.edit, "field 'edit'");
  }

  /**
   * Sets each field back to null so the holder keeps no view references once reset runs.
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
