/*
 * Click listener that the view injector attaches to the countdown label; it forwards each
 * debounced click to the fragment's onClick.
 */
package com.dalderio.android.fragment.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class InputValidationCode$$ViewInjector$1 extends DebouncingOnClickListener {
  final InputValidationCode target;

  InputValidationCode$$ViewInjector$1(InputValidationCode target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
