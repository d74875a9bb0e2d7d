/*
 * Horizontal counterpart of Lightning$$Lambda$4. When run, it calls
 * Lightning.applyHorizontalScrollView with the HorizontalScrollView and
 * LightningHorizontalScrollView captured at creation. Wrapping the call lets it be queued and run
 * later.
 */
package com.dalderio.android.hybrid;

import android.widget.HorizontalScrollView;

import org.velrenex.lightning.hybrid.LightningHorizontalScrollView;

final class Lightning$$Lambda$5 implements Runnable {
  private final Lightning lightning;
  private final HorizontalScrollView scrollView;
  private final LightningHorizontalScrollView lightningScrollView;

  private Lightning$$Lambda$5(Lightning lightning, HorizontalScrollView scrollView, LightningHorizontalScrollView lightningScrollView) {
    this.lightning = lightning;
    this.scrollView = scrollView;
    this.lightningScrollView = lightningScrollView;
  }

  @Override
  public void run() {
    this.lightning.applyHorizontalScrollView(this.scrollView, this.lightningScrollView);
  }

  /**
   * Only factory; the constructor is private, so every instance captures exactly these three
   * references.
   */
  public static Runnable create(Lightning lightning, HorizontalScrollView scrollView, LightningHorizontalScrollView lightningScrollView) {
    return new Lightning$$Lambda$5(lightning, scrollView, lightningScrollView);
  }
}
