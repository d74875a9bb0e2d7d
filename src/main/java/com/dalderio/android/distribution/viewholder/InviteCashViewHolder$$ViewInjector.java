/*
 * Binds the invite button, rule text and broadcast text of InviteCashViewHolder for ButterKnife
 * and clears all three in reset.
 */
package com.dalderio.android.distribution.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class InviteCashViewHolder$$ViewInjector<T extends InviteCashViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each id is required, so a missing one throws here. That happens before the holder's
   * constructor reaches its click listeners.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invite_btn, "field 'inviteBtn'");
    target.inviteBtn = finder.castView(view, R.id.invite_btn, "field 'inviteBtn'");
    view = finder.findRequiredView(source, R.id.rule_view, "field 'ruleView'");
    target.ruleView = finder.castView(view, R.id.rule_view, "field 'ruleView'");
    view = finder.findRequiredView(source, R.id.broadcast_view, "field 'broadcastView'");
    target.broadcastView = finder.castView(view, R.id.broadcast_view, "field 'broadcastView'");
  }

  /**
   * Drops the three view references that inject set.
   */
  @Override public void reset(T target) {
    target.inviteBtn = null;
    target.ruleView = null;
    target.broadcastView = null;
  }
}
