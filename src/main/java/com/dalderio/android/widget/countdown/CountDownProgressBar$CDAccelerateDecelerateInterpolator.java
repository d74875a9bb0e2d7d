/*
 * Quintic ease-in-out for the ring animation: slow start, fast middle, slow end, reaching 0.5 at
 * input 0.5 and 1 at input 1.
 */
package com.dalderio.android.widget.countdown;

import android.view.animation.Interpolator;

class CountDownProgressBar$CDAccelerateDecelerateInterpolator implements Interpolator {
    final CountDownProgressBar progressBar;

    CountDownProgressBar$CDAccelerateDecelerateInterpolator(CountDownProgressBar progressBar) {
      this.progressBar = progressBar;
    }

    // quintic ease-in / ease-out
    @Override
    public float getInterpolation(float input) {
      // The first half works out to 16·input⁵; for example, 0.25 maps to 0.015625.
      float scaled = input * 2.0f;
      float result;
      if (input < 0.5f) {
        result = scaled * (0.5f * scaled * scaled * scaled * scaled);
      } else {
        float shifted = (input - 0.5f) * 2.0f - 1.0f;
        result = shifted * (0.5f * shifted * shifted * shifted * shifted) + 1.0f;
      }
      return result;
    }
  }
