/*
 * Sets the activity's single mainContainer field from the container id and clears it again in
 * reset.
 */
package com.dalderio.android.settings;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

/**
 * Binds the toolbar container of activity_settings.
 */
public class SettingsActivity$$ViewInjector<T extends SettingsActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // The view is required, so a layout without R.id.container fails here instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.container, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, R.id.container, "field 'mainContainer'");
  }

  @Override public void reset(T target) {
    target.mainContainer = null;
  }
}
