/*
 * Holds no members; the private constructor blocks instantiation.
 */
package com.dalderio.android.helper;

public final class DialogUtils {
  private DialogUtils() {

  }
}
