package com.dalderio.android.distribution.viewholder;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds inviteBtn by id from the source view; reset drops it.
 */
public class InviteFriendsViewHolder$$ViewInjector<T extends InviteFriendsViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690012, "field 'inviteBtn'");
    target.inviteBtn = finder.castView(view, 2131690012, "field 'inviteBtn'");
  }

  @Override public void reset(T target) {
    target.inviteBtn = null;
  }
}
