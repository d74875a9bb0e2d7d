/*
 * Finds the divider and the view with id text in the row and stores them in the holder's divider
 * and titleView fields. A missing id makes findRequiredView throw, and reset sets both fields back
 * to null so the row views are no longer held.
 */
package com.dalderio.android.search.filter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

/**
 * Binds a section title row: the divider above it and its text.
 */
public class FilterSelectionAdapter$TitleViewHolder$$ViewInjector
    implements ButterKnife.Injector<FilterSelectionAdapter.TitleViewHolder> {
  @Override public void inject(Finder finder, FilterSelectionAdapter.TitleViewHolder target, Object source) {
    target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.titleView = finder.findRequiredView(source, R.id.text, "field 'titleView'");
  }

  @Override public void reset(FilterSelectionAdapter.TitleViewHolder target) {
    target.divider = null;
    target.titleView = null;
  }
}
