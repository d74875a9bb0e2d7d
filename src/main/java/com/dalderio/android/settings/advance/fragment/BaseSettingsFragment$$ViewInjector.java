/*
 * Binds the fragment's mContentView field to the contentContainer view found in the source, and
 * reset sets the field back to null.
 */
package com.dalderio.android.settings.advance.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

// Generated code from Butter Knife. Do not modify!
public class BaseSettingsFragment$$ViewInjector<T extends BaseSettingsFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, so the add helpers
    // can rely on mContentView being set.
    view = finder.findRequiredView(source, R.id.contentContainer, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.contentContainer, "field 'mContentView'");
  }

  @Override public void reset(T target) {
    target.mContentView = null;
  }
}
