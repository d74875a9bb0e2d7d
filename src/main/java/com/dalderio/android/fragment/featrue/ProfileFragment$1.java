/*
 * Fades the fragment's toolbar in as the list header scrolls up, reading the fragment's listView,
 * toolbar, toolbarColor and scrollThreshold on every scroll callback.
 */
package com.dalderio.android.fragment.featrue;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

class ProfileFragment$1 implements AbsListView.OnScrollListener {
  private final ProfileFragment fragment;

ProfileFragment$1(ProfileFragment fragment) {
  this.fragment = fragment;
}

  @Override public void onScrollStateChanged(AbsListView absListView, int i) {

      }

  @Override
  public void onScroll(
      AbsListView absListView,
      int firstVisibleItem,
      int visibleItemCount,
      int totalItemCount) {
    View header = fragment.listView.getChildAt(0);
    // Only a first visible child whose class is exactly FrameLayout counts as the header;
    // subclasses do not match.
    if (header != null && header.getClass()
        .equals(FrameLayout.class)) {
      int offset = header.getTop();
      if (offset < 0) {
        // Clamps the scrolled distance to the threshold so the alpha rises linearly: with
        // threshold 200, top -50 gives alpha 63 and top -300 gives 255.
        int value = Math.abs(offset) > fragment.scrollThreshold ? fragment.scrollThreshold : Math.abs(offset);
        int r = Color.red(fragment.toolbarColor);
        int g = Color.green(fragment.toolbarColor);
        int b = Color.blue(fragment.toolbarColor);
        // The 1.0f forces float division before truncation; any alpha in toolbarColor is dropped.
        fragment.toolbar.setBackgroundColor(Color.argb((int) (value * 255 * 1.0f / fragment.scrollThreshold), r, g, b));
      }
    }
  }
}
