package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;

// Injector for CheckOutAdapter.AddressViewHolder
public class CheckOutAdapter$AddressViewHolder$$ViewInjector<T extends CheckOutAdapter.AddressViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: a layout missing any of these ids throws at inject instead of
   * leaving a field null.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690288, "field 'mAddressLine2'");
    target.mAddressLine2 = finder.castView(view, 2131690288, "field 'mAddressLine2'");
    view = finder.findRequiredView(source, 2131690289, "field 'mAddressLine3'");
    target.mAddressLine3 = finder.castView(view, 2131690289, "field 'mAddressLine3'");
    view = finder.findRequiredView(source, 2131690290, "field 'mDetailAddr'");
    target.mDetailAddr = finder.castView(view, 2131690290, "field 'mDetailAddr'");
    view = finder.findRequiredView(source, 2131690291, "field 'mHintHolder'");
    target.mHintHolder = finder.castView(view, 2131690291, "field 'mHintHolder'");
    view = finder.findRequiredView(source, 2131690287, "field 'container' and method 'onClick'");
    target.container = view;
    // The debouncing listener drops taps that arrive while one is being handled, so a quick double
    // tap opens the address screen once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener stays on the container view.
   */
  @Override public void reset(T target) {
    target.mAddressLine2 = null;
    target.mAddressLine3 = null;
    target.mDetailAddr = null;
    target.mHintHolder = null;
    target.container = null;
  }
}
