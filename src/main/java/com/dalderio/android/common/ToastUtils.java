/*
 * Shows toasts through the application instance returned by DaldeRio.getInstance. Every public
 * method ends in toast, which moves to the main thread when needed, then shows a short or long
 * toast, optionally centred. Many public methods are aliases that differ only in name.
 */
package com.dalderio.android.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.dalderio.android.DaldeRio;

/**
 * Toasts shown against the application context, so callers need no Context of their own.
 */
public final class ToastUtils {

  private ToastUtils() {
  }

  private static Context context() {
    return DaldeRio.getInstance();
  }

  private static void toast(final CharSequence text, final int duration, final boolean centered) {
    // Callers toast from background work too (e.g. ShareLongPicTask.doInBackground): hand it to the main thread.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      // The post re-enters toast on the main thread, where the looper check passes and the toast
      // is shown.
      new Handler(Looper.getMainLooper()).post(() -> toast(text, duration, centered));
      return;
    }
    Context context = context();
    // With no application instance, or a resource text that could not be read, nothing is shown.
    if (context == null || text == null) {
      return;
    }
    Toast toast = Toast.makeText(context, text, duration);
    if (centered) {
      // Centre of the screen with no offset.
      toast.setGravity(Gravity.CENTER, 0, 0);
    }
    toast.show();
  }

  private static CharSequence text(int resId) {
    Context context = context();
    // The text is resolved on the calling thread, before any hand-off to the main thread.
    return context == null ? null : context.getText(resId);
  }

  public static void showShort(CharSequence text) {
    toast(text, Toast.LENGTH_SHORT, false);
  }

  public static void showShort(int resId) {
    toast(text(resId), Toast.LENGTH_SHORT, false);
  }

  public static void showLong(CharSequence text) {
    toast(text, Toast.LENGTH_LONG, false);
  }

  public static void showLong(int resId) {
    toast(text(resId), Toast.LENGTH_LONG, false);
  }

  public static void showShortCentered(CharSequence text) {
    toast(text, Toast.LENGTH_SHORT, true);
  }

  public static void showShortCentered(int resId) {
    toast(text(resId), Toast.LENGTH_SHORT, true);
  }

  public static void showLongCentered(CharSequence text) {
    toast(text, Toast.LENGTH_LONG, true);
  }

  public static void showLongCentered(int resId) {
    toast(text(resId), Toast.LENGTH_LONG, true);
  }

  /**
   * show, showShortRes, showRes, showMessage, showToast and showShortText all give a short,
   * uncentred toast.
   */
  public static void show(CharSequence text) {
    showShort(text);
  }

  public static void show(int resId) {
    showShort(resId);
  }

  public static void showShortRes(int resId) {
    showShort(resId);
  }

  /**
   * The only alias that gives a long toast.
   */
  public static void showLongRes(int resId) {
    showLong(resId);
  }

  public static void showRes(int resId) {
    showShort(resId);
  }

  public static void showMessage(CharSequence text) {
    showShort(text);
  }

  public static void showMessage(int resId) {
    showShort(resId);
  }

  public static void showToast(CharSequence text) {
    showShort(text);
  }

  public static void showShortText(CharSequence text) {
    showShort(text);
  }

  /**
   * Same as showShortCentered: short and centred.
   */
  public static void showCenteredText(CharSequence text) {
    showShortCentered(text);
  }
}
