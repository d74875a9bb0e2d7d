/*
 * Shows share-log rows in a RecyclerView, followed by one trailing load-more footer. Positions 0
 * to logs.size()-1 map to entries of the list, and the final position is the footer, as
 * getItemViewType decides. Rows are filled from a ShareLog, and their clicks go back to
 * CashLogPresenter: the image opens the shared object, and the row opens the cash source when it
 * earned cash. updateLogs changes the constructor's list in place and then notifies the view.
 */
package com.dalderio.android.cash;

import android.content.Context;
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
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.user.sharelog.ShareLog;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CashLogAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * Held as given, not copied; updateLogs clears and appends to this same list.
     */
    private List<ShareLog> logs;
    CashLogPresenter presenter;

    /**
     * The footer view from the most recent footer creation. It is null until the RecyclerView
     * creates the footer, and until then showLoadMore and hideLoadMore do nothing.
     */
    private View loadMoreView;

    public CashLogAdapter(Context context, CashLogPresenter presenter, List<ShareLog> logs) {
        inflater = LayoutInflater.from(context);
        this.presenter = presenter;
        this.logs = logs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Type 1 is a data row; any other type, in practice 2, builds the footer.
        if (viewType == 1) {
            holder = new CashLogViewHolder(inflater.inflate(R.layout.cash_log_item, parent, false));
        } else {
            loadMoreView = inflater.inflate(R.layout.load_more, parent, false);
            // The footer starts hidden and is shown only through showLoadMore.
            loadMoreView.setVisibility(View.GONE);
            holder = new LoadMoreViewHolder(loadMoreView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // The footer holder needs no binding, so only data rows pass this check.
        if (viewHolder instanceof CashLogViewHolder) {
            CashLogViewHolder holder = (CashLogViewHolder)viewHolder;

            // i is always a valid list index here, because the only position past the list is the
            // footer.
            ShareLog logItem = logs.get(i);
            Context context = holder.itemView.getContext();

            // show only the part of createAt before the first whitespace, or the whole value on failure
            try {
                holder.dateView.setText(context.getString(R.string.cash_log_create_at,
                        logItem.createAt.split("\\s+")[0]));

            } catch (Exception e) {
                holder.dateView.setText(context.getString(R.string.cash_log_create_at,
                        logItem.createAt));
            }

            holder.clickCountView.setText(context.getString(R.string.cash_log_item_count,
                    logItem.clickedCount));
            holder.buyCountView.setText(context.getString(R.string.cash_log_order_count,
                    logItem.orderCount));

            holder.descView.setText(logItem.desc);
            holder.titleView.setText(logItem.title);
            holder.moneyEarnView.setText(context.getString(R.string.credit_earn,
                    logItem.rewardCash));
            // A null or empty image uses the placeholder. Otherwise Picasso loads the small
            // variant of the URL, fitted and centered inside the view.
            if (!TextUtils.isEmpty(logItem.image)) {
                Picasso.with(context)
                        .load(UIUtils.formatImageUrlSmall(logItem.image))
                        .fit()
                        .centerInside().into(holder.imageView);
            } else {
                holder.imageView.setImageResource(R.drawable.placeholder);
            }
            // The image tag carries the whole ShareLog for imageClickListener, while the container
            // tag holds only the id.
            holder.imageView.setTag(logItem);
            holder.imageView.setOnClickListener(imageClickListener);

            //row click
            holder.container.setTag(logItem.shareLogId);
            // Only rows with positive rewardCash are clickable and show the more indicator. The
            // else branch must clear the listener because holders are recycled and may still carry
            // it from an earlier row. INVISIBLE keeps the indicator's space in the layout.
            if (logItem.rewardCash > 0) {

                holder.container.setOnClickListener(rowClickListener);
                holder.moreView.setVisibility(View.VISIBLE);
            } else {
                holder.container.setOnClickListener(null);
                holder.moreView.setVisibility(View.INVISIBLE);
            }
        }


    }

    @Override
    public int getItemCount() {
        // The extra item is the footer, so an empty list still reports a count of 1.
        return logs.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 logs the count is 4: position 3 is the footer (type 2), and
        // positions 0 to 2 are rows (type 1).
        return position == getItemCount() -1 ? 2 : 1;
    }

    public void showLoadMore() {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadMore() {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener imageClickListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();

            // Views whose tag is not a ShareLog are ignored.
            if (tag instanceof ShareLog) {
                ShareLog log = (ShareLog)tag;
                presenter.openShareLog(log, v.getContext());
            }
        }
    };

    private View.OnClickListener rowClickListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast relies on the container tag being the shareLogId string set in
            // onBindViewHolder. A null or empty id does nothing.
            String logId = (String)v.getTag();
            if (!TextUtils.isEmpty(logId)) {
                presenter.openCashSource(v.getContext(), logId);
            }
        }
    };

    /**
     * A refresh replaces the contents and redraws everything. Otherwise the new items are appended
     * and inserted from the old size: with 5 old logs and 3 new ones, positions 5 to 7 are
     * inserted and the footer moves to 8.
     */
    public void updateLogs(boolean refresh, List<ShareLog> newLogs) {
        if (refresh) {
            logs.clear();
            logs.addAll(newLogs);
            notifyDataSetChanged();
        } else {
            int start = logs.size();
            logs.addAll(newLogs);
            notifyItemRangeInserted(start, newLogs.size());
        }
    }

    /**
     * The fields are filled by ButterKnife.inject in the constructor.
     */
    static class CashLogViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.container)
        View container;

        @InjectView(R.id.log_image)
        ImageView imageView;

        @InjectView(R.id.log_title)
        TextView titleView;

        @InjectView(R.id.log_desc)
        TextView descView;

        @InjectView(R.id.more)
        View moreView;

        @InjectView(R.id.log_money_earn)
        TextView moneyEarnView;

        @InjectView(R.id.log_date)
        TextView dateView;

        @InjectView(R.id.log_item_click_count)
        TextView clickCountView;

        @InjectView(R.id.log_item_order_count)
        TextView buyCountView;

        public CashLogViewHolder(View itemView) {
            super(itemView);

            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holder for the footer; it has no fields to bind.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
