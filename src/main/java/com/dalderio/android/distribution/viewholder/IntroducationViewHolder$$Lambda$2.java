package com.dalderio.android.distribution.viewholder;

import android.view.View;

/**
 * Click listener that forwards every click to the holder's onReportClicked.
 */
final class IntroducationViewHolder$$Lambda$2 implements View.OnClickListener {
  private IntroducationViewHolder holder;

  @Override
  public void onClick(View view) {
    holder.onReportClicked(view);
  }
}
