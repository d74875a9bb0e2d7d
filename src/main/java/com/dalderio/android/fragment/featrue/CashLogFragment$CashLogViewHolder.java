/*
 * Shows one cash log row and wires its two click targets. The constructor binds the view fields
 * through ButterKnife. bindData fills them from a CashLog each time the adapter reuses the holder,
 * so it sets the texts, tags, listeners and the more indicator on each bind.
 */
package com.dalderio.android.fragment.featrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.bean.user.CashLog;
import com.dalderio.android.helper.ViewHelper;
import com.squareup.picasso.Picasso;

class CashLogFragment$CashLogViewHolder extends RecyclerView.ViewHolder {
    View moreView;
    TextView moneyEarnView;
    TextView buyCountView;
    View container;
    TextView clickCountView;
    ImageView imageView;
    /**
     * Both listeners are made once per holder and read the row from view tags, so rebinding only
     * swaps the tags.
     */
    private View.OnClickListener imageClickListener = new CashLogFragment$CashLogViewHolder$1(this);
    TextView dateView;
    TextView descView;
    private View.OnClickListener shareClickListener = new CashLogFragment$CashLogViewHolder$2(this);
    TextView titleView;

    public CashLogFragment$CashLogViewHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }

    public void bindData(Context context, CashLog cashLog) {
        try {
            // Shows the text before the first whitespace of createdAt, so "A B" shows "A"; if
            // splitting throws, the catch shows the whole string.
            this.dateView.setText(context.getResources().getString(R.string.cash_log_date, new Object[]{cashLog.getCreatedAt().split("\\s+")[0]}));
        } catch (Exception e) {
            this.dateView.setText(context.getResources().getString(R.string.cash_log_date, new Object[]{cashLog.getCreatedAt()}));
        }
        this.clickCountView.setText(context.getResources().getString(R.string.stats_click_count, new Object[]{Integer.valueOf(cashLog.getNumClicks())}));
        this.buyCountView.setText(context.getResources().getString(R.string.stats_order_count, new Object[]{Integer.valueOf(cashLog.getNumOrders())}));
        this.descView.setText(cashLog.getDesc());
        this.titleView.setText(cashLog.getTitle());
        this.moneyEarnView.setText(context.getResources().getString(R.string.money_yuan_earned, new Object[]{Integer.valueOf(cashLog.getRewardCash())}));
        this.imageView.setTag(cashLog);
        // Rows without an image pass the view to ViewHelper.recycle instead of loading one.
        if (!TextUtils.isEmpty(cashLog.getImage())) {
            Picasso.with(context).load(cashLog.getImage()).fit().centerInside().into(this.imageView);
        } else {
            ViewHelper.recycle(this.imageView);
        }
        this.imageView.setOnClickListener(this.imageClickListener);
        this.container.setTag(cashLog.getShareLogId());
        // Only rows with a positive reward open the cash source screen and show the more
        // indicator. Other rows drop the listener and hide the indicator with INVISIBLE, so it
        // still keeps its space.
        if (cashLog.getRewardCash() > 0) {
            this.container.setOnClickListener(this.shareClickListener);
            this.moreView.setVisibility(View.VISIBLE);
            return;
        }
        this.container.setOnClickListener(null);
        this.moreView.setVisibility(View.INVISIBLE);
    }
}
