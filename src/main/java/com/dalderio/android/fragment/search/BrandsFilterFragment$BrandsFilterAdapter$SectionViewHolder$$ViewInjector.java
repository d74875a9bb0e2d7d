/*
 * ButterKnife binding for the brand list's section rows: inject finds the required R.id.section
 * view in the row and stores it as the holder's sectionTitle, and reset clears it.
 * SectionViewHolder's constructor calls inject once per inflated row.
 */
package com.dalderio.android.fragment.search;

import butterknife.ButterKnife;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class BrandsFilterFragment$BrandsFilterAdapter$SectionViewHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.search.BrandsFilterFragment.BrandsFilterAdapter.SectionViewHolder> {
  @Override public void inject(Finder finder, final com.dalderio.android.fragment.search.BrandsFilterFragment.BrandsFilterAdapter.SectionViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.section, "field 'mSection'");
    target.sectionTitle = (TextView)view;
  }

  @Override public void reset(com.dalderio.android.fragment.search.BrandsFilterFragment.BrandsFilterAdapter.SectionViewHolder target) {
    target.sectionTitle = null;
  }
}
