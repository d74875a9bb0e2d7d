/*
 * Copies the five comment-row views found in the source into the holder's fields on inject and
 * nulls them again on reset.
 */
package com.dalderio.android.widget.wardrobe;


import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

/**
 * Binds the views of one comment row: time, author avatar and name, the reply target and the text.
 */
public class WardrobeCommentLayout$CommentViewHolder$$ViewInjector
    implements ButterKnife.Injector<WardrobeCommentLayout.CommentViewHolder> {
  /**
   * findRequiredView fails if an id is missing; the quoted text names the field in that error.
   */
  @Override public void inject(Finder finder, WardrobeCommentLayout.CommentViewHolder target, Object source) {
    target.commentDate = finder.findRequiredView(source, R.id.comment_time, "field 'commentDate'");
    target.avatar = finder.findRequiredView(source, R.id.wardrobe_author_avatar, "field 'avatar'");
    target.name = finder.findRequiredView(source, R.id.wardrobe_author_name, "field 'name'");
    target.respond = finder.findRequiredView(source, R.id.respond, "field 'respond'");
    // Each lookup is typed by the holder field it is assigned to.
    target.comment = finder.findRequiredView(source, R.id.comment, "field 'comment'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void reset(WardrobeCommentLayout.CommentViewHolder target) {
    target.commentDate = null;
    target.avatar = null;
    target.name = null;
    target.respond = null;
    target.comment = null;
  }
}
