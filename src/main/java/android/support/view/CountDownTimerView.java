/*
 * Shows a countdown as three text views for minutes, seconds and hundredths, laid out in a row
 * with two dots drawn in each gap between them. The constructors read styled attributes into
 * fields, build the three views and create a TickCountDownTimer. Attaching to a window rebuilds
 * that timer and then starts it at once, starts it after a delay through DelayedStarter, or never
 * starts it. The timer writes the remaining time back through setClock and calls the finish
 * listener at the end. Setters restyle the existing views, while the timing setters only take
 * effect at the next attach.
 */
package android.support.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.R;
import android.support.annotation.IntDef;
import android.support.helper.DrawableBuilder;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CountDownTimerView extends LinearLayout {

    /**
     * 分钟
     */
    public static final int MINUTE = 0;

    /**
     * 秒
     */
    public static final int SECOND = 1;

    /**
     * 毫秒
     */
    public static final int MILLIS = 2;

    /**
     * Milliseconds per minute, shared with TickCountDownTimer to split a remaining time into
     * minutes, seconds and millis.
     */
    public static final int ONE_MINUTE = 60 * 1000; // one minute


    /**
     * 两个倒计时显示之间的空隙
     */
    private int spacing;

    /**
     * 两个点的半径
     */
    private int delimiterRadius;

    /**
     * 两个点到中间的偏移量
     */
    private int delimiterOffset;

    /**
     * 画笔
     */
    private Paint mPaint;

    /**
     * 倒计时秒
     */
    private int seconds;

    /**
     * 倒计时分
     */
    private int minutes;

    /**
     * Starting millisecond value, taken from millisInFuture unless an attribute overrides it;
     * ticks write text through setClock and never update this field.
     */
    private int millis;

    /**
     * 显示秒的文字
     */
    TextView mSecondsView;

    /**
     * 显示分的文字
     */
    TextView mMinutesView;

    /**
     * Third view; during ticks it shows hundredths, because onTick divides the millis by 10.
     */
    private TextView mMillisView;

    /**
     * Inner padding applied to each of the three text views, not to this layout.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    private int textSize;

    private int textColor;

    private int delimiterColor;

    private int clockBackgroundColor;

    private int borderRadius;

    /**
     * When true, setClock pads values 0 to 9 with a leading zero; createClock reads it, so it must
     * be loaded before createClock runs.
     */
    private boolean showIndent;

    /** Count down timer for counting the remain time */
    TickCountDownTimer mCountDownTimer;

    /**
     * Both timing values are read only when a TickCountDownTimer is built, so setter changes apply
     * at the next attach to a window.
     */
    private int countDownInterval; // countdown interval (= tick interval)
    private int millisInFuture; // milliseconds in the future from start() called
    /**
     * Milliseconds to wait after attach: 0 starts at once, a positive value posts DelayedStarter,
     * and a negative value shows zeros and never starts.
     */
    private int startDelay;

    /**
     * Notified by TickCountDownTimer.onFinish; may be null.
     */
    OnCountDownFinishListener mListener;

    /**
     * Kept as one instance so onDetachedFromWindow removes the same Runnable that
     * onAttachedToWindow posted.
     */
    private Runnable mDelayStarter = new DelayedStarter(this);

    public OnCountDownFinishListener getmListener() {
        return mListener;
    }

    public void setmListener(OnCountDownFinishListener mListener) {
        this.mListener = mListener;
    }

    public CountDownTimerView(Context context) {
        this(context, null);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bootstrap(context, attrs, 0, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bootstrap(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bootstrap(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Shared by all constructors: reads attributes, then builds the child views and an initial
     * timer; the attribute reads must come first because createClock uses the loaded fields.
     */
    private void bootstrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        setOrientation(HORIZONTAL);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CountDownTimerView, defStyleAttr, defStyleRes);

        // The defaults give a two-minute countdown that ticks every 20 ms.
        millisInFuture = a.getInt(R.styleable.CountDownTimerView_millisInFuture, 1000 * 60 * 2);
        countDownInterval = a.getInt(R.styleable.CountDownTimerView_countDownInterval, 20);

        startDelay = a.getInt(R.styleable.CountDownTimerView_startDelay, 0);

        // Splits millisInFuture into display parts: the default 120000 gives 2, 0, 0, and 125430
        // gives 2 minutes, 5 seconds and 430 ms.
        int minutes = millisInFuture / ONE_MINUTE;
        int seconds = (millisInFuture - minutes * ONE_MINUTE) / 1000;
        int millis = millisInFuture - minutes * ONE_MINUTE - seconds * 1000;

        // Each part can be overridden on its own, so the first text shown may differ from what the
        // timer later counts.
        this.minutes = a.getInt(R.styleable.CountDownTimerView_lightning_minutes, minutes);
        this.seconds = a.getInt(R.styleable.CountDownTimerView_lightning_seconds, seconds);
        this.millis = a.getInt(R.styleable.CountDownTimerView_lightning_millis, millis);

        this.showIndent = a.getBoolean(R.styleable.CountDownTimerView_lightning_showIndent, false);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        paddingLeft = a.getDimensionPixelSize(R.styleable.CountDownTimerView_lightning_paddingLeft, 0);
        paddingTop = a.getDimensionPixelSize(R.styleable.CountDownTimerView_lightning_paddingTop, 0);
        paddingRight = a.getDimensionPixelSize(R.styleable.CountDownTimerView_lightning_paddingRight, 0);
        paddingBottom = a.getDimensionPixelSize(R.styleable.CountDownTimerView_lightning_paddingBottom, 0);
        // A positive shared padding replaces all four side values; 0 keeps the individual ones.
        int padding = a.getDimensionPixelSize(R.styleable.CountDownTimerView_lightning_padding, 0);
        if (padding > 0) {
            paddingLeft = padding;
            paddingTop = padding;
            paddingRight = padding;
            paddingBottom = padding;
        }

        textColor = a.getColor(R.styleable.CountDownTimerView_lightning_textColor, getResources().getColor(R.color.abc_primary_text_material_light));
        // The dimension in pixels is divided by density to get a number that is later applied as
        // sp; with a font scale of 1, the default 14sp becomes 28 px at density 2 and is stored as
        // 14.
        textSize = (int) (a.getDimension(R.styleable.CountDownTimerView_lightning_textSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, displayMetrics)) / displayMetrics.density);

        // The default 0 is a fully transparent colour.
        clockBackgroundColor = a.getColor(R.styleable.CountDownTimerView_lightning_textBackgroundColor, 0);
        borderRadius = a.getDimensionPixelSize(R.styleable.CountDownTimerView_lightning_borderRadius, 0);

        spacing = a.getDimensionPixelSize(R.styleable.CountDownTimerView_lightning_spacing, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, displayMetrics));

        // The dots default to the text colour.
        delimiterColor = a.getColor(R.styleable.CountDownTimerView_lightning_delimiterColor, textColor);
        delimiterRadius = a.getDimensionPixelSize(R.styleable.CountDownTimerView_lightning_delimiterRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
        delimiterOffset = a.getDimensionPixelSize(R.styleable.CountDownTimerView_lightning_delimiterOffset, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics));


        // Recycled only after every attribute is read; the TypedArray must not be used after this.
        a.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Clears the no-draw flag that a ViewGroup sets by default.
        setWillNotDraw(false);

        createClock();

        // Built here; onAttachedToWindow rebuilds it from the current values before starting.
        mCountDownTimer = new TickCountDownTimer(this, millisInFuture, countDownInterval);
    }

    private void createClock() {

        // The index doubles as the clock type constant, so child 0 is minutes, 1 is seconds and 2
        // is millis.
        for (int i = 0; i < 3; i++) {

            TextView textView = new TextView(getContext());

            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize); // sp
            textView.setTextColor(textColor);
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            LinearLayout.LayoutParams layoutParams = generateDefaultLayoutParams();

            switch (i) {
                case MINUTE: // 倒计时的分钟
                    // Only the first two views get a right margin, and the dots are drawn in these
                    // gaps.
                    layoutParams.rightMargin = spacing;
                    mMinutesView = textView;
                    // The view field must be assigned before setClock, which looks it up through
                    // getClockView.
                    setClock(MINUTE, minutes);
                    break;
                case SECOND: // 倒计时的秒钟
                    layoutParams.rightMargin = spacing;
                    mSecondsView = textView;
                    setClock(SECOND, seconds);
                    break;
                case MILLIS: // 倒计时的毫秒
                    mMillisView = textView;
                    setClock(MILLIS, millis);
                    break;
            }

            addView(textView, i, layoutParams);
        }
        // Runs after the loop because it sets backgrounds on all three views.
        updateClockBackground();
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();

        // Rebuilt on each attach so the current millisInFuture and countDownInterval are used and
        // a timer cancelled on detach is replaced.
        mCountDownTimer = new TickCountDownTimer(this, millisInFuture, countDownInterval);

        if (startDelay == 0) {
            mCountDownTimer.start();
        } else if (startDelay > 0) {
            postDelayed(mDelayStarter, startDelay);
        } else {
            // With a negative delay, all three fields show zero and the timer stays unstarted.
            setClock(CountDownTimerView.MINUTE, 0);
            setClock(CountDownTimerView.SECOND, 0);
            setClock(CountDownTimerView.MILLIS, 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks and removes any pending delayed start, so nothing updates the views while
        // detached.
        mCountDownTimer.cancel();
        removeCallbacks(mDelayStarter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mPaint.setColor(delimiterColor);

        // The first dot pair sits at the centre of the gap after the minute view, on that view's
        // vertical centre.
        int width = mMinutesView.getRight() + spacing / 2;
        int height = mMinutesView.getTop() + mMinutesView.getHeight() / 2;

        for (int i = 0; i < 2; i++) {

            if (i == 1) {
                // The second pair moves past the gap and the seconds view into the centre of the
                // next gap; for example, minutes right 100, spacing 12 and seconds width 40 give x
                // 106, then 158.
                width = width + spacing + mSecondsView.getWidth();
            }

            // Each pair is two dots, placed delimiterOffset above and below the centre line.
            canvas.drawCircle(width, height - delimiterOffset, delimiterRadius, mPaint);
            canvas.drawCircle(width, height + delimiterOffset, delimiterRadius, mPaint);
        }

        // Children are drawn after the dots, so a view overlapping a dot covers it.
        super.dispatchDraw(canvas);
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
        setClock(SECOND, this.seconds);
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
        setClock(MINUTE, this.minutes);
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * The value is applied as sp to each of the three views.
     */
    public void setTextSize(int textSize) {

        this.textSize = textSize;

        mMinutesView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
        mSecondsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
        mMillisView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        mMinutesView.setTextColor(this.textColor);
        mSecondsView.setTextColor(this.textColor);
        mMillisView.setTextColor(this.textColor);
    }

    public int getSpacing() {
        return spacing;
    }

    /**
     * Changes the right margin in place on the minute and second views' layout params; the dot
     * positions read spacing at the next draw.
     */
    public void setSpacing(int spacing) {

        this.spacing = spacing;

        LayoutParams lp = (LayoutParams) mMinutesView.getLayoutParams();
        lp.rightMargin = this.spacing;

        lp = (LayoutParams) mSecondsView.getLayoutParams();
        lp.rightMargin = this.spacing;
    }

    public void setTextPadding(int left, int top, int right, int bottom) {

        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;

        setTextViewPadding(mMinutesView, this.paddingLeft,
                this.paddingTop, this.paddingRight, this.paddingBottom);

        setTextViewPadding(mSecondsView, this.paddingLeft,
                this.paddingTop, this.paddingRight, this.paddingBottom);

        setTextViewPadding(mMillisView, this.paddingLeft,
                this.paddingTop, this.paddingRight, this.paddingBottom);
    }

    private void setTextViewPadding(TextView tv, int left, int top, int right, int bottom) {
        tv.setPadding(left, top, right, bottom);
    }

    public int getMillis() {
        return millis;
    }

    public void setMillis(int millis) {
        this.millis = millis;
        setClock(MILLIS, this.millis);
    }

    public int getDelimiterRadius() {
        return delimiterRadius;
    }

    public void setDelimiterRadius(int delimiterRadius) {
        this.delimiterRadius = delimiterRadius;
        invalidate();
    }

    public int getDelimiterOffset() {
        return delimiterOffset;
    }

    public void setDelimiterOffset(int delimiterOffset) {
        this.delimiterOffset = delimiterOffset;
        invalidate();
    }

    public int getDelimiterColor() {
        return delimiterColor;
    }

    public void setDelimiterColor(int delimiterColor) {
        this.delimiterColor = delimiterColor;
        invalidate();
    }

    public int getBorderRadius() {
        return borderRadius;
    }

    /**
     * Rebuilds the rounded backgrounds for all three views.
     */
    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
        updateClockBackground();
        invalidate();
    }

    public int getClockBackgroundColor() {
        return clockBackgroundColor;
    }

    public void setClockBackgroundColor(int clockBackgroundColor) {
        this.clockBackgroundColor = clockBackgroundColor;
        updateClockBackground();
        invalidate();
    }

    private void updateClockBackground() {
        for (TextView textView : new TextView[]{mMinutesView, mSecondsView, mMillisView}) {
            // A new drawable is built for each view, so the three do not share one drawable
            // instance.
            Drawable drawable = new DrawableBuilder()
                    .setSolidColor(clockBackgroundColor)
                    .setRadius(borderRadius)
                    .build();
            // setBackground exists from API 16; older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                textView.setBackground(drawable);
            } else {
                textView.setBackgroundDrawable(drawable);
            }
        }
    }

    public boolean isShowIndent() {
        return showIndent;
    }

    public void setShowIndent(boolean showIndent) {
        this.showIndent = showIndent;
        invalidate();
    }

    public int getCountDownInterval() {
        return countDownInterval;
    }

    /**
     * Not applied to an existing timer; onAttachedToWindow reads it when rebuilding.
     */
    public void setCountDownInterval(int countDownInterval) {
        this.countDownInterval = countDownInterval;
    }

    public int getMillisInFuture() {
        return millisInFuture;
    }

    public void setMillisInFuture(int millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public int getStartDelay() {
        return startDelay;
    }

    /**
     * Read only in onAttachedToWindow.
     */
    public void setStartDelay(int startDelay) {
        this.startDelay = startDelay;
    }

    /**
     * Rotates the chosen view about its X axis to 180 degrees while fading it to transparent over
     * one second at constant speed.
     */
    public void flip(@ClockType int clockType) {
        ViewCompat.animate(getClockView(clockType))
                .rotationX(180)
                .alpha(0F)
                .setInterpolator(new LinearInterpolator())
                .setDuration(1000);
    }

    /**
     * 设置时钟
     *
     * @param type  时钟类型
     * @param count 显示的数值
     */
    final void setClock(@ClockType int type, int count) {

        // Formats count as text: with showIndent, 5 becomes "05" and 12 stays "12"; without it, 5
        // is "5".
        TextView clockView = getClockView(type);
        StringBuilder clock = new StringBuilder();
        if (showIndent) {
            if (count > 9) {
                clock.append(count);
            } else {
                clock.append("0").append(count);
            }
        } else {
            clock.append(count);
        }

        clockView.setText(clock.toString());
    }

    /**
     * Maps a clock type to its view; any other int gives null.
     */
    public TextView getClockView(@ClockType int type) {
        TextView clockView = null;
        switch (type) {
            case MINUTE:
                clockView = mMinutesView;
                break;
            case SECOND:
                clockView = mSecondsView;
                break;
            case MILLIS:
                clockView = mMillisView;
                break;
        }
        return clockView;
    }

    /**
     * 表示倒计时时钟的类型，包括分钟、秒和毫秒
     */
    @IntDef({CountDownTimerView.MINUTE, CountDownTimerView.SECOND, CountDownTimerView.MILLIS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClockType {}

    /**
     * Callback for the end of the countdown, called from TickCountDownTimer.onFinish.
     */
    public interface OnCountDownFinishListener {

        /**
         * 倒计时完成
         */
        void onCountDownFinish();
    }

}
