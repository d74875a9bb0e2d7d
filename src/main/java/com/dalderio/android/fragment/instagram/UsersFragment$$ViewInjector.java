package com.dalderio.android.fragment.instagram;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.view.EmptyRecyclerView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

/**
 * Sets the progress bar, recycler view and refresh layout; reset clears them so none outlive the
 * fragment's view.
 */
public class UsersFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, UsersFragment fragment, Object source)
  {
    fragment.progress = ((ProgressBar)finder.a(source, android.R.id.progress, "field 'mProgress'"));
    fragment.recyclerView = ((EmptyRecyclerView)finder.a(source, 2131492961, "field 'mRecyclerView'"));
    fragment.refreshLayout = ((SwipeRefreshLayout)finder.a(source, 2131492953, "field 'mRefresh'"));
  }
  
  public static void reset(UsersFragment fragment)
  {
    fragment.progress = null;
    fragment.recyclerView = null;
    fragment.refreshLayout = null;
  }
}
