package com.dalderio.android.distribution.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class LevelViewHolder$$ViewInjector<T extends LevelViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690020, "field 'levelNameView'");
    target.levelNameView = finder.castView(view, 2131690020, "field 'levelNameView'");
    view = finder.findRequiredView(source, 2131690022, "field 'revenueView'");
    target.revenueView = finder.castView(view, 2131690022, "field 'revenueView'");
    view = finder.findRequiredView(source, 2131689708, "field 'consumeView'");
    target.consumeView = finder.castView(view, 2131689708, "field 'consumeView'");
    view = finder.findRequiredView(source, 2131690025, "field 'percentView'");
    target.percentView = finder.castView(view, 2131690025, "field 'percentView'");
    view = finder.findRequiredView(source, 2131690026, "field 'avatarLayout'");
    target.avatarLayout = finder.castView(view, 2131690026, "field 'avatarLayout'");
  }

  @Override public void reset(T target) {
    target.levelNameView = null;
    target.revenueView = null;
    target.consumeView = null;
    target.percentView = null;
    target.avatarLayout = null;
  }
}
