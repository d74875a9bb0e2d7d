/*
 * Binds the category fragment's views to its fields by resource id and wires up their clicks. The
 * three sort tabs all pass the clicked tab to onFilterClick, which tells them apart by id. The
 * filter button opens the filter screen instead. inject must run before any of these fields are
 * read, and reset clears them again.
 */
package com.dalderio.android.fragment.featrue;

import butterknife.ButterKnife;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;
import com.dalderio.android.widget.TopTabbedTextView;

public class NavigationCategoryFragment$$ViewInjector implements ButterKnife.Injector<NavigationCategoryFragment> {
  /**
   * Each lookup fails with an error naming the quoted field when the id is absent from source. A
   * layout lacking any of these views therefore breaks injection rather than leaving a field null.
   */
  @Override public void inject(Finder finder, final NavigationCategoryFragment target, Object source) {
    target.progressBar = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
    target.recyclerView = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.refreshLayout = finder.findRequiredView(source, R.id.mRefresh, "field 'mRefresh'");
    target.stickyView = finder.findRequiredView(source, R.id.mStickyView, "field 'mStickyView'");
    View view;
    // The cast to TopTabbedTextView must match the layout; the same view object is then given the
    // click listener.
    view = finder.findRequiredView(source, R.id.mNormalFilter, "field 'mNormalFilter' and method 'filter'");
    target.normalFilter = (TopTabbedTextView) view;
    // The debouncing listener suppresses a repeated click until the previous one has been handled,
    // so a quick double tap on a tab does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterClick((TopTabbedTextView) clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mLatestFilter, "field 'mLatestFilter' and method 'filter'");
    target.latestFilter = (TopTabbedTextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterClick((TopTabbedTextView) clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mPriceFilter, "field 'mPriceFilter' and method 'filter'");
    target.priceFilter = (TopTabbedTextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterClick((TopTabbedTextView) clicked);
      }
    });
    // The filter button is kept as a plain View because only its click is used.
    view = finder.findRequiredView(source, R.id.mFilter, "field 'mFilter' and method 'filter'");
    target.filterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openFilterActivity();
      }
    });
  }

  /**
   * Called through ButterKnife.reset from the fragment's onDestroyView, so the fields no longer
   * point into the destroyed view hierarchy.
   */
  @Override public void reset(NavigationCategoryFragment target) {
    target.progressBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.stickyView = null;
    target.normalFilter = null;
    target.latestFilter = null;
    target.priceFilter = null;
    target.filterButton = null;
  }
}
