package com.dalderio.android.helper;

import android.content.Context;

final
/* lambda */ class CommonHelper$$Lambda$1 implements Runnable {
  private  Context context;
  private  String keyword;

  /**
   * Runs saveSearchKeyword with the captured context and keyword.
   */
  @Override public void run() {
    CommonHelper.saveSearchKeyword(context, keyword);
  }
}
