/*
 * Binds the logo, name, description, container and subscribe views of one brand row into an
 * AllBrandAdapter$ViewHolder, and clears them in reset. Every id is required, so a row layout
 * without one of them makes inject fail at that field.
 */
package com.dalderio.android.brand;

import butterknife.ButterKnife;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class AllBrandAdapter$ViewHolder$$ViewInjector<T extends AllBrandAdapter$ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.subscribe, "field 'subscribe'");
    target.subscribe = finder.castView(view, R.id.subscribe, "field 'subscribe'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.logo = null;
    target.name = null;
    target.desc = null;
    target.container = null;
    target.subscribe = null;
  }
}
