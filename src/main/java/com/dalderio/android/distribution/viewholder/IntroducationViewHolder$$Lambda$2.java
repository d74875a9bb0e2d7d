package com.dalderio.android.distribution.viewholder;

import android.view.View;

/**
 * Click listener that forwards every click to the holder's onReportClicked. create returns a new
 * listener bound to the given holder on every call.
 */
final class IntroducationViewHolder$$Lambda$2 implements View.OnClickListener {
  private final IntroducationViewHolder holder;

  private IntroducationViewHolder$$Lambda$2(IntroducationViewHolder holder) {
    this.holder = holder;
  }

  public static View.OnClickListener create(IntroducationViewHolder holder) {
    return new IntroducationViewHolder$$Lambda$2(holder);
  }

  @Override
  public void onClick(View view) {
    holder.onReportClicked(view);
  }
}
