/*
 * Binds the views of a SearchItemsFragment layout to the fragment's fields and routes taps on the
 * four filter tabs to its onFilterClick. inject looks up each id in the given source through the
 * Finder and stores the result on the target. reset sets the same eight fields back to null, so
 * the fragment must not touch them afterwards.
 */
package com.dalderio.android.fragment.item;

import butterknife.ButterKnife;

import android.view.View;

import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class SearchItemsFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.item.SearchItemsFragment> {
  /**
   * target is final because the four anonymous click listeners capture it and call onFilterClick
   * on it later, long after inject has returned.
   */
  @Override public void inject(Finder finder, final com.dalderio.android.fragment.item.SearchItemsFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the source,
    // so each of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.normal_filter, "field 'mNormalFilter' and method 'filter'");
    target.normalFilter = (com.dalderio.android.widget.TopTabbedTextView) view;
    // Taps go through ButterKnife's debouncing listener, and the clicked view is cast back to
    // TopTabbedTextView so onFilterClick can branch on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFilterClick(
            (com.dalderio.android.widget.TopTabbedTextView) p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.latest_filter, "field 'mLatestFilter' and method 'filter'");
    target.latestFilter = (com.dalderio.android.widget.TopTabbedTextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFilterClick(
            (com.dalderio.android.widget.TopTabbedTextView) p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.price_filter, "field 'mPriceFilter' and method 'filter'");
    target.priceFilter = (com.dalderio.android.widget.TopTabbedTextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFilterClick(
            (com.dalderio.android.widget.TopTabbedTextView) p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.complex_filter, "field 'mComplexFilter' and method 'filter'");
    target.complexFilter = (com.dalderio.android.widget.TopTabbedTextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFilterClick(
            (com.dalderio.android.widget.TopTabbedTextView) p0
          );
        }
      });
    // These four assignments carry no explicit cast because findRequiredView returns a generic
    // type that is inferred from the field it is assigned to.
    target.progressBar = finder.findRequiredView(source, android.R.id.progress, "field 'mProgressBar'");
    target.quickReturnFooter = finder.findRequiredView(source, R.id.quick_return_footer, "field 'mQuickReturnFooter'");
    target.grid = finder.findRequiredView(source, R.id.fall, "field 'mFall'");
    target.emptyView = finder.findRequiredView(source, android.R.id.empty, "field 'mEmpty'");
  }

  /**
   * Clears every field that inject assigned; the fragment calls this from onDestroyView.
   */
  @Override public void reset(com.dalderio.android.fragment.item.SearchItemsFragment target) {
    target.normalFilter = null;
    target.latestFilter = null;
    target.priceFilter = null;
    target.complexFilter = null;
    target.progressBar = null;
    target.quickReturnFooter = null;
    target.grid = null;
    target.emptyView = null;
  }
}
