package com.dalderio.android.activity;

import android.view.View;

import butterknife.ButterKnife;

public class OrderPayResultActivity$$ViewInjector<T extends OrderPayResultActivity> implements ButterKnife.Injector<T> {
  /**
   * Binds mHongBaoShare from the layout; each field set here is nulled in reset().
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690624, "field 'mHongBaoShare'");
    target.mHongBaoShare = finder.castView(view, 2131690624, "field 'mHongBaoShare'");
  }

  /**
   * Runs from ButterKnife.reset in onDestroy.
   */
  @Override public void reset(T target) {
    target.mHongBaoShare = null;
  }
}
