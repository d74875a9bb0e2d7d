package com.dalderio.android.favors;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class AlbumActivity$$ViewInjector<T extends com.dalderio.android.favors.AlbumActivity>
    implements ButterKnife.Injector<T> {
  /**
   * Binds the toolbar and its title, and the back and share clicks.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.nav_back, "method 'onNavBack'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onNavBack(v);
          }
        });
    view = finder.findRequiredView(source, R.id.share, "method 'onShare'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onShare(v);
          }
        });
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mTitleText = null;
  }
}
