/*
 * Copies views out of an inflated fragment layout into the view fields of TimeLineFragment, and
 * clears them again. inject looks up each id through the ButterKnife finder and casts the result
 * to the field's type. reset nulls the same seven fields so the fragment holds no views once its
 * view is gone.
 */
package com.dalderio.android.fragment.wardrobe;

import butterknife.ButterKnife;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.view.EmptyRecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class TimeLineFragment$$ViewInjector implements ButterKnife.Injector<TimeLineFragment> {
  /**
   * Every lookup is required, so a layout that lacks one of these ids fails at that lookup, before
   * any later field is assigned; a view of the wrong class fails at its cast.
   */
  @Override public void inject(ButterKnife.Finder finder, final TimeLineFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_line_main, "field 'timeline'");
    target.timelineView = (EmptyRecyclerView) view;
    // The empty view uses the platform id android.R.id.empty rather than an app id, and is kept as
    // a plain View.
    view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmpty'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.unread_container, "field 'unreadContainer'");
    target.unreadContainer = view;
    view = finder.findRequiredView(source, R.id.unread_avatar, "field 'unreadAvatar'");
    target.unreadAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.unread_count, "field 'unreadCount'");
    target.unreadCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  @Override public void reset(TimeLineFragment target) {
    target.timelineView = null;
    target.emptyView = null;
    target.refreshLayout = null;
    target.unreadContainer = null;
    target.unreadAvatar = null;
    target.unreadCount = null;
    target.progressBar = null;
  }
}
