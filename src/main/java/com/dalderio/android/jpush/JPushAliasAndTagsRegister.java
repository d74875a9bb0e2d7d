/*
 * Registers this device with JPush under an alias read from the "id" preference (default
 * "Android_Guest") and the single tag "Android". scheduleRegister posts the runnable to a
 * main-thread handler, and run issues the request. On code 6002 the callback re-posts the same
 * runnable 15 seconds later. On code 0 it clears pending posts and drops the handler and context,
 * so any later run does nothing.
 */
package com.dalderio.android.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.dalderio.android.DaldeRio;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public class JPushAliasAndTagsRegister implements Runnable {

  private Context context;
  private Handler handler;

  public JPushAliasAndTagsRegister(Context c) {
    this.context = c;
    handler = new Handler(Looper.getMainLooper());
  }

  /**
   * Posts the alias and tags registration to the main thread.
   */
  public void scheduleRegister() {
    handler.post(this);
  }

  @Override
  public void run() {
    Set<String> tags = new HashSet<>();
    tags.add("Android");
    String alias = DaldeRio.getInstance().getPreferences().getString("id", "Android_Guest");
    Timber.d("is debug = %b, alias = %s", false, alias);
    // context is nulled after a successful registration, so a stray later run skips the call.
    if (null != context) {
      JPushInterface.setAliasAndTags(context, alias, tags,
          (responseCode, tAlias, tTags) -> {
            Timber.d("response code = %d, alias = %s, tags = %s", responseCode, tAlias, String.valueOf(tTags));
            switch (responseCode) {
              case 6002:
                // retry later
                if (handler != null) {
                  handler.postDelayed(JPushAliasAndTagsRegister.this, 15 * 1000);
                }
                break;
              case 0:
                if (handler != null) {
                  // Clears any queued retry before the handler reference is dropped.
                  handler.removeCallbacksAndMessages(null);
                  handler.removeCallbacks(JPushAliasAndTagsRegister.this);
                }
                handler = null;
                context = null;
                break;
              default:
                Timber.e("register jpush failed. response code = %d, alias = %s, tags = %s", responseCode, tAlias, String.valueOf(tTags));
            }
          });
    }
  }
}
