/*
 * Binds the sixteen subviews of one timeline row into the holder's fields and clears them again.
 * inject runs from the holder's constructor. It looks up each id as required and casts the result
 * to the field's type, and reset sets every field back to null. The holder and its binders use
 * these fields without null checks, so this list must stay in step with the row layout.
 */
package com.dalderio.android.fragment.wardrobe;

import butterknife.ButterKnife;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;
import com.dalderio.android.widget.LinkableTextView;
import com.dalderio.android.widget.wardrobe.LikedUserLayout;
import com.dalderio.android.widget.wardrobe.WardrobeCommentLayout;
import com.dalderio.android.widget.wardrobe.WardrobeShowView;

public class TimeLineFragment$WardrobeViewHolder$$ViewInjector implements ButterKnife.Injector<TimeLineFragment$WardrobeViewHolder> {
  /**
   * A missing id throws at its lookup, so the row layout must contain all sixteen ids. The link
   * text, show view, liker strip and comment layout must also be of those widget classes, or the
   * cast fails.
   */
  @Override public void inject(ButterKnife.Finder finder, final TimeLineFragment$WardrobeViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.post_poster_container, "field 'posterContainer'");
    target.posterContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (LinkableTextView) view;
    view = finder.findRequiredView(source, R.id.follow, "field 'follow'");
    target.follow = (TextView) view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.wardrobe, "field 'wardrobe'");
    target.wardrobe = (WardrobeShowView) view;
    view = finder.findRequiredView(source, R.id.like_avatars, "field 'likeAvatars'");
    target.likeAvatars = (LikedUserLayout) view;
    view = finder.findRequiredView(source, R.id.like, "field 'likeIt'");
    target.likeIt = (TextView) view;
    // The id named comment goes to commentButton, while comments holds the comment list; the
    // description string still says 'comment' for the error message.
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.commentButton = (TextView) view;
    view = finder.findRequiredView(source, R.id.comments, "field 'comments'");
    target.comments = (WardrobeCommentLayout) view;
    // The divider is a plain View, shown or hidden per position by bindDivider.
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = (TextView) view;
    view = finder.findRequiredView(source, R.id.post_at, "field 'postAt'");
    target.postAt = (TextView) view;
    view = finder.findRequiredView(source, R.id.editor_selected, "field 'editorSelected'");
    target.editorSelected = (TextView) view;
    view = finder.findRequiredView(source, R.id.type, "field 'typeIcon'");
    target.typeIcon = (ImageView) view;
  }

  @Override public void reset(TimeLineFragment$WardrobeViewHolder target) {
    target.posterContainer = null;
    target.avatar = null;
    target.name = null;
    target.content = null;
    target.follow = null;
    target.date = null;
    target.wardrobe = null;
    target.likeAvatars = null;
    target.likeIt = null;
    target.commentButton = null;
    target.comments = null;
    target.divider = null;
    target.share = null;
    target.postAt = null;
    target.editorSelected = null;
    target.typeIcon = null;
  }
}
