/*
 * Binds the view with id R.id.layout from the source to the target's mViewLayout, failing if it is
 * absent, and clears that field again on reset.
 */
package com.dalderio.android.camera;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class PhotoOperationActivity$$ViewInjector<T extends PhotoOperationActivity> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'mViewLayout'");
    target.mViewLayout = finder.castView(view, R.id.layout, "field 'mViewLayout'");
  }

  @Override public void reset(T target) {
    target.mViewLayout = null;
  }
}
