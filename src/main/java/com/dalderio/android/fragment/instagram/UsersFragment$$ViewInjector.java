package com.dalderio.android.fragment.instagram;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.view.EmptyRecyclerView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

/**
 * Sets the progress bar, recycler view and refresh layout; reset clears them so none outlive the
 * fragment's view.
 */
public class UsersFragment$$ViewInjector implements ButterKnife.Injector<UsersFragment> {
  @Override public void inject(ButterKnife.Finder finder, UsersFragment fragment, Object source)
  {
    fragment.progress = ((ProgressBar)finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'"));
    fragment.recyclerView = ((EmptyRecyclerView)finder.findRequiredView(source, 2131690049, "field 'mRecyclerView'"));
    fragment.refreshLayout = ((SwipeRefreshLayout)finder.findRequiredView(source, 2131689696, "field 'mRefresh'"));
  }
  
  @Override public void reset(UsersFragment fragment)
  {
    fragment.progress = null;
    fragment.recyclerView = null;
    fragment.refreshLayout = null;
  }
}
