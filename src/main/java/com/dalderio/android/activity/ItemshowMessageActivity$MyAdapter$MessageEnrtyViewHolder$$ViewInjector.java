/*
 * Binds the views of one message row to their ids within the row view and nulls them on reset. The
 * row holder's constructor runs this before reading the container's background, so the container
 * field must be filled here first or that read would fail. Each lookup is required: a missing id
 * fails with the quoted field description instead of yielding null.
 */
package com.dalderio.android.activity;

import butterknife.ButterKnife;

import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class ItemshowMessageActivity$MyAdapter$MessageEnrtyViewHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.activity.ItemshowMessageActivity.MyAdapter.MessageEnrtyViewHolder> {
  @Override public void inject(Finder finder, final com.dalderio.android.activity.ItemshowMessageActivity.MyAdapter.MessageEnrtyViewHolder target, Object source) {
    target.layout = finder.findRequiredView(source, R.id.item_content, "field 'layout'");
    target.avatar = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.user = finder.findRequiredView(source, R.id.user, "field 'user'");
    target.subTitle = finder.findRequiredView(source, R.id.sub_title, "field 'sub_title'");
    target.content = finder.findRequiredView(source, R.id.message_content, "field 'content'");
    target.date = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.image = finder.findRequiredView(source, R.id.entry_img, "field 'image'");
  }

  @Override public void reset(com.dalderio.android.activity.ItemshowMessageActivity.MyAdapter.MessageEnrtyViewHolder target) {
    target.layout = null;
    target.avatar = null;
    target.user = null;
    target.subTitle = null;
    target.content = null;
    target.date = null;
    target.image = null;
  }
}
