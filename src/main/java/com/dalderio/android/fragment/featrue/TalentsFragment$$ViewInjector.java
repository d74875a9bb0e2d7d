/*
 * Binds the fragment's progress bar, list and swipe-refresh views from its inflated layout, and
 * sets them back to null on reset.
 */
package com.dalderio.android.fragment.featrue;


import butterknife.ButterKnife;

import com.dalderio.android.R;

/**
 * Generated class
 *
 */
public class TalentsFragment$$ViewInjector implements ButterKnife.Injector<TalentsFragment> {

  /**
   * Each lookup is required, so a layout that lacks one of these ids fails here instead of leaving
   * a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final TalentsFragment target, Object source) {
    target.progressBar = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
    target.recyclerView = finder.findRequiredView(source, R.id.rv_feed, "field 'mRecyclerView'");
    target.refreshLayout = finder.findRequiredView(source, R.id.srl_feed, "field 'mRefresh'");
  }

  @Override public void reset(TalentsFragment target) {
    target.progressBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }

}
