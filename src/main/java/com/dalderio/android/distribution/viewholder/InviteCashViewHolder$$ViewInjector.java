package com.dalderio.android.distribution.viewholder;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds inviteBtn, ruleView and broadcastView by id from the source view; reset clears all three.
 */
public class InviteCashViewHolder$$ViewInjector<T extends InviteCashViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690012, "field 'inviteBtn'");
    target.inviteBtn = finder.castView(view, 2131690012, "field 'inviteBtn'");
    view = finder.findRequiredView(source, 2131690018, "field 'ruleView'");
    target.ruleView = finder.castView(view, 2131690018, "field 'ruleView'");
    view = finder.findRequiredView(source, 2131690017, "field 'broadcastView'");
    target.broadcastView = finder.castView(view, 2131690017, "field 'broadcastView'");
  }

  @Override public void reset(T target) {
    target.inviteBtn = null;
    target.ruleView = null;
    target.broadcastView = null;
  }
}
