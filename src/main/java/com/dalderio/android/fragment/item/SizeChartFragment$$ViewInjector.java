package com.dalderio.android.fragment.item;

import butterknife.ButterKnife.Finder;

/**
 * The number is a resource id. noteText is bound to the platform id android.R.id.text1, so the
 * layout must use that id.
 */
public class SizeChartFragment$$ViewInjector {
  public static void inject(Finder finder, com.dalderio.android.fragment.item.SizeChartFragment target, Object source) {
    target.spinner = (android.widget.Spinner) finder.a(source, 2131493335, "field 'mSpinner'");
    target.sizeChart = (android.widget.LinearLayout) finder.a(source, 2131493336, "field 'mSizeChart'");
    target.noteText = (android.widget.TextView) finder.a(source, android.R.id.text1, "field 'mText1'");
  }

  public static void reset(com.dalderio.android.fragment.item.SizeChartFragment target) {
    target.spinner = null;
    target.sizeChart = null;
    target.noteText = null;
  }
}
