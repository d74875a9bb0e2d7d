/*
 * Click listener on the question-mark view. Butter Knife's DebouncingOnClickListener drops rapid
 * repeat clicks and passes the rest to doClick, which hands the view to the display's
 * onViewClicked.
 */
package com.dalderio.android.share;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DefaultShareDisplay$$ViewInjector$1 extends DebouncingOnClickListener {
  final DefaultShareDisplay$$ViewInjector injector;
  final DefaultShareDisplay target;

  DefaultShareDisplay$$ViewInjector$1(DefaultShareDisplay$$ViewInjector injector, DefaultShareDisplay target) {
    this.injector = injector;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onViewClicked(view);
  }
}
