package com.dalderio.android.common;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Number formatting for counts shown on screen.
 */
public final class NumberUtils {

  private NumberUtils() {
  }

  /** The count with grouping separators, e.g. 12345 becomes "12,345". */
  public static String format(long count) {
    return NumberFormat.getIntegerInstance(Locale.getDefault()).format(count);
  }
}
