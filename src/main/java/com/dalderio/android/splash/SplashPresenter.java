/*
 * Drives SplashActivity. onCreate renders a valid cached launch screen at once or else arms a 2000
 * ms timeout, and in both cases it starts SplashPresenter$LoadLauncherTask to refresh the config.
 * Both render paths end in scheduleJump. That method posts SplashPresenter$DelayRunnable after the
 * chosen delay, or, when security is not verified, shows a dialog that kills the process. release
 * cancels the image load, the task and both handlers so that nothing fires after the activity is
 * gone.
 */
package com.dalderio.android.splash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.hybrid.Lightning;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import timber.log.Timber;

/*
    启动页面逻辑：
    1. 本地缓存的启动页配置有效时直接渲染，否则等待拉取新配置，超时后展示默认闪屏图
    2. 后台拉取启动页配置和底部导航配置，并缓存到本地
 */
public class SplashPresenter extends ActivityPresenter<SplashActivity, BaseRepository> {
    public SplashPresenter(SplashActivity display) {
        super(display);
    }

    /**
     * Created in renderLaunchScreen and released in release.
     */
    private Lightning lightning;

    private SplashPresenter$LoadLauncherTask loadTask;
    private Handler delayHandler;  // 不加载launcher页，延迟一段时间
    private Handler jumpHandler;

    SplashPresenter$LaunchScreen launchScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CommonHelper.initServices(display.getApplicationContext());
        launchScreen = new SplashPresenter$LaunchScreen(getLaunchPrefs(getDisplay()));
        // A valid cache is rendered immediately without waiting for the network.
        if (launchScreen.isValid()) {
            renderLaunchScreen(launchScreen);
        } else {
            // Without a valid cache, the content SplashActivity set stays until the task finishes
            // or 2000 ms pass.
            delayHandler = new Handler(Looper.getMainLooper());
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onLoadTimeout();
                }

            }, 2000L);
        }

        loadTask = new SplashPresenter$LoadLauncherTask(this);
        loadTask.execute();
    }

    final void onLoadTimeout() {
        // A task that has already delivered, or has been released, leaves nothing to do. Otherwise
        // the fetch is abandoned and the default splash shows for 1000 ms, so the splash leaves
        // about 3000 ms after onCreate.
        if (loadTask == null || loadTask.finished) return;
        // Once cancelled, AsyncTask calls onCancelled instead of onPostExecute, so the task cannot
        // render after this.
        loadTask.cancel(true);
        showLaunchScreen(1000);
    }

    @Override
    public void release() {
        Picasso.with(display).cancelTag((Object) getClass().getName());

        // Removing each handler's pending posts stops the timeout and the jump from running after
        // release.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        if (jumpHandler != null) {
            jumpHandler.removeCallbacksAndMessages(null);
            jumpHandler = null;
        }
        if (lightning != null) lightning.release();
    }

    void showLaunchScreen(long delay) {
        FrameLayout frameLayout = new FrameLayout(display);
        final ImageView topImageView = new ImageView(display);
        topImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        topImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.addView(topImageView);
        // This is the same bottom image as in SplashActivity.showSplashImage, layered over the
        // full-screen picture.
        int id = display.getSplashImageResId();
        if (id > 0) {
            final ImageView bottomImageView = new ImageView(display);
            bottomImageView.setImageResource(id);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = display.getResources().getDimensionPixelSize(R.dimen.space_line);
            frameLayout.addView(bottomImageView, params);
        }

        display.showView(frameLayout);
        // Decoded in RGB_565 at DeviceInfo's short and long side and kept out of Picasso's memory
        // cache; the class-name tag lets release cancel it.
        Picasso.with(display)
                .load(R.drawable.ic_splash_view)
                .tag(getClass().getName())
                .config(Bitmap.Config.RGB_565)
                .resize(DeviceInfo.shortSide, DeviceInfo.longSide)
                .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                .into(topImageView);
        scheduleJump(delay);
    }

    private void scheduleJump(long delay) {
        // Without security verification no jump is ever scheduled; the dialog cannot be cancelled,
        // and its only button ends the process.
        if (!DaldeRio.getInstance().isSecurityVerified()) {
            new AlertDialog.Builder(display)
                    .setTitle(R.string.title_splash_security)
                    .setMessage(R.string.content_splash_security)
                    .setCancelable(false)
                    .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Process.killProcess(Process.myPid());
                        }
                    })
                    .create()
                    .show();
        } else {
            if (jumpHandler == null) {
                jumpHandler = new Handler(Looper.getMainLooper());
            }
            // Each call posts a new DelayRunnable; the delay is the config duration or the fixed
            // 1000 or 3000 ms.
            jumpHandler.postDelayed(new SplashPresenter$DelayRunnable(display), delay);
        }
    }



    void renderLaunchScreen(@NonNull SplashPresenter$LaunchScreen launchScreen) {
        try {
            // Any failure while parsing or inflating layoutData falls back to the default splash
            // for 3000 ms.
            JSONObject layout = new JSONObject(launchScreen.layoutData);
            lightning = Lightning.create(display).setTag(this);
            View layoutView = lightning.inflateView(layout);
            display.showView(layoutView);
            // The config's duration is used directly as the handler delay in milliseconds.
            scheduleJump(launchScreen.duration);
        } catch (Exception e) {
            Timber.e("render launch screen error!" + e);
            showLaunchScreen(3000);
        }
    }

    @NonNull
    static SharedPreferences getLaunchPrefs(@NonNull Context context) {
        // Holds the key.* fields read by SplashPresenter$LaunchScreen and written by
        // SplashPresenter$LoadLauncherTask.
        return context.getSharedPreferences("pref_launch_screen", Context.MODE_PRIVATE);
    }

    static SharedPreferences getMainTabsPrefs() {
        // Uses the application instance, so the background task can call it without an activity.
        return DaldeRio.instance.getSharedPreferences("pref_main_tabs", Context.MODE_PRIVATE);
    }



}
