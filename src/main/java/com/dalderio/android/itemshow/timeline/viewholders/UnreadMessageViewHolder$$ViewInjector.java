/*
 * Looks up the unread-message avatar and count views by id in the given source and assigns them to
 * the holder's fields. It fails if either view is missing. reset sets both fields back to null.
 */
package com.dalderio.android.itemshow.timeline.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class UnreadMessageViewHolder$$ViewInjector<T extends UnreadMessageViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unreadAvatar, "field 'unreadAvatar'");
    target.unreadAvatar = finder.castView(view, R.id.unreadAvatar, "field 'unreadAvatar'");
    view = finder.findRequiredView(source, R.id.unreadCount, "field 'unreadCount'");
    target.unreadCount = finder.castView(view, R.id.unreadCount, "field 'unreadCount'");
  }

  /**
   * Clears both view fields so the target stops referring to the old views.
   */
  @Override public void reset(T target) {
    target.unreadAvatar = null;
    target.unreadCount = null;
  }
}
