/*
 * Binds UploadContactActivity's upload button from its layout through ButterKnife and nulls it on
 * reset; a missing or wrongly typed view makes inject fail with the quoted description.
 */
package com.dalderio.android.activity;

import butterknife.ButterKnife;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class UploadContactActivity$$ViewInjector<T extends UploadContactActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.upload_button, "field 'mUploadButton'");
    target.uploadButton = finder.castView(view, R.id.upload_button, "field 'mUploadButton'");
  }

  @Override public void reset(T target) {
    target.uploadButton = null;
  }
}
