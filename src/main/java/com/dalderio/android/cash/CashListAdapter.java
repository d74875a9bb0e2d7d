/*
 * Lays out a header row of totals, one row per bill and a final footer row. Position 0 is the
 * header, positions 1 to n are bills, with bill index equal to position minus 1, and the last
 * position is the footer. getItemViewType maps these to types 0, 1 and 2, which onCreateViewHolder
 * uses to choose the layout and holder. addBills appends bills, replaces both totals and rebinds
 * every row. The footer view is kept when created so setFooterVisible can show or hide it.
 */
package com.dalderio.android.cash;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.distribution.data.FansBill;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CashListAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * This is the caller's list, which addBills changes in place.
     */
    private List<FansBill> bills;
    /**
     * The totals are replaced, not summed, on each addBills call.
     */
    private int earnedTotal = 0;
    private int usedTotal = 0;
    /**
     * Null until the footer holder is created. If the footer is created again, this points to the
     * newest view.
     */
    private View footerView;

    public CashListAdapter(Context context, List<FansBill> bills) {
        this.inflater = LayoutInflater.from(context);
        this.bills = bills;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 0:
                holder = new HeaderViewHolder(inflater.inflate(R.layout.item_cash_header, parent, false));
                break;
            case 1:
                holder = new CointTadeViewHolder(inflater.inflate(R.layout.item_cash_trade, parent, false));
                break;
            case 2:
                // The footer starts hidden, so it shows only after setFooterVisible(true).
                footerView = inflater.inflate(R.layout.item_cash_foot, parent, false);
                footerView.setVisibility(View.GONE);
                holder = new LoadMoreViewHolder(footerView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder hvh = (HeaderViewHolder) holder;

            // The 18-dip bold span runs from index 1 to the end, leaving the first character at
            // normal size. For example, with a formatted text of length 4, the span covers indices
            // 1 to 4.
            String earnedWrapper = context.getString(R.string.account_cash_earned, earnedTotal);
            SpannableString earnedString = new SpannableString(earnedWrapper);
            earnedString.setSpan(
                    new AbsoluteSizeSpan(18, true),
                    1, earnedWrapper.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            earnedString.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    1, earnedWrapper.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hvh.cashEarn.setText(earnedString);

            // The leading minus shifts everything by one, so the spans start at 2. The same
            // length-4 text becomes length 5 here, with spans over indices 2 to 5.
            String usedWrapper = "-" + context.getString(R.string.account_cash_earned, usedTotal);
            SpannableString usedString = new SpannableString(usedWrapper);
            usedString.setSpan(
                    new AbsoluteSizeSpan(18, true),
                    2, usedWrapper.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            usedString.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    2, usedWrapper.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hvh.cashUsed.setText(usedString);

        } else if (holder instanceof CointTadeViewHolder) {
            CointTadeViewHolder cvh = (CointTadeViewHolder) holder;
            // The header takes position 0, so position 1 shows bills[0].
            FansBill bill = bills.get(position - 1);

            // The load is tagged with the context's class name so the hosting activity can cancel
            // it by that tag.
            if (!TextUtils.isEmpty(bill.icon_url)) {
                Picasso.with(context)
                        .load(UIUtils.toImageUrl(bill.icon_url))
                        .fit()
                        .centerInside()
                        .tag(context.getClass().getName())
                        .into(cvh.avatar);
            }
            // Empty values are set to "" so a recycled row does not keep text from an earlier
            // bill.
            if (!TextUtils.isEmpty(bill.desc)) {
                cvh.desc.setText(bill.desc);
            } else {
                cvh.desc.setText("");
            }
            if (!TextUtils.isEmpty(bill.created_at)) {
                cvh.date.setText(bill.created_at);
            } else {
                cvh.date.setText("");
            }
            if (!TextUtils.isEmpty(bill.cash)) {
                cvh.count.setText(bill.cash);
            } else {
                cvh.count.setText("");
            }
            // The freeze icon is hidden on every bind.
            cvh.freezeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // header item + footer item
        return bills.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type;

        if (position == 0) {
            type = 0;
        } else if (position == getItemCount() - 1) {
            type = 2;
        } else {
            type = 1;
        }
        return type;
    }

    public void setFooterVisible(boolean needMore) {
        // The footer exists only once the list has laid out its last row.
        if (footerView == null) return;
        if (needMore) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    public void addBills(int earnedTotal, int usedTotal, ArrayList<FansBill> bills) {
        this.earnedTotal = earnedTotal;
        this.usedTotal = usedTotal;
        // notifyDataSetChanged also rebinds the header, so the new totals show right away.
        this.bills.addAll(bills);
        notifyDataSetChanged();
    }

    // MARK: Inner class
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.cash_earn)
        TextView cashEarn;

        @InjectView(R.id.cash_used)
        TextView cashUsed;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from views found in itemView.
            ButterKnife.inject(this, itemView);
        }
    }

    static class CointTadeViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.cash_trade_avatar)
        CircleImageView avatar;

        @InjectView(R.id.cash_trade_desc)
        TextView desc;

        @InjectView(R.id.cash_trade_date)
        TextView date;

        @InjectView(R.id.cash_trade_count)
        TextView count;

        @InjectView(R.id.cash_freeze_icon)
        ImageView freezeIcon;

        public CointTadeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holds no bound fields, because the footer's visibility is changed directly through
     * footerView.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
