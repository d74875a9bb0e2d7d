/*
 * Runnable that calls reset on the captured Lightning$5, clearing its loading flag when run.
 */
package com.dalderio.android.hybrid;

final class Lightning$5$$Lambda$1 implements Runnable {
  private final Lightning$5 listener;

  private Lightning$5$$Lambda$1(Lightning$5 listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    this.listener.reset();
  }

  public static Runnable create(Lightning$5 listener) {
    return new Lightning$5$$Lambda$1(listener);
  }
}
