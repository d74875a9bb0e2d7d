/*
 * Draws a padded hint bubble, a background drawable with a line of text centred over it, and
 * reports single taps as left or right of a split point. Measuring sizes the view from the
 * background's intrinsic size plus padding. Layout computes the tap split hintX and, when an arrow
 * width is set, shifts the view left so the arrow lines up with the received left edge. The
 * gesture detector is created on attach and feeds taps to the Callback. show() makes the view
 * visible and posts hideRunnable to hide it after ten seconds; detaching removes that pending
 * hide.
 */
package com.dalderio.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.R;

public class AnchorHintView extends View {
  // The arrow dimensions multiply the width of the bubble
  static final float ARROW_PROPORTION = 0.06f;
  // The arrow anchor as a fraction of the bubble width
  static final float ARROW_ANCHOR_PERCENT = 0.76f;
  /* X button anchor is 92% */
  static final float X_BUTTON_ANCHOR_PERCENT = 0.92f;

  private String text;
  private float textSize;
  private int textColor;
  private Drawable background;
  private int arrowPosition;
  private Paint paint;
  Callback callback;

  int hintX = 0;
  private int arrowWidth;
  private GestureDetectorCompat gestureDetector;

  /**
   * onDown must return true or the detector drops the rest of the gesture and never confirms a
   * tap.
   */
  private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
    @Override public boolean onDown(MotionEvent e) {
      return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      if (callback != null) {
        // Example: measured width 200 with padding 10 on each side gives hintX = 180 * 0.92 + 10 =
        // 175, so a tap at x 175 or more is a right tap.
        if ((int) e.getX() >= hintX) {
          callback.onRightTap();
        } else {
          callback.onLeftTap();
        }
      }
      return super.onSingleTapConfirmed(e);
    }
  };

  private Runnable hideRunnable = new Runnable() {
    @Override public void run() {
      hide();
    }
  };

  final void hide() {
    setVisibility(GONE);
  }

  public AnchorHintView(Context context) {
    this(context, null);
  }

  public AnchorHintView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0, 0);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public AnchorHintView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr, 0);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public AnchorHintView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs, defStyleAttr, defStyleRes);
  }

  private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnchorHintView, defStyleAttr,
        defStyleRes);
    // Styleable indices: 0 text size, 1 text color, 2 hint, 3 hint background
    text = a.getString(2);
    // Falls back to 14sp converted to pixels with the current display metrics.
    textSize = a.getDimensionPixelSize(0, (int) TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    textColor = a.getColor(1, Color.WHITE);
    background = a.getDrawable(3);

    a.recycle();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measuring cannot proceed without a background, so a view given none in XML needs
    // setHintBackground before its first measure.
    if (background == null) {
      throw new AssertionError("Must provide hint background!");
    }
    setMeasuredDimension(resolveSize(
            background.getIntrinsicWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
        resolveSize(
            background.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.save();

    background.setBounds(getPaddingLeft(), getPaddingTop(),
        getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    background.draw(canvas);

    paint.setTextSize(textSize);
    paint.setColor(textColor);

    Paint.FontMetrics fontMetrics;

    final int hintWidth = getWidth() - getPaddingLeft() - getPaddingRight();
    final int hintHeight = getHeight() - getPaddingTop() - getPaddingBottom();

    fontMetrics = paint.getFontMetrics();
    // Ascent is negative, so this sum and textFixBottom are offsets relative to the baseline, not
    // heights.
    final float textFixTop = fontMetrics.ascent + fontMetrics.leading;
    final float textFixBottom = fontMetrics.descent + textFixTop;

    if (!TextUtils.isEmpty(text)) {
      final float x = (hintWidth - paint.measureText(text)) / 2 + getPaddingLeft();
      // Baseline placement uses only the upper three quarters of the inner height, offset by the
      // combined font metrics.
      final float y = (hintHeight * 0.75f - textFixBottom) / 2 + getPaddingTop();
      canvas.drawText(text, 0, text.length(), x, y, paint);
    }

    canvas.restore();
  }

  @Override
  public void layout(int l, int t, int r, int b) {
    // Taps are split at 92% of the inner width, measured from the left padding.
    hintX = (int) ((getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) * X_BUTTON_ANCHOR_PERCENT
        + getPaddingLeft());

    if (arrowWidth > 0) {
      float anchorPercent = ARROW_ANCHOR_PERCENT;
      float arrowPercent = ARROW_PROPORTION;

      // Example: inner width 180, left padding 10, arrowWidth 12 gives (int)(136.8 + 5.4 + 10) -
      // 12 = 140, so the view starts 140 px left of l.
      int textWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
      // Center the hint on the anchor
      int hintLeft =
          l - ((int) (textWidth * anchorPercent + textWidth * arrowPercent / 2 + getPaddingLeft()) - arrowWidth);
      // The right edge comes from the measured width, so r is ignored in this branch.
      super.layout(hintLeft, t, hintLeft + getMeasuredWidth(), b);
    } else {
      super.layout(l, t, r, b);
    }
  }

  public void setHint(String hint) {
    this.text = hint;
    // Only a redraw is needed because the measured size does not depend on the text.
    invalidate();
  }

  public void setHintBackground(Drawable background) {
    this.background = background;
    // A new background changes the intrinsic size used by onMeasure, so a full layout pass is
    // required.
    requestLayout();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
  }

  @Override
  protected void onDetachedFromWindow() {
    removeCallbacks(hideRunnable);
    super.onDetachedFromWindow();
  }

  public void setArrow(int arrow, int arrowWidth) {
    this.arrowPosition = arrow;
    this.arrowWidth = arrowWidth;
    // layout() reads arrowWidth, so the new value takes effect only after the requested layout.
    requestLayout();
  }

  /** Places the anchor, which layout() receives as its left edge, at the given offsets in the parent. */
  public void setAnchorOffset(int top, int left) {
    // Requires the parent to supply MarginLayoutParams and the view to already have layout params.
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
    params.topMargin = top;
    params.leftMargin = left;
    setLayoutParams(params);
  }

  public void show() {
    this.setVisibility(VISIBLE);
    // Each call posts another delayed hide without removing earlier ones.
    this.postDelayed(hideRunnable, 10 * 1000);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Relies on the detector created in onAttachedToWindow, so touch events must arrive after
    // attach.
    return gestureDetector.onTouchEvent(event);
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  /**
   * Receives confirmed single taps, split at hintX.
   */
  public interface Callback {
    void onRightTap();
    void onLeftTap();
  }
}
