/*
 * A TextView that shows a countdown as day, hour, minute and second fields, each drawn as a styled
 * box. A timer rewrites the text once per second through setCountDownText, which formats the time
 * and lays size and rounded-background spans over each two-digit field. Detaching cancels the
 * timer and records the time; reattaching restarts it with the time away taken off. The field
 * style setters only store values, which show on the next rewrite.
 */
package com.dalderio.android.widget.countdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.widget.spannable.RoundedBackgroundColorSpan;

import java.util.Locale;

public class CountDownTextView extends TextView {

  /**
   * Four two-digit fields, each followed by one unit character; the span offsets in
   * setCountDownText rely on this layout.
   */
  private String format = "%02d天%02d时%02d分%02d秒";

  private int countDownFieldBackgroundColor;
  private int countDownFieldTextColor;
  private int countDownFieldRadius;
  /**
   * Pixel size for the field digits; it starts as the view's own text size.
   */
  private int countDownFieldTextSize;
  private boolean enableSecondField;
  private boolean enableMinuteField;
  private boolean enableHourField;
  private boolean enableDayField;
  private CharSequence[] fallbackTexts;
  long remainingMillis;
  private long detachTime;
  CountDownTextView$CDTimer timer;
  CountDownTextView$OnCountDownCallback callback;

  public CountDownTextView(Context context) {
    super(context);
    // With no AttributeSet, each attribute comes from the theme or falls back to the default given
    // in initAttributes.
    initAttributes(context, null);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownTextView);
    countDownFieldBackgroundColor = a.getColor(R.styleable.CountDownTextView_countDownFieldBackgroundColor, Color.TRANSPARENT);
    countDownFieldTextColor = a.getColor(R.styleable.CountDownTextView_countDownFieldTextColor, Color.BLACK);
    countDownFieldRadius = a.getDimensionPixelSize(R.styleable.CountDownTextView_countDownFieldRadius, 8);
    // Not read from attributes: this copies the view's current text size in pixels.
    countDownFieldTextSize = (int) getTextSize();
    enableSecondField = a.getBoolean(R.styleable.CountDownTextView_enableSecondField, true);
    enableMinuteField = a.getBoolean(R.styleable.CountDownTextView_enableMinuteField, true);
    enableHourField = a.getBoolean(R.styleable.CountDownTextView_enableHourField, true);
    enableDayField = a.getBoolean(R.styleable.CountDownTextView_enableDayField, false);
    fallbackTexts = a.getTextArray(R.styleable.CountDownTextView_fallbackTexts);
    // When CollectionUtils.isAllNull is true for the attribute's array, the resource array
    // default_fallback_texts is used instead.
    if (CollectionUtils.isAllNull(fallbackTexts)) {
      fallbackTexts = context.getResources().getTextArray(R.array.default_fallback_texts);
    }
    a.recycle();
  }

  public void setTimerCallback(CountDownTextView$OnCountDownCallback cb) {
    callback = cb;
  }

  /**
   * Starts only when no timer exists, so a call while one is running is ignored. A finished timer
   * clears itself, so a later call starts a new countdown.
   */
  public void startCountDown(long millis) {
    if (timer == null) {
      timer = new CountDownTextView$CDTimer(this, millis);
      timer.start();
    }
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (remainingMillis > 0) {
      if (timer == null) {
        if (detachTime <= 0) {
          timer = new CountDownTextView$CDTimer(this, remainingMillis);
        } else {
          // Example: 90,000 ms left and 30,000 ms away restarts the timer at 60,000 ms.
          long allLeft = remainingMillis - (System.currentTimeMillis() - detachTime);
          setCountDownText(allLeft);
          timer = new CountDownTextView$CDTimer(this, allLeft);
        }
      }
      timer.start();
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The recorded time lets onAttachedToWindow take off the time spent detached.
    detachTime = System.currentTimeMillis();
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  final void setCountDownText(long millis) {
    // Example: 93,784,000 ms is 93,784 s, giving the fields 01, 02, 03 and 04 for day, hour,
    // minute and second.
    int allSeconds = (int) (millis/1000);
    int day = allSeconds / 86400;
    int hour = (allSeconds % 86400) / 3600;
    int minute = (allSeconds % 3600) / 60;
    int second = allSeconds % 60;
    String text = String.format(Locale.getDefault(), format,
        day, hour, minute, second);
    SpannableString spannable = new SpannableString(text);
    // Offsets 0–2, 3–5, 6–8 and 9–11 are the digit pairs when each field is two digits plus one
    // unit character. A day count above 99 or a different format shifts them.
    spannable.setSpan(
        new AbsoluteSizeSpan(countDownFieldTextSize),
        0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    spannable.setSpan(
        new AbsoluteSizeSpan(countDownFieldTextSize),
        3, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    spannable.setSpan(
        new AbsoluteSizeSpan(countDownFieldTextSize),
        6, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    spannable.setSpan(
        new AbsoluteSizeSpan(countDownFieldTextSize),
        9, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    // The second pass puts a rounded background in the field colours behind the same four digit
    // pairs.
    spannable.setSpan(
        new RoundedBackgroundColorSpan(countDownFieldBackgroundColor,
            countDownFieldTextColor, countDownFieldRadius),
        0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    spannable.setSpan(
        new RoundedBackgroundColorSpan(countDownFieldBackgroundColor,
            countDownFieldTextColor, countDownFieldRadius),
        3, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    spannable.setSpan(
        new RoundedBackgroundColorSpan(countDownFieldBackgroundColor,
            countDownFieldTextColor, countDownFieldRadius),
        6, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    spannable.setSpan(
        new RoundedBackgroundColorSpan(countDownFieldBackgroundColor,
            countDownFieldTextColor, countDownFieldRadius),
        9, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    setText(spannable);
  }

  /**
   * Stored only; the colour shows on the next setCountDownText call.
   */
  public void setCountDownFieldBackgroundColor(int countDownFieldBackgroundColor) {
    this.countDownFieldBackgroundColor = countDownFieldBackgroundColor;
  }

  public void setCountDownFieldTextColor(int countDownFieldTextColor) {
    this.countDownFieldTextColor = countDownFieldTextColor;
  }

  public void setCountDownFieldRadius(int countDownFieldRadius) {
    this.countDownFieldRadius = countDownFieldRadius;
  }

  public void setCountDownFieldTextSize(int countDownFieldTextSize) {
    this.countDownFieldTextSize = countDownFieldTextSize;
  }

  public void setEnableSecondField(boolean enableSecondField) {
    this.enableSecondField = enableSecondField;
  }

  public void setEnableMinuteField(boolean enableMinuteField) {
    this.enableMinuteField = enableMinuteField;
  }

  public void setEnableHourField(boolean enableHourField) {
    this.enableHourField = enableHourField;
  }

  public void setEnableDayField(boolean enableDayField) {
    this.enableDayField = enableDayField;
  }

  /**
   * The new format takes effect on the next update, and it must keep the
   * two-digit-plus-one-character layout for the spans to line up.
   */
  public void setFormat(String format) {
    this.format = format;
  }
}
