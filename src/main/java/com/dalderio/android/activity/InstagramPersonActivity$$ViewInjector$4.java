/*
 * Debounced click listener for the following count view; the injector attaches it, and doClick
 * hands the view to the activity's onViewClick for dispatch by id.
 */
package com.dalderio.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class InstagramPersonActivity$$ViewInjector$4
  extends DebouncingOnClickListener
{
  final InstagramPersonActivity activity;

  InstagramPersonActivity$$ViewInjector$4(InstagramPersonActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view)
  {
    activity.onViewClick(view);
  }
}
