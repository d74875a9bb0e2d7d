/*
 * Binds the five view fields of SizeChartActivity that carry @InjectView, looking up each id in
 * the source and casting the view to the field's type. findRequiredView fails when a view is
 * missing, so the layout must contain all five ids. reset nulls the same five fields again,
 * dropping the activity's references to those views.
 */
package com.dalderio.android.item;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class SizeChartActivity$$ViewInjector<T extends SizeChartActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, R.id.main_container, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.spinner, "field 'mSpinner'");
    view = finder.findRequiredView(source, R.id.size_chart, "field 'mSizeChart'");
    target.mSizeChart = finder.castView(view, R.id.size_chart, "field 'mSizeChart'");
    // text1 and text2 are platform ids, so the layout has to give the tips and policy TextViews
    // android:id/text1 and android:id/text2.
    view = finder.findRequiredView(source, android.R.id.text1, "field 'mTips'");
    target.mTips = finder.castView(view, android.R.id.text1, "field 'mTips'");
    view = finder.findRequiredView(source, android.R.id.text2, "field 'mPolicy'");
    target.mPolicy = finder.castView(view, android.R.id.text2, "field 'mPolicy'");
  }

  @Override public void reset(T target) {
    target.mainContainer = null;
    target.mSpinner = null;
    target.mSizeChart = null;
    target.mTips = null;
    target.mPolicy = null;
  }
}
