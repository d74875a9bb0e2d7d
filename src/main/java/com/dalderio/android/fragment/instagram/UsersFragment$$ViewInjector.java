/*
 * Fills the users fragment's progress, recycler and refresh layout fields from the inflated view,
 * and fails with the given description if an id is missing. reset nulls all three fields.
 */
package com.dalderio.android.fragment.instagram;


import butterknife.ButterKnife;
import com.dalderio.android.R;

public class UsersFragment$$ViewInjector implements ButterKnife.Injector<UsersFragment> {
  @Override public void inject(ButterKnife.Finder finder, UsersFragment fragment, Object source)
  {
    // The progress bar is looked up by the platform id android.R.id.progress, not by an app id.
    fragment.progress = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
    fragment.recyclerView = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    fragment.refreshLayout = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
  }
  
  @Override public void reset(UsersFragment fragment)
  {
    fragment.progress = null;
    fragment.recyclerView = null;
    fragment.refreshLayout = null;
  }
}
