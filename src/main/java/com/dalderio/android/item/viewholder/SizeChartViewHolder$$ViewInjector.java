/*
 * Binds SizeChartViewHolder's spinner and chart container when the layout has them. Both lookups
 * are optional, so a missing id leaves that field null instead of failing, and reset clears both.
 */
package com.dalderio.android.item.viewholder;

import android.view.View;

import butterknife.ButterKnife;

public class SizeChartViewHolder$$ViewInjector<T extends com.dalderio.android.item.viewholder.SizeChartViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findOptionalView(source, com.dalderio.android.R.id.spinner, null);
    target.mSpinner = finder.castView(view, com.dalderio.android.R.id.spinner, "field 'mSpinner'");
    view = finder.findOptionalView(source, com.dalderio.android.R.id.size_chart, null);
    target.mSizeChart = finder.castView(view, com.dalderio.android.R.id.size_chart, "field 'mSizeChart'");
  }

  @Override public void reset(T target) {
    target.mSpinner = null;
    target.mSizeChart = null;
  }
}
