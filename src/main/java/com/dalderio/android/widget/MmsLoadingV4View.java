/*
 * Image view that plays the frame animation from its drawable resource, showing itself on start
 * and hiding with GONE on stop. The running flag guards both, so repeated calls do nothing.
 * autoStart starts the animation on attach, and a remembered delay makes each start schedule its
 * own stop on a main-looper Handler. Detaching drops any pending stops and marks the view as not
 * running.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import com.dalderio.android.R;

/**
 * Loading indicator showing a frame animation; it can start itself when attached
 * and stop itself after a given delay.
 */
public final class MmsLoadingV4View extends ImageView {

    public MmsLoadingV4View(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setImageResource(R.drawable.mms_loading_v4_view_image);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    private Handler handler;
    private OnAnimCallback animCallback;
    private boolean autoStart = false;
    private boolean running = false;
    private long delayMillis;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!running && autoStart)
            start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending delayed stops are cancelled without calling stop, so the drawable is not stopped
        // and animCallback is not notified here.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            running = false;
        }
    }

    public void setAnimCallback(OnAnimCallback callback) {
        this.animCallback = callback;
    }

    public void setIsAutoStart(final boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void start() {
        if (!running) {
            setVisibility(VISIBLE);
            // The image resource must be an AnimationDrawable, or this cast throws. Starting the
            // drawable is posted to the view's message queue rather than run inline.
            AnimationDrawable drawable = (AnimationDrawable) getDrawable();
            post(drawable::start);
            running = !running;
            if (this.delayMillis > 0) {
                stopAfter(this.delayMillis);
            }
        }
    }

    public void stop() {
        if (running) {
            setVisibility(GONE);
            AnimationDrawable drawable = (AnimationDrawable) getDrawable();
            post(drawable::stop);
            running = !running;
            if (null != animCallback) animCallback.onAnimStopped();
        }
    }

    private final Runnable stopRunnable = this::stop;

    /**
     * The delay is stored even when the view is not running, so the next start schedules the stop.
     * A zero or negative delay stored here means start schedules no stop.
     */
    public void stopAfter(long millis) {
        this.delayMillis = millis;
        if (running) {
            if (null == handler) handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(stopRunnable, millis);
        }
    }

    public interface OnAnimCallback {
        void onAnimStopped();
    }
}
