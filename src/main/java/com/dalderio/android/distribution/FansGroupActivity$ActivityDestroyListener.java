/*
 * Callback that FansGroupActivity invokes on each registered listener when the activity is
 * destroyed.
 */
package com.dalderio.android.distribution;

public interface FansGroupActivity$ActivityDestroyListener {

    void onActivityDestroy();
  }
