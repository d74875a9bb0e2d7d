/*
 * Sets CashHistoryFragment's progress view, RecyclerView and refresh layout, or those of a
 * subclass through T, failing on any missing id. reset clears all three so the fragment lets go of
 * its old view.
 */
package com.dalderio.android.fragment.featrue;


import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

/**
 * Binds the history list, its refresh layout and the progress bar shown while it loads.
 */
public class CashHistoryFragment$$ViewInjector<T extends CashHistoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.mProgress = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
    target.mRecyclerView = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRefresh = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
  }

  @Override public void reset(T target) {
    target.mProgress = null;
    target.mRecyclerView = null;
    target.mRefresh = null;
  }
}
