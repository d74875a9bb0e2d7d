/*
 * Runnable that calls Lightning.applyScrollView with a captured ScrollView and its
 * LightningScrollView description. Wrapping the call this way lets it be queued and run later,
 * with the pair fixed at creation.
 */
package com.dalderio.android.hybrid;

import android.widget.ScrollView;

import org.velrenex.lightning.hybrid.LightningScrollView;

final class Lightning$$Lambda$4 implements Runnable {
  private final Lightning lightning;
  private final ScrollView scrollView;
  private final LightningScrollView lightningScrollView;

  private Lightning$$Lambda$4(Lightning lightning, ScrollView scrollView, LightningScrollView lightningScrollView) {
    this.lightning = lightning;
    this.scrollView = scrollView;
    this.lightningScrollView = lightningScrollView;
  }

  @Override
  public void run() {
    this.lightning.applyScrollView(this.scrollView, this.lightningScrollView);
  }

  /**
   * Only factory; the constructor is private.
   */
  public static Runnable create(Lightning lightning, ScrollView scrollView, LightningScrollView lightningScrollView) {
    return new Lightning$$Lambda$4(lightning, scrollView, lightningScrollView);
  }
}
