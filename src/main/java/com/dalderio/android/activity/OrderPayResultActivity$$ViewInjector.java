/*
 * Binds the view with id hong_bao_share to the activity's mHongBaoShare when ButterKnife.inject
 * runs, failing if the layout lacks it, and sets the field back to null on reset.
 */
package com.dalderio.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class OrderPayResultActivity$$ViewInjector<T extends OrderPayResultActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hong_bao_share, "field 'mHongBaoShare'");
    target.mHongBaoShare = finder.castView(view, R.id.hong_bao_share, "field 'mHongBaoShare'");
  }

  @Override public void reset(T target) {
    target.mHongBaoShare = null;
  }
}
