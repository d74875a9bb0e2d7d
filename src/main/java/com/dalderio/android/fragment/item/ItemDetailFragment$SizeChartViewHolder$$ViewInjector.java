/*
 * Binds the spinner and sizeChart fields of a SizeChartViewHolder by id. Both use
 * findOptionalView, so a layout without either id leaves that field null instead of failing, and
 * castView passes the null through. reset clears both fields.
 */
package com.dalderio.android.fragment.item;

import butterknife.ButterKnife;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class ItemDetailFragment$SizeChartViewHolder$$ViewInjector<T extends ItemDetailFragment$SizeChartViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.spinner, null);
    target.spinner = finder.castView(view, R.id.spinner, "field 'mSpinner'");
    view = finder.findOptionalView(source, R.id.size_chart, null);
    target.sizeChart = finder.castView(view, R.id.size_chart, "field 'mSizeChart'");
  }

  @Override public void reset(T target) {
    target.spinner = null;
    target.sizeChart = null;
  }
}
