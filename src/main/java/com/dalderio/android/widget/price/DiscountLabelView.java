/*
 * Horizontal LinearLayout holding two ClipCornerTextViews side by side, with their notches on the
 * edges where they meet. Text color, text size and background color calls are passed to both
 * halves, while setLeftText and setRightText each reach one half. The container draws nothing
 * itself; what shows comes from the two children.
 */
package com.dalderio.android.widget.price;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dalderio.android.helper.DeviceInfo;

/**
 * Two-part label, like this: xx|xx
 */
public final class DiscountLabelView extends LinearLayout {
  /**
   * Package-private so code in this package can reach the halves; created once in initView and
   * never replaced.
   */
  ClipCornerTextView leftLabel, rightLabel;
  /**
   * Starting text color for both halves; setTextColor keeps it in step with the children.
   */
  private @ColorInt int textColor = Color.WHITE;

  public DiscountLabelView(Context context) {
    super(context);
    initView(context, null);
  }

  public DiscountLabelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public DiscountLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public DiscountLabelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView(context, attrs);
  }

  private void initView(Context context, AttributeSet attrs) {
    // The container has nothing of its own to paint, so its drawing is skipped; the children still
    // draw.
    setWillNotDraw(true);
    setOrientation(HORIZONTAL);

    leftLabel = new ClipCornerTextView(context);
    rightLabel = new ClipCornerTextView(context);

    // The outer side of each half gets size8Dp padding and the side toward the seam size4Dp,
    // mirrored between left and right.
    leftLabel.setPadding(DeviceInfo.size8Dp, DeviceInfo.size2Dp, DeviceInfo.size4Dp, DeviceInfo.size2Dp);
    rightLabel.setPadding(DeviceInfo.size4Dp, DeviceInfo.size2Dp, DeviceInfo.size8Dp, DeviceInfo.size2Dp);

    leftLabel.setTextColor(textColor);
    rightLabel.setTextColor(textColor);

    // A plain setTextSize(12) is in scaled pixels, the TextView default unit.
    leftLabel.setTextSize(12);
    rightLabel.setTextSize(12);

    // clip the corners where the two labels meet
    leftLabel.setCornerPosition(1);
    rightLabel.setCornerPosition(0);

    // Both halves wrap their content, so each is only as wide as its text plus padding.
    addView(leftLabel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    addView(rightLabel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  public void setTextColor(@ColorInt int color) {
    textColor = color;
    leftLabel.setTextColor(textColor);
    rightLabel.setTextColor(textColor);
  }

  public void setTextSize(float textSize) {
    leftLabel.setTextSize(textSize);
    rightLabel.setTextSize(textSize);
  }

  public void setTextSize(int dimenUnit, float textSize) {
    leftLabel.setTextSize(dimenUnit, textSize);
    rightLabel.setTextSize(dimenUnit, textSize);
  }

  public void setLeftText(CharSequence text) {
    leftLabel.setText(text);
  }

  public void setRightText(CharSequence text) {
    rightLabel.setText(text);
  }

  @Override
  public void setBackgroundColor(@ColorInt int color) {
    leftLabel.setBackgroundColor(color);
    rightLabel.setBackgroundColor(color);
  }
}
