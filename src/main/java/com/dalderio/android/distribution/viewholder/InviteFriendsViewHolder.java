/*
 * Inflates the invite-friends row. Its button does nothing until bindInviteClick attaches a
 * handler that logs a get_cash analytics action and posts a FansCashEvent.
 */
package com.dalderio.android.distribution.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.distribution.event.FansCashEvent;
import com.dalderio.android.log.DaldeRioAnalytics;

import de.greenrobot.event.EventBus;

public class InviteFriendsViewHolder extends RecyclerView.ViewHolder {

  @InjectView(R.id.invite_btn) Button inviteBtn;

  public InviteFriendsViewHolder(ViewGroup container) {
    super(LayoutInflater.from(container.getContext()).inflate(R.layout.item_invite_friends, container, false));
    ButterKnife.inject(this, itemView);
  }

  /**
   * Must be called after construction for the button to respond. Calling it again just replaces
   * the listener with an equivalent one.
   */
  public void bindInviteClick() {
    inviteBtn.setOnClickListener((view) -> onInviteClicked(view));
  }

  /**
   * Logs and posts the same values as InviteCashViewHolder.onCashClicked; the clicked view is not
   * used.
   */
  static void onInviteClicked(View view) {
    DaldeRioAnalytics.actionNamed("fans_click")
        .put("type", "get_cash").send();
    EventBus.getDefault().post(
        new FansCashEvent(512));
  }
}
