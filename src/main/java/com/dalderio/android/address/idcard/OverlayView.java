/*
 * Draws a half-transparent black mask over the whole view, with a clear rectangular window where
 * the ID card should be framed. onLayout works out the window from the view height and fixed dp
 * margins. onDraw clips the window out, then paints the mask over the rest.
 */
package com.dalderio.android.address.idcard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.dalderio.android.common.UIUtils;

/**
 * 显示身份证识别窗图层效果
 */

public final class OverlayView extends View {

  private Rect boundsRect;
  private Rect frameRect;
  private Paint paint;

  public OverlayView(Context context) {
    super(context);
    initPaint(context, null);
  }

  public OverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint(context, attrs);
  }

  public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public OverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initPaint(context, attrs);
  }

  private void initPaint(Context context, AttributeSet attrs) {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    // Alpha 0x80 out of 0xFF makes the black fill about half opaque.
    paint.setColor(0x80000000);
  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // 计算镂空大小
    int height = UIUtils.dpToPx(getContext(), 80);
    int bottomMargin = UIUtils.dpToPx(getContext(), 120);

    int resHeight = bottom - top;
    // Window height is the view height minus the 80dp top and 120dp bottom margins.
    int frameHeight = resHeight - (height + bottomMargin);

    // 按 1.57 的高宽比计算镂空宽度
    int scaleWidth = (int) ((frameHeight) / 1.57f + 0.5f);

    // Centres the window: a 1080px-wide view with a 637px window gives (443 / 2.0) + 0.5 = 222 for
    // left, and 1080 - 222 = 858 for right.
    int lp_left = (int) ((right - left - scaleWidth) / 2.0f + 0.5f);
    int lp_right = right - lp_left;
    int lp_top = height;
    // Like the right edge, this uses the raw layout bottom, so the geometry assumes the view
    // starts at its parent's origin.
    int lp_bottom = bottom - bottomMargin;

    // The Rects are reused across layout passes instead of being allocated each time.
    if (frameRect == null) {
      frameRect = new Rect(lp_left, lp_top, lp_right, lp_bottom);
    } else {
      frameRect.set(lp_left, lp_top, lp_right, lp_bottom);
    }

    if (boundsRect == null) {
      boundsRect = new Rect(0, 0, right, bottom);
    } else {
      boundsRect.set(0, 0, right, bottom);
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // 绘制镂空效果:扣掉一个区域，剩下的区域绘制半透明遮罩
    canvas.clipRect(frameRect, Region.Op.DIFFERENCE);
    canvas.drawPaint(paint);
    canvas.clipRect(boundsRect, Region.Op.REPLACE);
  }
}
