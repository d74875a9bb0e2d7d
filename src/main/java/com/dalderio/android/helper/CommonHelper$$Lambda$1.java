/*
 * Holds a context and a search keyword and, when run, records that keyword through
 * CommonHelper.saveSearchKeyword; instances come only from create.
 */
package com.dalderio.android.helper;

import android.content.Context;

final
/* lambda */ class CommonHelper$$Lambda$1 implements Runnable {
  private  Context context;
  private  String keyword;

  private CommonHelper$$Lambda$1(Context context, String keyword) {
    this.context = context;
    this.keyword = keyword;
  }

  public static Runnable create(Context context, String keyword) {
    return new CommonHelper$$Lambda$1(context, keyword);
  }

  @Override public void run() {
    CommonHelper.saveSearchKeyword(context, keyword);
  }
}
