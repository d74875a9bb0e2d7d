package com.dalderio.android.distribution.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class WebViewHolder$$ViewInjector<T extends WebViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690016, "field 'webView'");
    target.webView = finder.castView(view, 2131690016, "field 'webView'");
    view = finder.findRequiredView(source, 2131689804, "field 'progressBar'");
    target.progressBar = finder.castView(view, 2131689804, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    target.webView = null;
    target.progressBar = null;
  }
}
