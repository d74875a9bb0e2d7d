package com.dalderio.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A label that counts down a number of seconds and shows what is left as "HH:MM:SS" (with a day
 * count in front when more than a day is left), ticking once a second.
 */
public class SimpleCountDownLabel extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endAt;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            render();
            if (getLeftTimeInSec() > 0) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public SimpleCountDownLabel(Context context) {
        super(context);
    }

    public SimpleCountDownLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param seconds the time left, in seconds
     */
    public void setCountDownTime(long seconds) {
        endAt = SystemClock.elapsedRealtime() + Math.max(0, seconds) * 1000L;
        handler.removeCallbacks(ticker);
        render();
        if (seconds > 0) {
            handler.postDelayed(ticker, 1000L);
        }
    }

    public long getLeftTimeInSec() {
        return Math.max(0, (endAt - SystemClock.elapsedRealtime() + 999) / 1000L);
    }

    private void render() {
        long left = getLeftTimeInSec();
        long days = left / 86400;
        long h = (left / 3600) % 24;
        long m = (left / 60) % 60;
        long s = left % 60;
        String time = String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        setText(days > 0 ? days + "d " + time : time);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getLeftTimeInSec() > 0) {
            handler.removeCallbacks(ticker);
            handler.post(ticker);
        }
    }
}
