/*
 * Non-instantiable holder with no members; its private constructor blocks instantiation.
 */
package com.dalderio.android.common;

public final class AnimUtils {

  private AnimUtils() {
  }
}
