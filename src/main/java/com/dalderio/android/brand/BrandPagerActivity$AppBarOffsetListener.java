/*
 * Listens to the collapsing app bar's vertical offset and drives three effects from it. It fades
 * the brand title container out over the first two thirds of the scroll range and fades the
 * toolbar title in across the whole range. It slides the search icon and label when the bar is
 * fully expanded or fully collapsed. It also posts swipe-refresh enable/disable events on the
 * default EventBus.
 */
package com.dalderio.android.brand;

import android.support.design.widget.AppBarLayout;

import com.dalderio.android.common.MmsColor;
import com.dalderio.android.widget.event.SwipeRefreshEvent;

import de.greenrobot.event.EventBus;

class BrandPagerActivity$AppBarOffsetListener
  implements AppBarLayout.OnOffsetChangedListener
{
  /**
   * Remembers that the disable event has already been posted, so scrolling through intermediate
   * offsets posts it once per collapse instead of on every callback.
   */
  private boolean swipeRefreshDisabled;
  final BrandPagerActivity activity;
  
  BrandPagerActivity$AppBarOffsetListener(BrandPagerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
  {
    int totalScrollRange = appBarLayout.getTotalScrollRange();
    // the title container is fully faded out after two thirds of the scroll range
    float fadeRange = 2 * totalScrollRange / 3.0F;
    // Example: with a range of 300 and an offset of -150, collapseFraction is 0.5. fadeRange is
    // 200, so fadeFraction is 0.75 and the container alpha becomes 0.25.
    float collapseFraction = (float) Math.abs(verticalOffset) / totalScrollRange;
    float fadeFraction = Math.abs(verticalOffset) >= fadeRange ? 1.0F : Math.abs(verticalOffset) / fadeRange;
    this.activity.mTitleContainerView.setAlpha(1.0F - fadeFraction);
    this.activity.mTitleView.setTextColor(MmsColor.withAlpha(-1, collapseFraction));
    updateSearchAnimation(collapseFraction);
    dispatchSwipeRefresh(verticalOffset);
  }
  
  private void updateSearchAnimation(float collapseFraction)
  {
    // Only the exact end states trigger animation. Intermediate fractions leave both views
    // wherever the last animation put them.
    if (collapseFraction == 0.0F)
    {
      this.activity.mSearchIconView.animate().translationX(0.0F).setDuration(150L).start();
      this.activity.mSearchLabelView.animate().translationX(0.0F).setDuration(150L).start();
    }
    else if (collapseFraction == 1.0F)
    {
      // Both views shift right by the label's current width, so they move together as a unit.
      int width = this.activity.mSearchLabelView.getWidth();
      this.activity.mSearchIconView.animate().translationX(width).setDuration(150L).start();
      this.activity.mSearchLabelView.animate().translationX(width).setDuration(150L).start();
    }
  }
  
  // swipe-to-refresh is only enabled while the app bar is fully expanded
  private void dispatchSwipeRefresh(int verticalOffset)
  {
    // Unlike the disable event, the enable event is posted on every callback at offset 0, and it
    // re-arms the one-shot disable.
    if (verticalOffset == 0)
    {
      EventBus.getDefault().post(new SwipeRefreshEvent(true));
      this.swipeRefreshDisabled = false;
      return;
    }
    if (!this.swipeRefreshDisabled)
    {
      EventBus.getDefault().post(new SwipeRefreshEvent(false));
      this.swipeRefreshDisabled = true;
    }
  }
}
