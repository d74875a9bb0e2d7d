/*
 * Binds the three views that SpecialCardsFragment needs from its inflated layout, and clears them
 * again. inject looks up each id in source through the finder and casts the result to the field's
 * type. reset sets the same three fields back to null.
 */
package com.dalderio.android.fragment.item;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class SpecialCardsFragment$$ViewInjector implements ButterKnife.Injector<SpecialCardsFragment> {
  @Override public void inject(ButterKnife.Finder finder, final SpecialCardsFragment target, Object source) {
    View view;
    // Each lookup is required: an id absent from source fails with the quoted field description
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, android.R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
  }

  @Override public void reset(SpecialCardsFragment target) {
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mProgressBar = null;
  }
}
