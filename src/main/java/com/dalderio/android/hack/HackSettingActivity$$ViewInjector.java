package com.dalderio.android.hack;

import android.view.View;

import butterknife.ButterKnife;

public class HackSettingActivity$$ViewInjector<T extends HackSettingActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690608, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, 2131690608, "field 'mainContainer'");
    view = finder.findRequiredView(source, 2131689999, "field 'content'");
    target.content = finder.castView(view, 2131689999, "field 'content'");
  }

  /**
   * Clears both fields so the activity no longer holds the views.
   */
  @Override
  public void reset(T target) {
    target.mainContainer = null;
    target.content = null;
  }
}
