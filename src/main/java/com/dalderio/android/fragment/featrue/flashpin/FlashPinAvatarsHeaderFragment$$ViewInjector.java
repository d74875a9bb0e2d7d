/*
 * Binds the flash pin header fragment's views and then clears them. inject looks up four required
 * views by id and stores them in the fragment's fields. It also wires a debounced click on the
 * expand image to the fragment's expand method. reset nulls the same four fields, so the fragment
 * keeps no view references once its view is destroyed.
 */
package com.dalderio.android.fragment.featrue.flashpin;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class FlashPinAvatarsHeaderFragment$$ViewInjector implements ButterKnife.Injector<FlashPinAvatarsHeaderFragment> {
  @Override public void inject(ButterKnife.Finder finder, final FlashPinAvatarsHeaderFragment fragment, Object source)
  {
    fragment.avatars = finder.findRequiredView(source, R.id.avatars, "field 'mAvatars'");
    fragment.flashPinTitle = finder.findRequiredView(source, R.id.flash_pin_title, "field 'mFlashPinTitle'");
    // One lookup serves two uses, as the expandView field and as the click target, so the view is
    // found once and then cast to ImageView.
    View view = finder.findRequiredView(source, R.id.flash_pin_expand, "field 'mFlashPinExpand' and method 'expand'");
    fragment.expandView = ((ImageView)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        fragment.expand();
      }
    });
    fragment.countDown = finder.findRequiredView(source, R.id.count_down, "field 'mCountDown'");
  }
  
  @Override public void reset(FlashPinAvatarsHeaderFragment fragment)
  {
    fragment.avatars = null;
    fragment.flashPinTitle = null;
    fragment.expandView = null;
    fragment.countDown = null;
  }
}
