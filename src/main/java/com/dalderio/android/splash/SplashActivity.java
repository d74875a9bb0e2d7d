/*
 * Full-screen splash activity whose content is driven by SplashPresenter. It hides the system
 * bars, immediately shows the ic_splash drawable centred at the bottom, and exposes showView so
 * the presenter can replace that content with a rendered launch layout or the default splash
 * picture. On first run a custom transition is applied, and pressing back clears the Picasso
 * cache.
 */
package com.dalderio.android.splash;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.common.MomosoPrefs;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoUtils;

public class SplashActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected ActivityPresenter createPresenter() {
        // newPresenter is a separate hook so a subclass can supply its own SplashPresenter.
        return newPresenter();
    }

    protected SplashPresenter newPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hideSystemUi();
        super.onCreate(savedInstanceState);
        /* 闪屏动画 */
        if (MomosoPrefs.isFirstRun()) {
            // This runs only while the first-run flag is still set; SplashPresenter$DelayRunnable
            // clears that flag when it opens the welcome screen.
            overridePendingTransition(R.anim.do_nothing, R.anim.bg_out);
        }
        showSplashImage();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return 0;
    }

    @SuppressLint("InlinedApi")
    void hideSystemUi() {
        // Above KitKat (API 20 and up), immersive flags hide both bars and lay content out behind
        // them. From Jelly Bean up to KitKat, only the status bar is hidden through a view flag.
        // Older versions use the window FULLSCREEN flag.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            final int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    void showView(View view) {
        // A null view is ignored, leaving the current content in place; SplashPresenter passes the
        // inflated launch layout and its default splash frame here.
        if (view != null) {
            setContentView(view);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with back clears the shared Picasso cache through PicassoUtils.
        PicassoUtils.clearCache(Picasso.with(this));
    }

    public void showSplashImage() {
        final FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int id = getSplashImageResId();
        // getIdentifier yields 0 when the drawable does not exist and getSplashImageResId yields
        // -1 on error, so both cases skip the image and leave the content unset.
        if (id > 0) {
            final ImageView bottomImageView = new ImageView(this);
            bottomImageView.setImageResource(id);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // Centred at the bottom and lifted by the space_line dimension;
            // SplashPresenter.showLaunchScreen builds the same bottom image over its full-screen
            // picture.
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.space_line);
            frameLayout.addView(bottomImageView, params);
            setContentView(frameLayout);
        }
    }

    public int getSplashImageResId() {
        // -1 stays the result if the lookup throws.
        int resId = -1;
        try {
            resId = getResources().getIdentifier("ic_splash", "drawable", getPackageName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return resId;
    }

}
