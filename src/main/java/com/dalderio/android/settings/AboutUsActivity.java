/*
 * Shows an about screen with the app version, an underlined disclaimer link and a hidden brick
 * icon. onCreate injects the toolbar, then wires the click handlers. The disclaimer opens a web
 * page, the brick opens advanced settings, and repeated taps on the version reveal the brick with
 * a spring-driven scale animation. The static start method passes the caller's class name to
 * analytics before launching.
 */
package com.dalderio.android.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.settings.advance.AdvancedSettingsActivity;
import com.dalderio.android.web.MomosoWebActivity;

/**
 * 关于我们 activity
 */
@ILogElement
public class AboutUsActivity extends BaseActivity<ActivityPresenter> {
  @InjectView(R.id.container) LinearLayout mainContainer;
  @InjectView(R.id.version) TextView versionView;
  @InjectView(R.id.declare) TextView declareView;
  @InjectView(R.id.brick) ImageView brickView;
  /**
   * Version tap count, never reset, so once the brick is revealed every further tap runs the
   * reveal animation again.
   */
  private int clickCount = 0;

  public static void start(@NonNull Context context) {
    // Passes the launching context's simple class name to DaldeRioAnalytics.sourceFor before the
    // intent starts.
    DaldeRioAnalytics.sourceFor(AboutUsActivity.class, context.getClass().getSimpleName());
    Intent intent = new Intent(context, AboutUsActivity.class);
    context.startActivity(intent);
  }

  @Override protected int getLayoutId(Bundle savedInstanceState) {
    return R.layout.activity_about;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupToolbar();

    try {
      // If this lookup throws, none of the three click listeners below are set, since they all sit
      // inside the same try.
      PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      versionView.setText(getString(R.string.back_of_version, pInfo.versionName));
      versionView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          onVersionClicked(v);
        }
      });

      // OR-ing in UNDERLINE_TEXT_FLAG keeps the view's existing paint flags while underlining the
      // disclaimer.
      declareView.setPaintFlags(declareView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
      declareView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          openDisclaimer(v);
        }
      });

      brickView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          openAdvancedSettings(v);
        }
      });
    } catch (PackageManager.NameNotFoundException e) {
      // cannot be happen
    }
  }

  // clicking the version more than seven times reveals the hidden brick
  final void onVersionClicked(View v) {
    // Pre-increment makes the eighth tap the first to pass, since the count 8 is greater than 7.
    if (++clickCount > 7) {
      brickView.setVisibility(View.VISIBLE);
      // A new SpringSystem and spring are built for each qualifying tap.
      Spring spring = SpringSystem.create().createSpring();
      SimpleSpringListener springListener = new SimpleSpringListener() {
        @Override
        public void onSpringUpdate(Spring spring) {
          if (brickView != null) {
            // Maps the spring value onto a scale: the start value 0.3 gives 0.3*0.8+0.2 = 0.44,
            // and the rest value 1 gives 1.0. Bounce can briefly carry it past 1.
            float scale = (float) spring.getCurrentValue() * 0.8F + 0.2F;
            brickView.setScaleX(scale);
            brickView.setScaleY(scale);
          }
        }

        @Override
        public void onSpringAtRest(Spring spring) {
          // Destroying the spring at rest stops further updates for this one-off animation.
          spring.destroy();
        }
      };
      spring.setSpringConfig(SpringConfig.fromBouncinessAndSpeed(50D, 25D));
      spring.addListener(springListener);
      // The current value is set before the end value, so the animation runs from 0.3 toward 1.
      spring.setCurrentValue(0.3D);
      spring.setEndValue(1D);
    }
  }

  private static void openDisclaimer(View view) {
    MomosoWebActivity.start(view.getContext(), "http://m.shop.example/static_pages/disclaimer");
  }

  /**
   * The clicked view is not used, and the activity itself serves as the launch context.
   */
  private void openAdvancedSettings(View view) {
    AdvancedSettingsActivity.start(this);
  }

  @Override protected ActivityPresenter createPresenter() {
    // This screen creates no presenter.
    return null;
  }

  private void setupToolbar() {
    new iOSStyleToolbarInjector.Builder().setTitleRes(R.string.about_us).createIn(mainContainer);
  }
}
