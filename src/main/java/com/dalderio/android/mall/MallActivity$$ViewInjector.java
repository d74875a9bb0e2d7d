/*
 * Binds the activity's section list view to mSectionListView on inject, and sets that field back
 * to null on reset.
 */
package com.dalderio.android.mall;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;
import com.dalderio.android.widget.sectionlist.SectionListView;

public class MallActivity$$ViewInjector<T extends MallActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout has no
    // section_list_view.
    view = finder.castView(finder.findRequiredView(source, R.id.section_list_view, "field 'mSectionListView'"), R.id.section_list_view, "field 'mSectionListView'");
    target.mSectionListView = (SectionListView) view;
  }

  @Override public void reset(T target) {
    target.mSectionListView = null;
  }
}
