/*
 * Binds the activity's views and click handlers: inject looks up each id in source, casts and
 * stores three views in the target, and wraps two container views in debouncing listeners that
 * pass the clicked view to the target's handler methods. reset clears those three fields.
 */
package com.dalderio.android.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;


public class ProfileModifyActivity$$ViewInjector<T extends com.dalderio.android.profile.ProfileModifyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mContainer, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.mContainer, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.mAvatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.mAvatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.mNickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.mNickname, "field 'mNickname'");
    // Click targets are looked up as required views too, so a layout without either container
    // makes inject fail instead of skipping the handler.
    view = finder.findRequiredView(source, R.id.mNameContainer, "method 'onNameClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onNameClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mAvatarContainer, "method 'onAvatarClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onAvatarClicked(clicked);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.mContainer = null;
    target.mAvatar = null;
    target.mNickname = null;
  }
}
