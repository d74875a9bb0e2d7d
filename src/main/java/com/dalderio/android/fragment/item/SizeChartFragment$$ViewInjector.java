/*
 * Binds the size-chart fragment's spinner, table container and note text to its fields and clears
 * them again in reset. Each id must exist in the source, or findRequiredView fails with the quoted
 * description.
 */
package com.dalderio.android.fragment.item;

import butterknife.ButterKnife;

import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class SizeChartFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.item.SizeChartFragment> {
  @Override public void inject(Finder finder, com.dalderio.android.fragment.item.SizeChartFragment target, Object source) {
    target.spinner = finder.findRequiredView(source, R.id.spinner, "field 'mSpinner'");
    target.sizeChart = finder.findRequiredView(source, R.id.container, "field 'mSizeChart'");
    target.noteText = finder.findRequiredView(source, android.R.id.text1, "field 'mText1'");
  }

  @Override public void reset(com.dalderio.android.fragment.item.SizeChartFragment target) {
    target.spinner = null;
    target.sizeChart = null;
    target.noteText = null;
  }
}
