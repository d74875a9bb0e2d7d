/*
 * Inflates the cash summary row and fills in its two numbers: the invite count as plain decimal
 * text and the cash amount formatted through FansNumberFontUtil.
 */
package com.dalderio.android.distribution.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.distribution.FansNumberFontUtil;

public class CashViewHolder extends RecyclerView.ViewHolder {

  @InjectView(R.id.fans_number_view) TextView fansNumberView;
  @InjectView(R.id.fans_money_view) TextView fansMoneyView;

  public CashViewHolder(ViewGroup container) {
    super(LayoutInflater.from(container.getContext()).inflate(R.layout.item_cash, container, false));
    ButterKnife.inject(this, itemView);
  }

  /**
   * Neither value is checked. inviteNum is shown as is, so 12 becomes "12", while the text for
   * cashNum comes entirely from formatNumber.
   */
  public void bindCounts(int inviteNum, int cashNum) {
    fansNumberView.setText(String.valueOf(inviteNum));
    fansMoneyView.setText(FansNumberFontUtil.formatNumber(cashNum, 512));
  }
}
