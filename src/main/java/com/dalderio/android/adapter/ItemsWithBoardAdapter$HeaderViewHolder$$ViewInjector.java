package com.dalderio.android.adapter;


import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

/**
 * Binds the views of a board's header row: the author's avatar and name, the publish time and the title.
 */
public class ItemsWithBoardAdapter$HeaderViewHolder$$ViewInjector
    implements ButterKnife.Injector<ItemsWithBoardAdapter.HeaderViewHolder> {
  @Override public void inject(Finder finder, ItemsWithBoardAdapter.HeaderViewHolder target, Object source) {
    target.avatar = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.author = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.publish = finder.findRequiredView(source, R.id.publish, "field 'publish'");
    target.title = finder.findRequiredView(source, R.id.title, "field 'title'");
  }

  @Override public void reset(ItemsWithBoardAdapter.HeaderViewHolder target) {
    target.avatar = null;
    target.author = null;
    target.publish = null;
    target.title = null;
  }
}
