/*
 * Wires the six views of an item show row into their holder fields and clears them again. inject
 * finds each view by id under source through the finder; findRequiredView fails when an id is
 * absent, using the quoted field name in its message. reset sets every field back to null so the
 * holder stops holding the row's views.
 */
package com.dalderio.android.adapter;


import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

/**
 * Binds the views of a board's show row: author, publish time, follow button, title and the image grid.
 */
public class ItemsWithBoardAdapter$ItemShowViewHolder$$ViewInjector
    implements ButterKnife.Injector<ItemsWithBoardAdapter.ItemShowViewHolder> {
  /**
   * The finder knows how to search source, so this method does not depend on what kind of object
   * source is.
   */
  @Override public void inject(Finder finder, ItemsWithBoardAdapter.ItemShowViewHolder target, Object source) {
    target.mAvatar = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAuthor = finder.findRequiredView(source, R.id.author, "field 'mAuthor'");
    target.mPublish = finder.findRequiredView(source, R.id.publish, "field 'mPublish'");
    target.mFollow = finder.findRequiredView(source, R.id.follow, "field 'mFollow'");
    target.mTitle = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mImgs = finder.findRequiredView(source, R.id.imgs, "field 'mImgs'");
  }

  /**
   * Clears the same six fields that inject sets; a field added to one method needs adding to the
   * other.
   */
  @Override public void reset(ItemsWithBoardAdapter.ItemShowViewHolder target) {
    target.mAvatar = null;
    target.mAuthor = null;
    target.mPublish = null;
    target.mFollow = null;
    target.mTitle = null;
    target.mImgs = null;
  }
}
