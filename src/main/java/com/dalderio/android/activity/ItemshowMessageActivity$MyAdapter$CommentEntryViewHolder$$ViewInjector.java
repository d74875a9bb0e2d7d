/*
 * Binds each view of one comment row to its id inside the row view, and nulls them all on reset.
 * The holder's constructor calls this right after the row is inflated, so every field is filled
 * before the adapter's first bind touches it. Each lookup is required: a missing id fails with the
 * quoted field description instead of leaving null behind.
 */
package com.dalderio.android.activity;

import butterknife.ButterKnife;

import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class ItemshowMessageActivity$MyAdapter$CommentEntryViewHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.activity.ItemshowMessageActivity.MyAdapter.CommentEntryViewHolder> {
  @Override public void inject(Finder finder, final com.dalderio.android.activity.ItemshowMessageActivity.MyAdapter.CommentEntryViewHolder target, Object source) {
    target.avatar = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.userName = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.respondTo = finder.findRequiredView(source, R.id.respondTo, "field 'respondTo'");
    target.commentContent = finder.findRequiredView(source, R.id.commentContent, "field 'commentContent'");
    target.commentDate = finder.findRequiredView(source, R.id.comment_date, "field 'commentDate'");
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override public void reset(com.dalderio.android.activity.ItemshowMessageActivity.MyAdapter.CommentEntryViewHolder target) {
    target.avatar = null;
    target.userName = null;
    target.respondTo = null;
    target.commentContent = null;
    target.commentDate = null;
    target.line = null;
  }
}
