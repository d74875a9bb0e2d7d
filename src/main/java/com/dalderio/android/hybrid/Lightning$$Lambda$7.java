/*
 * Runnable that replays one request: when run it calls Lightning.dynamicRequest with the captured
 * POST flag, URL, parameter map and Retrofit callback.
 */
package com.dalderio.android.hybrid;

import java.util.Map;

import retrofit.Callback;

final class Lightning$$Lambda$7 implements Runnable {
  private final Lightning lightning;
  private final boolean isPost;
  private final String url;
  /**
   * The map and callback are raw types, so nothing here checks their key, value or result types.
   */
  private final Map params;
  private final Callback callback;

  private Lightning$$Lambda$7(Lightning lightning, boolean isPost, String url, Map params, Callback callback) {
    this.lightning = lightning;
    this.isPost = isPost;
    this.url = url;
    this.params = params;
    this.callback = callback;
  }

  @Override
  public void run() {
    this.lightning.dynamicRequest(this.isPost, this.url, this.params, this.callback);
  }

  public static Runnable create(Lightning lightning, boolean isPost, String url, Map params, Callback callback) {
    return new Lightning$$Lambda$7(lightning, isPost, url, params, callback);
  }
}
