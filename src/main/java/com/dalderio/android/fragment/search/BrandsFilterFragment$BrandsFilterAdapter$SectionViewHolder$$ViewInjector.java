package com.dalderio.android.fragment.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class BrandsFilterFragment$BrandsFilterAdapter$SectionViewHolder$$ViewInjector {
  /**
   * The view passed to SectionViewHolder must contain this view; findRequiredView fails otherwise.
   */
  public static void inject(Finder finder, final com.dalderio.android.fragment.search.BrandsFilterFragment.BrandsFilterAdapter.SectionViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493249, "field 'mSection'");
    target.sectionTitle = (TextView)view;
  }

  /**
   * Clears the single binding.
   */
  public static void reset(com.dalderio.android.fragment.search.BrandsFilterFragment.BrandsFilterAdapter.SectionViewHolder target) {
    target.sectionTitle = null;
  }
}
