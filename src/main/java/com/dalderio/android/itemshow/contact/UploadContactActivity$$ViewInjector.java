/*
 * Binds the upload screen's views. inject requires the main container, the progress container and
 * the upload button, and casts each into the target. It also attaches a click listener to the
 * button that forwards to target.onClick. reset sets the three fields to null.
 */
package com.dalderio.android.itemshow.contact;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class UploadContactActivity$$ViewInjector<T extends UploadContactActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 16908290, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, 16908290, "field 'mMainContainer'");
    view = finder.findRequiredView(source, R.id.upload_progress_container, "field 'mUploadProgress'");
    target.mUploadProgress = finder.castView(view, R.id.upload_progress_container, "field 'mUploadProgress'");
    view = finder.findRequiredView(source, R.id.upload_button, "field 'mUploadButton' and method 'onClick'");
    target.mUploadButton = finder.castView(view, R.id.upload_button, "field 'mUploadButton'");
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mMainContainer = null;
    target.mUploadProgress = null;
    target.mUploadButton = null;
  }
}
