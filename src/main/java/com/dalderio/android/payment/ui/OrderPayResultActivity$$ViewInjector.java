/*
 * Generated ButterKnife binding that looks up the activity's container and list views by id and
 * assigns them to its fields, then sets both fields back to null on reset.
 */
package com.dalderio.android.payment.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class OrderPayResultActivity$$ViewInjector<T extends OrderPayResultActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain both ids.
    view = finder.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, R.id.main_container, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.main_view, "field 'mainView'");
    target.mainView = finder.castView(view, R.id.main_view, "field 'mainView'");
  }

  @Override public void reset(T target) {
    target.mainContainer = null;
    target.mainView = null;
  }
}
