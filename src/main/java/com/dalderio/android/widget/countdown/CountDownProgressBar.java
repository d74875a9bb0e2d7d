/*
 * Combines a clock face, a circular progress ring and two text views into one square countdown
 * widget. startCountDown first animates the ring over one second, then hands off to a per-second
 * timer that updates the ring, the hh:mm:ss text and an optional listener. Countdowns under a
 * minute run the ring on a scale 100 times finer so the animation has smaller steps. Detaching
 * cancels the timer and records the time; reattaching restarts it with the time away taken off.
 */
package com.dalderio.android.widget.countdown;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalderio.android.R;

import java.util.Locale;

public class CountDownProgressBar extends FrameLayout {

  ClockAxisTickView clockView;
  TextView countDownView;
  TextView labelView;
  CircularProgressBar progressBar;
  private float countDownTextSize;
  private int countDownTextColor;
  /**
   * Created on the first animation and reused after that; ProgressAnimationListener removes the
   * listener added for each start.
   */
  ObjectAnimator progressAnimator;
  private TimeInterpolator progressInterpolator;
  CountDownProgressBar$CDTimer timer;
  CountDownProgressBar$OnCountDownListener countDownListener;
  /**
   * The last remaining time reported by the timer, kept across a detach so reattaching can resume.
   */
  long remainingMillis;
  /**
   * When true, the ring's max and progress are 100 per second, so CDTimer multiplies whole seconds
   * by 100.
   */
  boolean progressScaled = false;
  // the max of a countdown of a minute or more: the attribute's, or the last setMaxProgress
  private int unscaledMax;
  /**
   * Wall-clock time of the last detach; 0 until the first one.
   */
  private long detachTime;

  public CountDownProgressBar(Context context) {
    super(context);
    init(context, null, 0, 0);
  }

