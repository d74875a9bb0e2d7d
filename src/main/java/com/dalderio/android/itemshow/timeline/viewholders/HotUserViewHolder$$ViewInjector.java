/*
 * Binds HotUserViewHolder's three ButterKnife fields to the views with ids tv_name, iv_avatar and
 * tv_fav_times in the given source, and clears them again in reset. findRequiredView makes each of
 * these views mandatory: if the layout lacks one, inject fails with an error naming the field
 * instead of leaving it null.
 */
package com.dalderio.android.itemshow.timeline.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class HotUserViewHolder$$ViewInjector<T extends HotUserViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'userName'"), R.id.tv_name, "field 'userName'");
    target.userName = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'avatar'"), R.id.iv_avatar, "field 'avatar'");
    target.avatar = (android.widget.ImageView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_fav_times, "field 'likeCount'"), R.id.tv_fav_times, "field 'likeCount'");
    target.likeCount = (android.widget.TextView) view;
  }

  /**
   * After reset the holder's fields are null, so the holder must not be used for display until
   * inject runs again.
   */
  @Override public void reset(T target) {
    target.userName = null;
    target.avatar = null;
    target.likeCount = null;
  }
}
