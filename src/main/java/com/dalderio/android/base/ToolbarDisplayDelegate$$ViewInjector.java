/*
 * Binds the five views a ToolbarDisplayDelegate needs from a layout source into its public fields,
 * and clears them again. inject looks up each id in turn and casts the view to the field's type,
 * while reset sets every field back to null.
 */
package com.dalderio.android.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife;

import com.dalderio.android.R;

public class ToolbarDisplayDelegate$$ViewInjector<T extends ToolbarDisplayDelegate> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a source that lacks one of these ids makes injection fail at that
   * field, and the fields after it stay unset.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dector_container, "field 'dectorContainer'");
    target.dectorContainer = finder.castView(view, R.id.dector_container, "field 'dectorContainer'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.content_container, "field 'contentContainer'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.network_screen_hint, "field 'networkScreenHint'");
    target.networkScreenHint = finder.castView(view, R.id.network_screen_hint, "field 'networkScreenHint'");
  }

  @Override public void reset(T target) {
    target.dectorContainer = null;
    target.toolbar = null;
    target.contentContainer = null;
    target.loading = null;
    target.networkScreenHint = null;
  }
}