  public CountDownProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0, 0);
  }

  private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // Inflates the child views into this layout; the findViewById lookups below depend on it.
    LayoutInflater.from(context).inflate(R.layout.include_clock_count_down, this, true);
    clockView = (ClockAxisTickView) findViewById(R.id.clock_view);
    progressBar = (CircularProgressBar) findViewById(R.id.count_down_pb);
    countDownView = (TextView) findViewById(R.id.inc_countdown_tv);
    labelView = (TextView) findViewById(R.id.inc_label_tv);
    // The tick lengths are read as plain floats and treated as dp. The stroke width stays in
    // pixels, and the margin is read as a pixel dimension.
    final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownProgressBar, defStyleAttr, defStyleRes);
    int clockBgColor = a.getColor(R.styleable.CountDownProgressBar_clockBackgroundColor, 0x7f000000);
    int axisCount = a.getInt(R.styleable.CountDownProgressBar_axisTickCount, 60);
    float axisTickStrokeWidth = a.getFloat(R.styleable.CountDownProgressBar_axisTickStrokeWidth, 3);
    float shortTickLength = a.getFloat(R.styleable.CountDownProgressBar_shortTickLength, 4);
    float longTickLength = a.getFloat(R.styleable.CountDownProgressBar_longTickLength, 8);
    int axisTickColor = a.getColor(R.styleable.CountDownProgressBar_axisTickColor, Color.WHITE);
    int axisTickMargin = a.getDimensionPixelSize(R.styleable.CountDownProgressBar_axisTickMargin, 4);
    clockView.setClockBgColor(clockBgColor);
    clockView.setAxisTickCount(axisCount);
    clockView.setAxisTickStrokeWidth(axisTickStrokeWidth);
    clockView.setShortTickLengthInDp(shortTickLength);
    clockView.setLongTickLengthInDp(longTickLength);
    clockView.setAxisTickColor(axisTickColor);
    clockView.setAxisTickMargin(axisTickMargin);
    clockView.invalidate();
    int max = a.getInt(R.styleable.CountDownProgressBar_maxProgress, 60);
    int progress = a.getInt(R.styleable.CountDownProgressBar_countDownProgress, 0);
    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.circle_complete_color_blue_line));
    unscaledMax = max;
    progressBar.setMax(max);
    progressBar.setProgress(progress);
    countDownTextSize = a.getDimension(R.styleable.CountDownProgressBar_countDownTextSize,
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    countDownTextColor = a.getColor(R.styleable.CountDownProgressBar_countDownTextColor, Color.WHITE);
    // Shows 00:00:00 with the text colour and size read just above, so it must come after them.
    showTime(0, 0, 0);
    String desc = a.getString(R.styleable.CountDownProgressBar_description);
    float desTextSize = a.getDimension(R.styleable.CountDownProgressBar_desTextSize,
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    int desTextColor = a.getColor(R.styleable.CountDownProgressBar_desTextColor, Color.WHITE);
    labelView.setText(desc);
    labelView.setTextColor(desTextColor);
    labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, desTextSize);
    a.recycle();
  }

  /**
   * The same square measuring as ClockAxisTickView, applied to the whole frame so its children are
   * laid out in a square.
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

  public void setCountDownText(long millis) {
    // Seconds are truncated and hours do not wrap at 24: 3,725,999 ms shows 01:02:05.
    int allSecond = (int) (millis / 1000);
    int total = allSecond;
    int hour = total / 3600;
    int minute = (total % 3600) / 60;
    int second = total % 60;
    showTime(hour, minute, second);
  }

  public void showTime(int hour, int minute, int second) {
    String fmt = "%02d:%02d:%02d";
    // Each call also reapplies the stored text colour and size.
    String text = String.format(Locale.getDefault(), fmt, hour, minute, second);
    countDownView.setText(text);
    countDownView.setTextColor(countDownTextColor);
    countDownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, countDownTextSize);
  }

  private void animateProgress(int from, int to, Animator.AnimatorListener listener) {
    // The interpolator and animator are built once; later calls only change the start and end
    // values.
    if (progressInterpolator == null) {
      progressInterpolator = new CountDownProgressBar$CDAccelerateDecelerateInterpolator(this);
    }

    if (progressAnimator == null) {
      progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", from, to);
      progressAnimator.setDuration(1000);
      progressAnimator.setInterpolator(progressInterpolator);
    } else {
      progressAnimator.setIntValues(from, to);
    }
    // The listener is added, not replaced; the ProgressAnimationListener removes it when the
    // animation ends.
    progressAnimator.addListener(listener);
    progressAnimator.start();
  }

  public void setMaxProgress(long millis) {
    // Whole seconds, truncated; this stays the max for countdowns of a minute or more.
    unscaledMax = (int) (millis / 1000);
    progressBar.setMax(unscaledMax);
  }

  private boolean isUnderOneMinute(long millis) {
    // 59,999 ms is 59 s and counts as under a minute; 60,000 ms does not.
    return millis / 1000 < 60;
  }

  /**
   * Above 1 s, the ring first animates up over 1 s to the value for millis − 1000; the listener
   * then starts the timer for that remainder. At 1 s or less, the timer starts directly. For
   * 30,000 ms, max becomes 3000, the animation runs 0→2900 and the timer runs for 29,000 ms. For
   * 90,000 ms the animation runs 0→89 against the attribute max, or the one setMaxProgress set.
   */
  public void startCountDown(long millis) {
    // Cancels the previous timer so it stops updating the views.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    if (millis > 1000) {
      if (isUnderOneMinute(millis)) {
        // scale progress by 100 so short countdowns still animate smoothly
        progressScaled = true;
        // Example: 45,500 ms gives max 4550 and an animation to 4450; the timer then runs 44,500
        // ms and its first tick sets 4400.
        progressBar.setMax((int) (100 * millis / 1000));
        animateProgress(0, (int) ((100 * (millis - 1000)) / 1000),
            new CountDownProgressBar$ProgressAnimationListener(this, millis));
      } else {
        progressScaled = false;
        progressBar.setMax(unscaledMax);
        animateProgress(0, (int) ((millis - 1000) / 1000),
            new CountDownProgressBar$ProgressAnimationListener(this, millis));
      }
    } else {
      // At 1000 ms or less no animation runs, and the ring keeps its current max and progress
      // until the first tick.
      timer = new CountDownProgressBar$CDTimer(this, millis);
      timer.start();
    }
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Resumes only a countdown that was under way; onDetachedFromWindow leaves remainingMillis at
    // its last tick value.
    if (remainingMillis > 0) {
      if (timer == null) {
        // A detachTime of 0 means the view was never detached, so the stored time is used as is;
        // otherwise the time away is taken off. Example: 20,000 ms left and 5,000 ms away restarts
        // at 15,000 ms and shows 00:00:15.
        if (detachTime <= 0) {
          timer = new CountDownProgressBar$CDTimer(this, remainingMillis);
        } else {
          long allLeft = remainingMillis - (System.currentTimeMillis() - detachTime);
          setCountDownText(allLeft);
          timer = new CountDownProgressBar$CDTimer(this, allLeft);
        }
      }
      timer.start();
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The timer is cancelled rather than left running while detached; the recorded time lets
    // onAttachedToWindow catch up.
    detachTime = System.currentTimeMillis();
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  public ClockAxisTickView getClockView() {
    return clockView;
  }

  public CircularProgressBar getProgressBar() {
    return progressBar;
  }

  public TextView getCountDownView() {
    return countDownView;
  }

  public TextView getLabelView() {
    return labelView;
  }

  /**
   * The listener receives the timer's ticks and finish; passing null stops the calls.
   */
  public void setTimerCallback(CountDownProgressBar$OnCountDownListener cb) {
    countDownListener = cb;
  }
}
