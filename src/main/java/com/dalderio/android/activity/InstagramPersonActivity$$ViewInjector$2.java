/*
 * Debounced click listener for the avatar view; the injector creates it, and doClick passes the
 * tapped view to the activity's onViewClick, which dispatches by id.
 */
package com.dalderio.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class InstagramPersonActivity$$ViewInjector$2
  extends DebouncingOnClickListener
{
  final InstagramPersonActivity activity;

  InstagramPersonActivity$$ViewInjector$2(InstagramPersonActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view)
  {
    activity.onViewClick(view);
  }
}
