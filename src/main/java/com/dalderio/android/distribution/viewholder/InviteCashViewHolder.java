/*
 * Inflates the invite-for-cash row, wires its two click targets once in the constructor, and lets
 * callers set the broadcast line. The cash button logs a get_cash analytics action and posts a
 * FansCashEvent on the default EventBus. The rule text opens a fixed report page in the in-app web
 * screen.
 */
package com.dalderio.android.distribution.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.distribution.event.FansCashEvent;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.web.MomosoWebActivity;

import de.greenrobot.event.EventBus;

public class InviteCashViewHolder extends RecyclerView.ViewHolder {

  @InjectView(R.id.invite_btn) Button inviteBtn;
  @InjectView(R.id.rule_view) TextView ruleView;
  @InjectView(R.id.broadcast_view) TextView broadcastView;

  public InviteCashViewHolder(ViewGroup container) {
    super(LayoutInflater.from(container.getContext()).inflate(R.layout.item_invite_cash, container, false));
    ButterKnife.inject(this, itemView);
    // Listeners are attached after inject because the fields are null until then. Since they are
    // set in the constructor, they stay in place across recycling without rebinding.
    inviteBtn.setOnClickListener((view) -> onCashClicked(view));
    ruleView.setOnClickListener((view) -> onRuleClicked(view));
  }

  /**
   * Static and stateless, so every holder logs and posts the same values.
   */
  static void onCashClicked(View view) {
    DaldeRioAnalytics.actionNamed("fans_click")
        .put("type", "get_cash").send();
    EventBus.getDefault().post(new FansCashEvent(512));
  }

  final void onRuleClicked(View view) {
    MomosoWebActivity.start(itemView.getContext(), "http://m.shop.example/reports/56f3b6b658e3c55d6f387fa6");
  }

  /**
   * An empty or null text keeps whatever the view already shows, including text from an earlier
   * bind on a recycled holder.
   */
  public void setBroadcastText(String broadCast) {
    if (!TextUtils.isEmpty(broadCast)) {
      broadcastView.setText(broadCast);
    }
  }
}
