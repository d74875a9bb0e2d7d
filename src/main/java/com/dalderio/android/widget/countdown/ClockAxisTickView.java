/*
 * Draws a clock face: a filled background circle and a ring of radial tick marks, with every few
 * ticks drawn longer. The constructors build the Paints once, and the colour and stroke setters
 * change them in place. Each onDraw recomputes the centre and radii from the measured size, then
 * draws the background before the ticks. Tick end points come from pointOnCircle, which writes
 * into one shared PointF that callers read straight away.
 */
package com.dalderio.android.widget.countdown;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import static java.lang.Math.cos;
import static java.lang.Math.sin;

public class ClockAxisTickView extends View {

  /**
   * Tick stroke width in pixels, handed to Paint.setStrokeWidth.
   */
  private float axisTickStrokeWidth = 3;
  private int axisTickCount = 60;
  private int axisTickColor = Color.WHITE;
  private int clockBgColor = 0x7f000000;
  /**
   * Number of short ticks between two long ones; with 4, ticks 0, 5, 10 and so on are long.
   */
  private int shortTickStepsPerPartition = 4;
  /**
   * Tick lengths in pixels, measured inward from innerRadius; the InDp setters convert from dp
   * first.
   */
  private float shortTickLength = 4;
  private float longTickLength = 8;
  /**
   * Gap in pixels between the background circle's edge and the outer end of each tick.
   */
  private int axisTickMargin = 4;

  private float centerX;
  private float centerY;
  private float radius;
  private float innerRadius;
  private Paint tickPaint;
  /**
   * Shared result of pointOnCircle, reused on every call so drawing allocates no new points.
   */
  private PointF tickPoint;
  private Paint clockBgPaint;

  public ClockAxisTickView(Context context) {
    super(context);
    init();
  }

  public ClockAxisTickView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ClockAxisTickView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public ClockAxisTickView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  /**
   * The Paints must exist before any setter runs, since the colour and stroke setters write
   * straight into them.
   */
  private void init() {
    enableSoftwareLayer();
    initTickPaint();
    initClockBgPaint();
  }

  private void initTickPaint() {
    if (tickPaint == null) {
      tickPaint = new Paint();
      tickPaint.setAntiAlias(true);
      tickPaint.setColor(axisTickColor);
      tickPaint.setStrokeWidth(axisTickStrokeWidth);
    }
  }

  private void initClockBgPaint() {
    if (clockBgPaint == null) {
      clockBgPaint = new Paint();
      clockBgPaint.setAntiAlias(true);
      clockBgPaint.setColor(clockBgColor);
    }
  }

