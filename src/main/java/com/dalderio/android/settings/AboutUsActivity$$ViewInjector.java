/*
 * Copies four views from the activity's layout into its fields by id, each required to exist, and
 * reset nulls the same four fields.
 */
package com.dalderio.android.settings;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

/**
 * Binds the toolbar container, the version and disclaimer texts and the developer-settings brick of
 * activity_about; the activity sets their click listeners itself.
 */
public class AboutUsActivity$$ViewInjector<T extends AboutUsActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, naming the quoted field in its
    // message. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.container, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, R.id.container, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.version, "field 'versionView'");
    target.versionView = finder.castView(view, R.id.version, "field 'versionView'");
    view = finder.findRequiredView(source, R.id.declare, "field 'declareView'");
    target.declareView = finder.castView(view, R.id.declare, "field 'declareView'");
    view = finder.findRequiredView(source, R.id.brick, "field 'brickView'");
    target.brickView = finder.castView(view, R.id.brick, "field 'brickView'");
  }

  /**
   * reset has to clear exactly the fields that inject sets, so a view added to inject needs a
   * matching line here.
   */
  @Override public void reset(T target) {
    target.mainContainer = null;
    target.versionView = null;
    target.declareView = null;
    target.brickView = null;
  }
}
