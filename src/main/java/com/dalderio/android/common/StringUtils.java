package com.dalderio.android.common;

/**
 * String helpers for headers and analytics names.
 */
public final class StringUtils {

  private StringUtils() {
  }

  public static boolean isNullOrEmpty(String s) {
    return s == null || s.length() == 0;
  }

  /** The text without NUL characters (an HTTP header can't carry them); null becomes "". */
  public static String removeNulls(String s) {
    if (s == null) {
      return "";
    }
    return s.replace("\u0000", "");
  }

  /** Joins the non-empty parts with '_'. */
  public static String join(String... parts) {
    StringBuilder sb = new StringBuilder();
    if (parts != null) {
      for (String part : parts) {
        if (isNullOrEmpty(part)) {
          continue;
        }
        if (sb.length() > 0) {
          sb.append('_');
        }
        sb.append(part);
      }
    }
    return sb.toString();
  }
}