  /**
   * Forces a square. With both sizes zero, the superclass result is squared to its smaller side;
   * with one zero, the other size is used; otherwise the smaller of the two. Example: 300×200
   * becomes exactly 200×200.
   */
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
    if (widthSpecSize == 0 && heightSpecSize == 0) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int shouldBeSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
      setMeasuredDimension(shouldBeSize, shouldBeSize);
    } else {
      int size;
      if (widthSpecSize == 0 || heightSpecSize == 0) {
        size = Math.max(widthSpecSize, heightSpecSize);
      } else {
        size = Math.min(widthSpecSize, heightSpecSize);
      }
      int newMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
      super.onMeasure(newMeasureSpec, newMeasureSpec);
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int w = getMeasuredWidth();
    int h = getMeasuredHeight();
    centerX = w / 2;
    centerY = h / 2;
    // The radius comes from the width alone, which equals the height once onMeasure has squared
    // the view.
    radius = w / 2;
    innerRadius = radius - axisTickMargin;
    canvas.save();
    drawClockBg(canvas);
    drawTicks(canvas);
    canvas.restore();
  }

  private void drawClockBg(Canvas canvas) {
    canvas.drawCircle(centerX, centerY, radius, clockBgPaint);
  }

  private void drawTicks(Canvas canvas) {
    // Guards the int division below; with zero ticks, 360 / 0 would throw ArithmeticException.
    if (axisTickCount <= 0) {
      return;
    }
    // With the default 60 ticks this is 6°, so ticks land at 0°, 6°, and on up to 354°.
    float angleDegPerTick = 360 / axisTickCount;
    float startDeg = 0;
    float shortTickEndRadius = innerRadius - shortTickLength;
    float longTickStartRadius = innerRadius;
    float longTickEndRadius = innerRadius - longTickLength;
    float x1, x2;
    float y1, y2;
    // k starts at the partition size so tick 0 is long; with the defaults, 12 of the 60 ticks are
    // long.
    int k = shortTickStepsPerPartition;
    for (int i = 0; i < axisTickCount; i++) {
      float angle = startDeg + i * angleDegPerTick;
      pointOnCircle(centerX, centerY, longTickStartRadius, angle);
      // Copy the coordinates now, because the next pointOnCircle call overwrites the same PointF.
      x1 = tickPoint.x;
      y1 = tickPoint.y;
      // every (shortTickStepsPerPartition + 1)th tick is a long one
      if (k == shortTickStepsPerPartition) {
        pointOnCircle(centerX, centerY, longTickEndRadius, angle);
        x2 = tickPoint.x;
        y2 = tickPoint.y;
        k = 0;
      } else {
        pointOnCircle(centerX, centerY, shortTickEndRadius, angle);
        x2 = tickPoint.x;
        y2 = tickPoint.y;
        k++;
      }
      canvas.drawLine(x1, y1, x2, y2, tickPaint);
    }
  }

  /**
   * Angles are in degrees, clockwise on screen from 3 o'clock, because y grows downward; each
   * branch works out centre + (cos, sin) × radius within its quadrant. Example: 120° uses 60° from
   * the left axis, giving x = centerX − radius/2 and y = centerY + radius × sin 60°. A radius of
   * zero or less returns (0, 0), not the centre.
   */
  private PointF pointOnCircle(float centerX, float centerY, float radius, float angle) {
    if (tickPoint == null) {
      tickPoint = new PointF();
    }
    tickPoint.set(0, 0);
    if (Float.compare(radius, 0) <= 0) {
      return tickPoint;
    }
    float radian = (float) (angle / 180 * Math.PI);
    if (Float.compare(radian, 0) == -1) {
      tickPoint.set(0, 0);
    }
    if (Float.compare(angle, 90) == -1) {
      tickPoint.x = centerX + (float) cos(radian) * radius;
      tickPoint.y = centerY + (float) sin(radian) * radius;
    } else if (Float.compare(angle, 90) == 0) {
      tickPoint.x = centerX;
      tickPoint.y = centerY + radius;
    } else if (Float.compare(angle, 90) == 1 && Float.compare(angle, 180) == -1) {
      radian = (float) (((180 - angle) * Math.PI) / 180);
      tickPoint.x = centerX - ((float) (radius * cos(radian)));
      tickPoint.y = centerY + ((float) (radius * sin(radian)));
    } else if (Float.compare(angle, 180) == 0) {
      tickPoint.x = centerX - radius;
      tickPoint.y = centerY;
    } else if (Float.compare(angle, 180) == 1 && Float.compare(angle, 270) == -1) {
      radian = (float) (((angle - 180.0f) * Math.PI) / 180.0);
      tickPoint.x = centerX - ((float) (radius * cos(radian)));
      tickPoint.y = centerY - ((float) (radius * sin(radian)));
    } else if (Float.compare(angle, 270) == 0) {
      tickPoint.x = centerX;
      tickPoint.y = centerY - radius;
    } else {
      radian = (float) (((360 - angle) * Math.PI) / 180);
      tickPoint.x = centerX + ((float) (radius * cos(radian)));
      tickPoint.y = centerY - ((float) (radius * sin(radian)));
    }
    return tickPoint;
  }

  /**
   * Sets a software layer only when the view reports no hardware acceleration; otherwise the layer
   * type is left as it is.
   */
  private void enableSoftwareLayer() {
    if (!isHardwareAccelerated()) {
      setLayerType(LAYER_TYPE_SOFTWARE, null);
    }
  }

  public float getAxisTickStrokeWidth() {
    return axisTickStrokeWidth;
  }

  /**
   * Updates the shared Paint in place; the new width shows on the next draw, since nothing here
   * invalidates.
   */
  public void setAxisTickStrokeWidth(float axisTickStrokeWidth) {
    this.axisTickStrokeWidth = axisTickStrokeWidth;
    tickPaint.setStrokeWidth(this.axisTickStrokeWidth);
  }

  public int getAxisTickCount() {
    return axisTickCount;
  }

  public void setAxisTickCount(int axisTickCount) {
    if (axisTickCount < 0) {
      this.axisTickCount = 0;
    }
    this.axisTickCount = axisTickCount;
  }

  public int getAxisTickColor() {
    return axisTickColor;
  }

  public void setAxisTickColor(int axisTickColor) {
    this.axisTickColor = axisTickColor;
    tickPaint.setColor(this.axisTickColor);
  }

  public int getClockBgColor() {
    return clockBgColor;
  }

  public void setClockBgColor(int clockBgColor) {
    this.clockBgColor = clockBgColor;
    clockBgPaint.setColor(this.clockBgColor);
  }

  public int getShortTickStepsPerPartition() {
    return shortTickStepsPerPartition;
  }

  public void setShortTickStepsPerPartition(int shortTickStepsPerPartition) {
    if (shortTickStepsPerPartition < 0) {
      this.shortTickStepsPerPartition = 0;
    }
    this.shortTickStepsPerPartition = shortTickStepsPerPartition;
  }

  public float getShortTickLength() {
    return shortTickLength;
  }

  /**
   * Stores the length in pixels, converted from dp with the display density; at density 2, a 4 dp
   * tick becomes 8 px.
   */
  public void setShortTickLengthInDp(float shortTickLength) {
    if (shortTickLength < 0) {
      this.shortTickLength = 0;
    }
    this.shortTickLength = dpToPx(shortTickLength);
  }

  public void setShortTickLength(float shortTickLength) {
    if (shortTickLength < 0) {
      this.shortTickLength = 0;
    }
    this.shortTickLength = shortTickLength;
  }

  public float getLongTickLength() {
    return longTickLength;
  }

  public void setLongTickLengthInDp(float longTickLength) {
    if (longTickLength < 0) {
      this.longTickLength = 0;
    }
    this.longTickLength = dpToPx(longTickLength);
  }

  public void setLongTickLength(float longTickLength) {
    if (longTickLength < 0) {
      this.longTickLength = 0;
    }
    this.longTickLength = longTickLength;
  }

  public int getAxisTickMargin() {
    return axisTickMargin;
  }

  /**
   * Requests a new layout; innerRadius picks up the new margin on the next draw.
   */
  public void setAxisTickMargin(int axisTickMargin) {
    this.axisTickMargin = axisTickMargin;
    requestLayout();
  }

  private float dpToPx(float dp) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
  }
}
