/*
 * Forwards touch events from the tag container view to EditWardrobeTagActivity.onContainerTouch,
 * and returns that method's result as the listener's consumed flag.
 */
package com.dalderio.android.activity.wardrobe;

import android.view.MotionEvent;
import android.view.View;

final class EditWardrobeTagActivity$$ViewInjector$1 implements View.OnTouchListener {
  final EditWardrobeTagActivity activity;
  EditWardrobeTagActivity$$ViewInjector$1(EditWardrobeTagActivity editwardrobetagactivity) {
    activity = editwardrobetagactivity;
  }

  @Override
  public boolean onTouch(View view, android.view.MotionEvent event) {
    return activity.onContainerTouch(view, event);
  }
}
