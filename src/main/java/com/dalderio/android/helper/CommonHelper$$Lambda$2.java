/*
 * JPush tag and alias callback that hands each result, with its isLogin flag, to
 * CommonHelper.onTagAliasResult for logging.
 */
package com.dalderio.android.helper;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final
/* lambda */ class CommonHelper$$Lambda$2 implements TagAliasCallback {
  private  boolean isLogin;

  @Override public void gotResult(int result, String alias, Set tags) {
    CommonHelper.onTagAliasResult(isLogin, result, alias, tags);
  }
}
