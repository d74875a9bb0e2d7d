/*
 * Finish listener for a CountDownView that forwards to Lightning.applyCountDownViewFinish. It
 * passes the target view and LightningCountDownView2 captured at creation, followed by the view
 * that reported the finish.
 */
package com.dalderio.android.hybrid;

import com.dalderio.android.widget.CountDownView;

import org.velrenex.lightning.hybrid.LightningCountDownView2;

final class Lightning$$Lambda$2 implements CountDownView.OnFinishListener {
  private final Lightning lightning;
  private final CountDownView targetView;
  private final LightningCountDownView2 lightningCountDown;

  private Lightning$$Lambda$2(Lightning lightning, CountDownView targetView, LightningCountDownView2 lightningCountDown) {
    this.lightning = lightning;
    this.targetView = targetView;
    this.lightningCountDown = lightningCountDown;
  }

  @Override
  public void onFinish(CountDownView countDownView) {
    // The captured target and the reporting view are passed as separate arguments. This lets the
    // listener act on a view other than the one it is attached to.
    this.lightning.applyCountDownViewFinish(this.targetView, this.lightningCountDown, countDownView);
  }

  public static CountDownView.OnFinishListener create(Lightning lightning, CountDownView targetView, LightningCountDownView2 lightningCountDown) {
    return new Lightning$$Lambda$2(lightning, targetView, lightningCountDown);
  }
}
