package com.dalderio.android.fragment.featrue.flashpin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Sets and clears the view fields of FlashPinAvatarsHeaderFragment for ButterKnife.inject and
 * ButterKnife.reset.
 */
public class FlashPinAvatarsHeaderFragment$$ViewInjector implements ButterKnife.Injector<FlashPinAvatarsHeaderFragment> {
  @Override public void inject(ButterKnife.Finder finder, final FlashPinAvatarsHeaderFragment fragment, Object source)
  {
    fragment.avatars = ((LinearLayout)finder.findRequiredView(source, 2131690557, "field 'mAvatars'"));
    fragment.flashPinTitle = ((TextView)finder.findRequiredView(source, 2131690556, "field 'mFlashPinTitle'"));
    View view = finder.findRequiredView(source, 2131690558, "field 'mFlashPinExpand' and method 'expand'");
    fragment.expandView = ((ImageView)view);
    // Clicks on the expand view call expand(); the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        fragment.expand();
      }
    });
    fragment.countDown = ((TextView)finder.findRequiredView(source, 2131689900, "field 'mCountDown'"));
  }
  
  @Override public void reset(FlashPinAvatarsHeaderFragment fragment)
  {
    fragment.avatars = null;
    fragment.flashPinTitle = null;
    fragment.expandView = null;
    fragment.countDown = null;
  }
}
