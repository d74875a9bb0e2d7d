/*
 * Binds the invite button of InviteFriendsViewHolder for ButterKnife and clears it in reset.
 */
package com.dalderio.android.distribution.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class InviteFriendsViewHolder$$ViewInjector<T extends InviteFriendsViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Throws if the source has no view with the invite_btn id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invite_btn, "field 'inviteBtn'");
    target.inviteBtn = finder.castView(view, R.id.invite_btn, "field 'inviteBtn'");
  }

  @Override public void reset(T target) {
    target.inviteBtn = null;
  }
}
