/*
 * Feeds a RecyclerView with distribution messages plus one trailing slot. That slot is a load-more
 * footer, or a blank placeholder when there are no messages. getItemViewType picks the kind of
 * each slot, onCreateViewHolder inflates its layout, and onBindViewHolder fills message rows with
 * an icon, text, a formatted time and an optional cash amount. The footer view is kept so
 * setLoadMoreVisible can toggle it later. The fixed divider size is served to the divider
 * decoration through SizeProvider.
 */
package com.dalderio.android.message;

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
import com.dalderio.android.common.viewholder.EmptyViewHolder;
import com.dalderio.android.common.viewholder.LoadMoreViewHolder;
import com.dalderio.android.distribution.FansGroupActivity;
import com.dalderio.android.message.data.DistributionMessage;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DistributionMessageAdapter extends RecyclerView.Adapter
        implements FlexibleDividerDecoration.SizeProvider {
    /**
     * Read once from resources in pixels, and returned unchanged for every divider.
     */
    private int dividerSize;
    /**
     * setMessages replaces this list, and appendMessages later calls addAll on it, so a list
     * handed to setMessages must accept additions.
     */
    private List<DistributionMessage> messages = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * One listener is shared by every row and ignores which message was tapped; any row opens the
     * fans group screen.
     */
    private View.OnClickListener itemClickListener = DistributionMessageAdapter::openFansGroup;
    /**
     * Set only when a footer holder is created, so it stays null until then and setLoadMoreVisible
     * does nothing before the first footer is inflated. If a footer is created again, this points
     * to the newest one.
     */
    private View loadMoreView;

    public DistributionMessageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        dividerSize = context.getResources().getDimensionPixelSize(R.dimen.horizontal_divider_size);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder =
                        new DistributionViewHolder(inflater.inflate(R.layout.item_message_distribution,
                                parent,
                                false));
                break;
            case 1:
                loadMoreView = inflater.inflate(R.layout.item_load_more,
                        parent,
                        false);
                // The footer starts hidden and is shown only through setLoadMoreVisible.
                loadMoreView.setVisibility(View.GONE);
                viewHolder = new LoadMoreViewHolder(loadMoreView);
                break;
            case 2:
                viewHolder = new EmptyViewHolder(inflater.inflate(R.layout.item_blank,
                        parent,
                        false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        if (holder instanceof DistributionViewHolder) {
            DistributionViewHolder ddh = (DistributionViewHolder) holder;
            // Message rows only occur at positions below messages.size(), because the last slot is
            // always the footer or the placeholder, so this index stays in range.
            DistributionMessage message = messages.get(position);
            // With no icon URL the row shows the bundled fans group drawable. Setting it
            // explicitly also replaces an image left over from a recycled row.
            if (!TextUtils.isEmpty(message.iconUrl)) {
                // Requests are tagged with the hosting context's class name, so Picasso can pause
                // or cancel them together by that tag.
                Picasso.with(context.getApplicationContext())
                        .load(UIUtils.formatImageUrlSmall(message.iconUrl))
                        .tag(context.getClass().getName())
                        .fit()
                        .centerInside()
                        .into(ddh.icon);
            } else {
                ddh.icon.setImageResource(R.drawable.ic_fans_group);
            }
            ddh.desc.setText(message.desc);
            // publishTime is in seconds; the L suffix keeps the multiplication in long arithmetic,
            // so 1500000000 seconds becomes 1500000000000 ms without overflowing int.
            Date date = new Date(message.publishTime * 1000L);
            // A fresh formatter in the device's default locale is created for every bind, giving
            // minute precision.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            ddh.date.setText(format.format(date));
            ddh.itemView.setOnClickListener(itemClickListener);

            // The cash view is shown only for a non-empty amount and is set to GONE otherwise, so
            // a recycled row does not keep an earlier amount.
            if (!TextUtils.isEmpty(message.cash)) {
                ddh.cash.setVisibility(View.VISIBLE);
                ddh.cash.setText(message.cash);
            } else {
                ddh.cash.setVisibility(View.GONE);
            }

        } else if (holder instanceof  EmptyViewHolder) {
            EmptyViewHolder evh = (EmptyViewHolder) holder;
            // The placeholder shows only the distribution_empty title, with its message line
            // hidden.
            evh.titleView.setText(context.getString(R.string.distribution_empty));
            evh.messageView.setVisibility(View.GONE);
        }
    }

    private static void openFansGroup(View view) {
        FansGroupActivity.start(view.getContext());
    }

    @Override
    public int getItemCount() {
        // One more than the message count. With 10 messages there are 11 items: positions 0 to 9
        // are messages and 10 is the footer. With none there is 1 item, the placeholder.
        return messages.size() + 1;
    }

    // 2: empty placeholder, 1: load-more footer, 0: message item
    @Override
    public int getItemViewType(int position) {
        // The empty check comes first, so the single slot of an empty list becomes the
        // placeholder, not the footer.
        if (messages.size() == 0) {
            return 2;
        }
        if (position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    public void setMessages(List<DistributionMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void appendMessages(List<DistributionMessage> messages) {
        int lastSize = this.messages.size();
        this.messages.addAll(messages);
        // The inserted range starts at the old size, where the footer was. With 10 old and 5 new
        // messages, positions 10 to 14 are announced and the footer moves to 15.
        notifyItemRangeInserted(lastSize, messages.size());
    }

    /**
     * true shows the footer and false hides it.
     */
    public void setLoadMoreVisible(boolean initStatus) {
        if (loadMoreView != null) {
            if (initStatus) {
                loadMoreView.setVisibility(View.VISIBLE);
            } else {
                loadMoreView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int dividerSize(int i, RecyclerView recyclerView) {
        return dividerSize;
    }

    /**
     * The four view fields are filled by ButterKnife.inject in the constructor, through the
     * generated view injector for this class.
     */
    static class DistributionViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.icon) ImageView icon;
        @InjectView(R.id.desc) TextView desc;
        @InjectView(R.id.date) TextView date;
        @InjectView(R.id.cash) TextView cash;

        public DistributionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
