package com.dalderio.android.common;

import android.graphics.Color;

/**
 * Colour arithmetic.
 */
public final class MmsColor {

  private MmsColor() {
  }

  /** The colour with its alpha set to the fraction (0 transparent, 1 opaque). */
  public static int withAlpha(int color, float fraction) {
    float clamped = Math.max(0f, Math.min(1f, fraction));
    return Color.argb(Math.round(clamped * 255), Color.red(color), Color.green(color), Color.blue(color));
  }
}
