package com.dalderio.android.common;

import android.text.TextUtils;

/**
 * Display titles made from codes, for a mall that is not in the local tables.
 */
public final class TitleUtils {

  private TitleUtils() {
  }

  /** "amazon_us" becomes "Amazon Us"; null becomes "". */
  public static String getTitle(String code) {
    if (TextUtils.isEmpty(code)) {
      return "";
    }
    String[] words = code.replace('_', ' ').replace('-', ' ').trim().split("\\s+");
    StringBuilder sb = new StringBuilder();
    for (String word : words) {
      if (word.isEmpty()) {
        continue;
      }
      if (sb.length() > 0) {
        sb.append(' ');
      }
      sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
    }
    return sb.toString();
  }
}
