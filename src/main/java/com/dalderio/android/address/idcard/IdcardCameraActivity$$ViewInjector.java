/*
 * ButterKnife injector that binds the view with id preview to IdcardCameraActivity.mPreview.
 * findRequiredView fails with the field description if the view is absent, and reset clears the
 * field.
 */
package com.dalderio.android.address.idcard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class IdcardCameraActivity$$ViewInjector<T extends IdcardCameraActivity> implements ButterKnife.Injector<T >{

  @Override 
  public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.preview, "field 'mPreview'");
    target.mPreview = finder.castView(view, R.id.preview, "field 'mPreview'");
  }

  @Override public void reset(T target) {
    target.mPreview = null;
  }
}
