/*
 * Feeds the coin screen's RecyclerView with one header row showing the account's coin total,
 * avatar and name, one row per coin trade, and a trailing load-more footer. Adapter positions are
 * offset by one from the trade list: position 0 is the header, positions 1 to n map to trades 0 to
 * n-1, and position n+1 is the footer. addTrades and updateAccount change the data and notify the
 * matching rows, while setLoadMoreVisible toggles the footer's view directly. It also serves a
 * fixed divider colour and size to the list's divider decoration.
 */
package com.dalderio.android.coin;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.credit.data.CoinTrade;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.user.Account;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

public class CoinAdapter extends RecyclerView.Adapter
        implements FlexibleDividerDecoration.ColorProvider,
                   FlexibleDividerDecoration.SizeProvider {

    /**
     * The list passed to the constructor, mutated in place by addTrades.
     */
    private List<CoinTrade> trades;
    private int dividerColor;
    private int dividerSize;
    private LayoutInflater inflater;
    /**
     * Kept from the last footer created so setLoadMoreVisible can toggle it without rebinding;
     * null until then.
     */
    private View loadMoreView;
    /**
     * Null until updateAccount runs; the header binds nothing while it is null.
     */
    private Account account;

    public CoinAdapter(Context context, List<CoinTrade> trades) {
        inflater = LayoutInflater.from(context);
        this.trades = trades;
        Resources res = context.getResources();
        // Divider colour and thickness are read once and returned for every position.
        dividerColor = res.getColor(R.color.divider_color);
        dividerSize = res.getDimensionPixelSize(R.dimen.thin);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than 0, 1 or 2 would leave this null; getItemViewType only produces
        // those three.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new HeaderViewHolder(
                        inflater.inflate(R.layout.layout_coin_adapter_2, parent, false)
                );
                break;
            case 1:
                holder = new EntryViewHolder(
                        inflater.inflate(R.layout.layout_coin_adapter, parent, false)
                );
                break;
            case 2:
                loadMoreView = inflater.inflate(R.layout.layout_coin_adapter_load_more_view, parent, false);
                // The footer starts hidden and is shown only through setLoadMoreVisible.
                loadMoreView.setVisibility(View.GONE);
                holder = new LoadMoreViewHolder(loadMoreView);
                break;
        }
        return holder;
    }

    @Override
    public int dividerColor(int position, RecyclerView parent) {
        return dividerColor;
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        return dividerSize;
    }

    static class EntryViewHolder extends RecyclerView.ViewHolder {

        @InjectView(android.R.id.icon)
        ImageView icon;

        @InjectView(R.id.title)
        TextView title;

        @InjectView(R.id.date)
        TextView date;

        @InjectView(R.id.coins)
        TextView coins;

        public EntryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.total)
        TextView totalCoins;

        @InjectView(R.id.avatar)
        ImageView avatar;

        @InjectView(R.id.name)
        TextView name;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * The footer has no bound views; its visibility is driven through loadMoreView.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerHolder = ((HeaderViewHolder) holder);
            // Before updateAccount has loaded an account, the header keeps whatever its views
            // already show.
            if (account != null) {
                headerHolder.totalCoins.setText(
                        context.getString(R.string.numbers, account.coins)
                );
                Picasso.with(context)
                        .load(UIUtils.formatImageUrlMedium(account.avatarUrl))
                        .fit()
                        .centerInside()
                        .into(headerHolder.avatar);
                headerHolder.name.setText(account.name);
            }
        } else if (holder instanceof EntryViewHolder) {
            EntryViewHolder entryHolder = ((EntryViewHolder) holder);
            // Minus one skips the header row, so position 1 shows trades.get(0).
            CoinTrade trade = trades.get(position - 1);
            // Income is green with a plus sign and a hold note when held; for example, amount 50
            // held shows +50( followed by the hold string and ). Outcome is red with a minus sign.
            // Any other type sets neither text nor colour.
            if ("INCOME".equalsIgnoreCase(trade.type)) {
                entryHolder.coins.setTextColor(
                        context.getResources().getColor(android.R.color.holo_green_light)
                );
                if (trade.isHold) {
                    entryHolder.coins.setText(
                            "+" + trade.amount + "(" + context.getString(R.string.hold) +")"
                    );
                } else {
                    entryHolder.coins.setText("+" + trade.amount);
                }
            } else if ("OUTCOME".equalsIgnoreCase(trade.type)) {
                entryHolder.coins.setTextColor(
                        context.getResources().getColor(android.R.color.holo_red_light)
                );
                entryHolder.coins.setText("-" + trade.amount);
            }
            entryHolder.title.setText(trade.description);
            entryHolder.date.setText(trade.time);
            // Icon source in order: a remote icon URL, else a bundled drawable named ic_coin_ plus
            // the lowercased reason, else the icon is hidden but keeps its space.
            if (!TextUtils.isEmpty(trade.icon)) {
                entryHolder.icon.setVisibility(View.VISIBLE);
                // Tagged with the context's class name so the activity's onDestroy can cancel it.
                Picasso.with(context)
                        .load(trade.icon)
                        .tag(context.getClass().getName())
                        .into(entryHolder.icon);
            } else if (!TextUtils.isEmpty(trade.reason)){
                entryHolder.icon.setVisibility(View.VISIBLE);
                // getIdentifier returns 0 when no drawable has that name; for example, reason ABC
                // looks up ic_coin_abc.
                int resId = context.getResources().getIdentifier(
                        "ic_coin_" + trade.reason.toLowerCase(),
                        "drawable",
                        context.getPackageName()
                );
                if (resId != 0) {
                    Picasso.with(context)
                            .load(resId)
                            .tag(context.getClass().getName())
                            .into(entryHolder.icon);
                } else {
                    // When no drawable matches, the icon view is handed to ViewHelper.recycle
                    // instead of being loaded.
                    ViewHelper.recycle(entryHolder.icon);
                }
            } else {
                entryHolder.icon.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Header and footer add two rows even with no trades, so an empty list still shows both.
        return trades.size() + 2;
    }

    // 0: header, 1: trade entry, 2: load-more footer
    @Override
    public int getItemViewType(int position) {
        // Example with 3 trades: the count is 5, position 0 is type 0, position 4 is type 2, and
        // positions 1 to 3 are type 1.
        return position == 0 ? 0 : (position == getItemCount() - 1) ? 2 : 1;
    }

    public void addTrades(boolean isRefresh, List<CoinTrade> trades) {
        // A refresh replaces the whole list and redraws everything.
        if (isRefresh) {
            this.trades.clear();
            this.trades.addAll(trades);
            notifyDataSetChanged();
        } else {
            // The insert starts one past the old size because of the header. With 10 trades and 5
            // new ones, adapter positions 11 to 15 are inserted and the footer moves to 16.
            int pos = this.trades.size();
            this.trades.addAll(trades);
            notifyItemRangeInserted(pos + 1, trades.size());
        }
    }

    public void updateAccount() {
        // Takes the account from AccountManager on each call and redraws only the header row.
        account = AccountManager.getInstance().getCurrentAccount();
        notifyItemChanged(0);
    }

    public void setLoadMoreVisible(boolean visibility) {
        if (loadMoreView != null) {
            if (visibility) {
                loadMoreView.setVisibility(View.VISIBLE);
            } else {
                loadMoreView.setVisibility(View.GONE);
            }
        }
    }
}
