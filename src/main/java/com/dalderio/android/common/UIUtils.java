package com.dalderio.android.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Small view and image-url helpers shared by the screens.
 */
public final class UIUtils {

  /** Image styles the image host serves, appended to the image URL. */
  private static final String STYLE_SMALL = "!small";
  private static final String STYLE_MEDIUM = "!normal";
  private static final String STYLE_LARGE = "!large";

  private UIUtils() {
  }

  public static int dpToPx(Context context, float dp) {
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics()));
  }

  /**
   * Width of one of {@code columns} columns across the screen, after {@code gaps} gaps of
   * {@code gapDp} dp each are taken out.
   */
  public static int getColumnWidth(Context context, int columns, int gaps, float gapDp) {
    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    int gapWidth = gaps * dpToPx(context, gapDp);
    return (screenWidth - gapWidth) / Math.max(columns, 1);
  }

  public static void hideKeyboard(View view) {
    if (view == null) {
      return;
    }
    InputMethodManager imm = (InputMethodManager) view.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public static void setFullscreen(Activity activity) {
    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  /**
   * Draws the bitmap onto white, so a transparent area becomes white; share thumbnails need an
   * opaque image.
   */
  public static Bitmap removeAlpha(Bitmap bitmap) {
    if (bitmap == null || !bitmap.hasAlpha()) {
      return bitmap;
    }
    Bitmap opaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(opaque);
    canvas.drawColor(Color.WHITE);
    canvas.drawBitmap(bitmap, 0, 0, null);
    return opaque;
  }

  /** Appends the image style; a null or empty URL stays as it is, a null style leaves the URL. */
  public static String formatImageUrl(String url, String style) {
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(style) || url.contains("!")) {
      return url;
    }
    return url + style;
  }

  public static String formatImageUrl(String url) {
    return formatImageUrl(url, STYLE_MEDIUM);
  }

  public static String formatImageUrlSmall(String url) {
    return formatImageUrl(url, STYLE_SMALL);
  }

  public static String formatImageUrlMedium(String url) {
    return formatImageUrl(url, STYLE_MEDIUM);
  }

  public static String formatImageUrlDefault(String url) {
    return formatImageUrl(url, STYLE_LARGE);
  }

  /** The URL as served, without a style. */
  public static String toImageUrl(String url) {
    return url;
  }
}
