/*
 * Shows a one-time hint over an activity: an overlay is added to the window's decor, scaled in
 * with a bouncing spring, then slid sideways in an endless loop until tapped. Whether it was shown
 * is stored in shared preferences and cached in a static flag, so loadFirstRunState must run
 * before showHint.
 */
package com.dalderio.android.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.dalderio.android.R;

public class SlideReturnHintHelper {

    /**
     * Starts false, so nothing is shown until loadFirstRunState reads the stored flag.
     */
    private static boolean firstRun = false;

    public static void loadFirstRunState(@NonNull Application application) {
        SharedPreferences preferences = application.getSharedPreferences("is_slide_first_run_pref", Context.MODE_PRIVATE);
        firstRun = preferences.getBoolean("is_first_run", true);
    }

    public static void showHint(@NonNull Activity activity) {
        if (firstRun) {
            LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
            View decorView = activity.getWindow().getDecorView();
            // Only a FrameLayout decor can host the overlay; otherwise nothing is shown and the
            // flag stays set, so a later activity can try again.
            if (decorView instanceof FrameLayout) {
                final FrameLayout decorLayout = (FrameLayout) decorView;
                // Inflated against the decor for its layout parameters but not attached until the
                // spring is wired up.
                final FrameLayout hintLayout = (FrameLayout) inflater.inflate(R.layout.layout_slide_hint, decorLayout, false);
                final View scaleTarget = hintLayout.findViewById(R.id.slide_hint);
                // This listener does nothing, but it makes the overlay take taps, so touches don't
                // reach the activity and the hint can't be dismissed before the first slide
                // repeats.
                hintLayout.setOnClickListener(SlideReturnHintHelper::onHintClicked);
                Spring spring = SpringSystem.create().createSpring();
                spring.setSpringConfig(SpringConfig.fromBouncinessAndSpeed(25, 25));
                spring.addListener(new SimpleSpringListener(){
                    @Override public void onSpringUpdate(Spring spring) {
                        // Maps the spring's current value onto a scale of 0.2 and up: 0 gives 0.2, 1 gives 1.0,
                        // 1.5 gives 1.4.
                        float value = (float) spring.getCurrentValue() * 0.8f + 0.2f;
                        scaleTarget.setScaleX(value);
                        scaleTarget.setScaleY(value);
                    }

                    @Override
                    public void onSpringAtRest(Spring spring) {
                        // The scale has settled, so the spring is destroyed before the looping
                        // slide starts.
                        spring.destroy();
                        // Slides horizontally from the view's own position to a quarter of
                        // DeviceInfo.shortSide in pixels, with no vertical movement.
                        final TranslateAnimation animation = new TranslateAnimation(
                                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                                TranslateAnimation.ABSOLUTE, DeviceInfo.shortSide / 4,
                                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                                TranslateAnimation.RELATIVE_TO_SELF, 0f);
                        animation.setDuration(800);
                        animation.setInterpolator(new AccelerateDecelerateInterpolator());
                        animation.setRepeatCount(Animation.INFINITE);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation repeatedAnimation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation repeatedAnimation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation repeatedAnimation) {
                                // Each 800 ms repeat installs the dismissing listener again, and
                                // only that listener cancels the otherwise endless loop.
                                hintLayout.setOnClickListener(v -> removeHintView(hintLayout, animation, v));
                            }
                        });
                        scaleTarget.startAnimation(animation);
                    }
                });
                // Going from 1.5 to 1 makes the scale overshoot from 1.4 and settle at 1.0.
                spring.setCurrentValue(1.5d);
                spring.setEndValue(1D);
                decorLayout.addView(hintLayout);
                // Marks the hint as shown both in memory and in preferences, so later calls and
                // later launches skip it.
                firstRun = false;
                activity.getApplicationContext().getSharedPreferences("is_slide_first_run_pref", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("is_first_run", false)
                        .apply();
            }
        }
    }

    static void onHintClicked(View v) {
    }

    private static void removeHintView(FrameLayout hintLayout, TranslateAnimation animation, View v) {
        // A tap after removal finds no parent and is ignored.
        if (hintLayout.getParent() != null) {
            animation.cancel();
            ((ViewGroup) hintLayout.getParent()).removeView(hintLayout);
        }
    }
}
