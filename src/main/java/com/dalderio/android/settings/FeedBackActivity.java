/*
 * Shows a feedback form with a content box and a contact box. Tapping submit hands both texts, as
 * typed, to a FeedBackPresenter, which checks them and sends them. The presenter comes from an
 * overridable factory method, and the static start method passes the caller's class name to
 * analytics before launching.
 */
package com.dalderio.android.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;

/**
 * 反馈 activity
 */
@ILogElement
public class FeedBackActivity extends AbsSwipeBackActivity {
  @InjectView(R.id.container) LinearLayout mainContainer;
  @InjectView(R.id.feedback_content) EditText contentView;
  @InjectView(R.id.feedback_extra) EditText contactView;

  @Override
  protected ActivityPresenter createPresenter() {
    // Delegates to createFeedBackPresenter so a subclass can supply its own FeedBackPresenter.
    return createFeedBackPresenter();
  }

  public static void start(@NonNull Context context) {
    DaldeRioAnalytics.sourceFor(FeedBackActivity.class, context.getClass().getSimpleName());
    Intent intent = new Intent(context, FeedBackActivity.class);
    context.startActivity(intent);
  }

  @Override protected int getLayoutId(Bundle savedInstanceState) {
    return R.layout.activity_feedback;
  }

  protected FeedBackPresenter createFeedBackPresenter() {
    return new FeedBackPresenter(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupToolbar();
  }

  private void setupToolbar() {
    new iOSStyleToolbarInjector.Builder().setTitleRes(R.string.feedback_with_no_longer).createIn(mainContainer);
  }

  /**
   * The cast holds as long as createPresenter returns a FeedBackPresenter. No checks happen here
   * because the presenter rejects empty content itself.
   */
  @OnClick(R.id.feedback_submit)
  public void submit(View v) {
    ((FeedBackPresenter) presenter).submitFeedback(contentView.getText().toString(),
        contactView.getText().toString());
  }
}
