/*
 * Binds SearchPanelFragment's two keyword flow layouts and its clear button, and routes clicks on
 * the button to clearSearchHistory. reset nulls the three fields when the fragment's view is
 * destroyed.
 */
package com.dalderio.android.fragment.search;

import android.support.view.FlowLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class SearchPanelFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.search.SearchPanelFragment> {
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.search.SearchPanelFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hot_keywords, "field 'mHotKeywords'");
    target.hotKeywordsLayout = (FlowLayout) view;
    view = finder.findRequiredView(source, R.id.search_history, "field 'mSearchHistory'");
    target.searchHistoryLayout = (FlowLayout) view;
    view = finder.findRequiredView(source, R.id.clear, "field 'mClear' and method 'clearSearchHistory'");
    target.clearButton = (TextView) view;
    // DebouncingOnClickListener filters out repeat clicks that arrive in quick succession, so a
    // fast double tap does not call clearSearchHistory twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clearSearchHistory();
        }
      });
  }

  @Override public void reset(com.dalderio.android.fragment.search.SearchPanelFragment target) {
    target.hotKeywordsLayout = null;
    target.searchHistoryLayout = null;
    target.clearButton = null;
  }
}
