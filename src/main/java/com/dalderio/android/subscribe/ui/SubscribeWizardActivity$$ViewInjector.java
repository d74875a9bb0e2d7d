package com.dalderio.android.subscribe.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

public class SubscribeWizardActivity$$ViewInjector<T extends com.dalderio.android.subscribe.ui.SubscribeWizardActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689812, "field 'btnNextStep' and method 'onViewClicked'");
    target.btnNextStep = finder.castView(view, 2131689812, "field 'btnNextStep'");
    // Both buttons go to onViewClicked through DebouncingOnClickListener. It drops rapid repeat
    // clicks, so the next step is not submitted twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.recyclerView = finder.castView(finder.findRequiredView(source, 2131689726, "field 'recyclerView'"), 2131689726, "field 'recyclerView'");
    view = finder.findRequiredView(source, 2131689792, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the two fields are cleared. The skip button has no field, and the listeners stay
   * attached.
   */
  @Override public void reset(T target) {
    target.btnNextStep = null;
    target.recyclerView = null;
  }
}
