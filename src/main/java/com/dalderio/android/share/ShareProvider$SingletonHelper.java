/*
 * Holds the single ShareProvider. It is created when this class is initialized, which happens on
 * the first getInstance call.
 */
package com.dalderio.android.share;

class ShareProvider$SingletonHelper {
  final static ShareProvider INSTANCE;
  static {
    INSTANCE = new ShareProvider();
  }

  private ShareProvider$SingletonHelper() {
  }
}
