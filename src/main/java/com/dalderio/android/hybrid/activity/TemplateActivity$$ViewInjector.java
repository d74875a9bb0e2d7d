/*
 * inject looks up eight required views in source and assigns each to its TemplateActivity field,
 * and reset nulls the same fields so the activity no longer holds its views.
 */
package com.dalderio.android.hybrid.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds TemplateActivity's view fields for ButterKnife, by the ids of its @InjectView annotations. reset clears them
 * again.
 */
public class TemplateActivity$$ViewInjector<T extends TemplateActivity> implements ButterKnife.Injector<T> {
  /**
   * Typed on T so that a subclass of TemplateActivity can use the same binder for the fields it
   * inherits.
   */
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is a pair: findRequiredView fails if the id is missing, and castView fails if
    // the view is not of the field's declared type; the quoted field name appears in either error.
    View view;
    view = finder.findRequiredView(source, com.dalderio.android.R.id.main_container, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, com.dalderio.android.R.id.main_container, "field 'mMainContainer'");
    view = finder.findRequiredView(source, com.dalderio.android.R.id.tabs_view, "field 'mTabsView'");
    target.mTabsView = finder.castView(view, com.dalderio.android.R.id.tabs_view, "field 'mTabsView'");
    view = finder.findRequiredView(source, com.dalderio.android.R.id.top_layout, "field 'mTopLiner'");
    target.mTopLiner = finder.castView(view, com.dalderio.android.R.id.top_layout, "field 'mTopLiner'");
    view = finder.findRequiredView(source, com.dalderio.android.R.id.top_backgroud_image, "field 'mTopBkgImage'");
    target.mTopBkgImage = finder.castView(view, com.dalderio.android.R.id.top_backgroud_image, "field 'mTopBkgImage'");
    view = finder.findRequiredView(source, com.dalderio.android.R.id.corner_img_view, "field 'mCornerImageView'");
    target.mCornerImageView = finder.castView(view, com.dalderio.android.R.id.corner_img_view, "field 'mCornerImageView'");
    view = finder.findRequiredView(source, com.dalderio.android.R.id.grid_list_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, com.dalderio.android.R.id.grid_list_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, com.dalderio.android.R.id.error_view, "field 'mErrorView'");
    // No cast is made here, since the field is a plain View.
    target.mErrorView = view;
    view = finder.findRequiredView(source, com.dalderio.android.R.id.content_view, "field 'mContentView'");
    target.mContentView = finder.castView(view, com.dalderio.android.R.id.content_view, "field 'mContentView'");
  }

  @Override
  public void reset(T target) {
    // reset must cover the same eight fields that inject sets; a field added to one belongs in the
    // other.
    target.mMainContainer = null;
    target.mTabsView = null;
    target.mTopLiner = null;
    target.mTopBkgImage = null;
    target.mCornerImageView = null;
    target.mRecyclerView = null;
    target.mErrorView = null;
    target.mContentView = null;
  }
}
