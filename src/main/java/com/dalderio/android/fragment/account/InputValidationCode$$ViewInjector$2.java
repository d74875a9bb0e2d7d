/*
 * Click listener that the view injector attaches to the next-step button; it passes each debounced
 * click to the same fragment onClick handler.
 */
package com.dalderio.android.fragment.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class InputValidationCode$$ViewInjector$2 extends DebouncingOnClickListener {
  final InputValidationCode target;

  InputValidationCode$$ViewInjector$2(InputValidationCode target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
