/*
 * Binds a TimeLineFragment's two views. inject looks up each view by id in the source and casts it
 * into the matching target field. reset sets both fields back to null.
 */
package com.dalderio.android.itemshow.timeline;


import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class TimeLineFragment$$ViewInjector<T extends com.dalderio.android.itemshow.timeline.TimeLineFragment> implements Injector<T>
{
  @Override
  public void inject(Finder finder, T target, Object source)
  {
    // The quoted field description is only used in the error raised when the required id cannot be
    // found.
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.mainRecycler = finder.castView(finder.findRequiredView(source, R.id.main_recycler, "field 'mainRecycler'"), R.id.main_recycler, "field 'mainRecycler'");
  }

  @Override
  public void reset(T target)
  {
    target.swipeRefreshLayout = null;
    target.mainRecycler = null;
  }
}
