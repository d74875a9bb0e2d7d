/*
 * Binds the web view and progress bar fields of a WebViewHolder from a ButterKnife finder, and
 * reset clears both. Each id is required, so a layout lacking one fails at that lookup.
 */
package com.dalderio.android.distribution.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class WebViewHolder$$ViewInjector<T extends WebViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    target.webView = null;
    target.progressBar = null;
  }
}
