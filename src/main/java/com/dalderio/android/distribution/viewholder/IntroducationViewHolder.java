/*
 * Holds the views of an introduction row and two click actions. One action logs an analytics
 * action and posts a FansCashEvent on the default EventBus. The other opens a fixed report page in
 * the in-app web screen.
 */
package com.dalderio.android.distribution.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.distribution.event.FansCashEvent;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.web.MomosoWebActivity;

import de.greenrobot.event.EventBus;

public class IntroducationViewHolder extends RecyclerView.ViewHolder {

  @InjectView(R.id.invite_btn) Button inviteBtn;
  @InjectView(R.id.web_view) WebView webView;
  @InjectView(R.id.progress_bar) ProgressBar progressBar;
  @InjectView(R.id.label) TextView label;
  @InjectView(R.id.question_view) ViewGroup questionView;
  @InjectView(R.id.question_btn) ImageButton questionBtn;

  /**
   * Protected, so the holder is created with an already inflated item view by a subclass or by
   * code in the same package.
   */
  protected IntroducationViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Logs the click as fans_click with type get_recruit, then posts the event. Whatever is
   * subscribed on the default bus decides what happens next.
   */
  private static void onRecruitClicked(View view) {
    DaldeRioAnalytics.actionNamed("fans_click")
        .put("type", "get_recruit").send();
    EventBus.getDefault()
        .post(new FansCashEvent(256));
  }

  /**
   * Reached through the click listener in IntroducationViewHolder$$Lambda$2. The clicked view is
   * ignored, and the page address is fixed.
   */
  final void onReportClicked(View view) {
    MomosoWebActivity.start(itemView.getContext(), "http://m.shop.example/reports/56f3b6b658e3c55d6f387fa6");
  }
}
