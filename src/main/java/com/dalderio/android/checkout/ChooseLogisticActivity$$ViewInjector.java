/*
 * Binds the activity's content list and container fields from its layout during ButterKnife
 * injection, and clears both on reset. Each lookup is required, so a layout missing either id
 * fails at injection rather than later.
 */
package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class ChooseLogisticActivity$$ViewInjector<T extends ChooseLogisticActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_list, "field 'contentList'");
    target.contentList = finder.castView(view, R.id.content_list, "field 'contentList'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override
  public void reset(T target) {
    target.contentList = null;
    target.container = null;
  }
}
