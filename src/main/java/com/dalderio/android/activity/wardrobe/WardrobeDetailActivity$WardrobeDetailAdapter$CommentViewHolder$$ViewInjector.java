/*
 * Binds the two views of the comment row holder. inject looks up title and comment_layout in the
 * source and assigns them to the holder, and reset nulls both fields.
 */
package com.dalderio.android.activity.wardrobe;


import butterknife.ButterKnife;

import com.dalderio.android.R;

public class WardrobeDetailActivity$WardrobeDetailAdapter$CommentViewHolder$$ViewInjector implements ButterKnife.Injector<WardrobeDetailActivity$WardrobeDetailAdapter$CommentViewHolder> {
  /**
   * Each findRequiredView call is given the field name to use in its failure message if the id is
   * missing from the row's layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final WardrobeDetailActivity$WardrobeDetailAdapter$CommentViewHolder target, Object source) {
    target.title = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.commentLayout = finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
  }

  @Override public void reset(WardrobeDetailActivity$WardrobeDetailAdapter$CommentViewHolder target) {
    target.title = null;
    target.commentLayout = null;
  }
}
