package com.dalderio.android.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.log.ILogElement;

/**
 * 设置 activity: a toolbar above the preference screen of SettingsFragment.
 */
@ILogElement
public class SettingsActivity extends AbsSwipeBackActivity<SettingsPresenter> {
  @InjectView(R.id.container) LinearLayout mainContainer;

  /**
   * Records the caller's simple class name as the analytics source, then launches the screen.
   */
  public static void start(@NonNull Context context) {
    DaldeRioAnalytics.sourceFor(SettingsActivity.class, context.getClass().getSimpleName());
    Intent intent = new Intent(context, SettingsActivity.class);
    context.startActivity(intent);
  }

  @Override protected SettingsPresenter createPresenter() {
    return new SettingsPresenter(this);
  }

  @Override protected int getLayoutId(Bundle savedInstanceState) {
    return R.layout.activity_settings;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    new iOSStyleToolbarInjector.Builder().setTitleRes(R.string.title_settings).createIn(mainContainer);
    // On re-creation the fragment manager restores the fragment itself.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.settings_container, new SettingsFragment())
          .commit();
    }
  }
}
