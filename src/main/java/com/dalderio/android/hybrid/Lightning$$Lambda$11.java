/*
 * Turns a click on any view into a call to Lightning.applyTemplateBackground with the captured
 * LightningView and the clicked view. The private constructor leaves create as the only way to
 * build one.
 */
package com.dalderio.android.hybrid;

import android.view.View;

import org.velrenex.lightning.hybrid.LightningView;

final class Lightning$$Lambda$11 implements View.OnClickListener {
  private final Lightning lightning;
  private final LightningView lightningView;

  private Lightning$$Lambda$11(Lightning lightning, LightningView lightningView) {
    this.lightning = lightning;
    this.lightningView = lightningView;
  }

  @Override
  public void onClick(View view) {
    this.lightning.applyTemplateBackground(this.lightningView, view);
  }

  public static View.OnClickListener create(Lightning lightning, LightningView lightningView) {
    return new Lightning$$Lambda$11(lightning, lightningView);
  }
}
