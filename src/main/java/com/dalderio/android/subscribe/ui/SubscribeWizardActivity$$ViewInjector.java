/*
 * Binds SubscribeWizardActivity's views: inject looks up required views by id in the source,
 * stores the next-step button and the list in the activity, and sends clicks on the next-step and
 * skip buttons to onViewClicked through debouncing listeners; reset nulls the two stored fields.
 */
package com.dalderio.android.subscribe.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class SubscribeWizardActivity$$ViewInjector<T extends com.dalderio.android.subscribe.ui.SubscribeWizardActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_next_step, "field 'btnNextStep' and method 'onViewClicked'");
    target.btnNextStep = finder.castView(view, R.id.button_next_step, "field 'btnNextStep'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.list_2, "field 'recyclerView'"), R.id.list_2, "field 'recyclerView'");
    // The skip button is found only to attach its listener, so no field keeps it and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.button_skip, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.btnNextStep = null;
    target.recyclerView = null;
  }
}
