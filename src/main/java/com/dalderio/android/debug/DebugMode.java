/*
 * On construction, writes to the private "pref_debug" preferences whether OpenGL is unsupported,
 * using the global DaldeRio.instance context.
 */
package com.dalderio.android.debug;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.common.OpenGLUtils;

public final class DebugMode {

  /**
   * DaldeRio.instance must already be set, because both the preferences lookup and the OpenGL
   * check use it.
   */
  DebugMode() {
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putBoolean("no_opengl", OpenGLUtils.isOpenGLUnsupported(DaldeRio.instance));
    // apply writes the flag in the background, so a read made right after construction may still
    // see the earlier stored value on disk.
    editor.apply();
  }

  private static SharedPreferences getPreferences() {
    return DaldeRio.instance.getSharedPreferences("pref_debug", Context.MODE_PRIVATE);
  }
}
