/*
 * Assigns the lower and upper price input views, found by the ids edt_lower and edt_upper, to the
 * row holder. findRequiredView throws if either id is missing from the row, and reset clears both
 * fields so the holder no longer references the views.
 */
package com.dalderio.android.search.filter;


import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

/**
 * Binds the lower and upper price inputs of the price row.
 */
public class FilterSelectionAdapter$PriceInputRowHolder$$ViewInjector
    implements ButterKnife.Injector<FilterSelectionAdapter.PriceInputRowHolder> {
  @Override public void inject(Finder finder, FilterSelectionAdapter.PriceInputRowHolder target, Object source) {
    target.edtLower = finder.findRequiredView(source, R.id.edt_lower, "field 'edtLower'");
    target.edtUpper = finder.findRequiredView(source, R.id.edt_upper, "field 'edtUpper'");
  }

  @Override public void reset(FilterSelectionAdapter.PriceInputRowHolder target) {
    target.edtLower = null;
    target.edtUpper = null;
  }
}
