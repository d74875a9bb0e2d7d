package com.dalderio.android.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.common.viewholder.EmptyViewHolder;
import com.dalderio.android.common.viewholder.LoadMoreViewHolder;
import com.dalderio.android.message.data.LogisticMessage;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Logistic messages, one row per order update, then the load-more footer; an empty list shows the
 * empty placeholder instead. A row opens the order's logistics; its remark action opens the
 * review of a finished order, or the order itself (to confirm receipt) while it is on its way.
 */
public class LogisticAssistantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_LOAD_MORE = 1;
    private static final int TYPE_EMPTY = 2;

    private final LogisticAssistantPresenter presenter;
    private final LayoutInflater inflater;
    private List<LogisticMessage> messages = new ArrayList<>();
    private View loadMoreView;

    public LogisticAssistantAdapter(Context context, LogisticAssistantPresenter presenter) {
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(context);
    }

    /** Keeps the caller's list by reference. */
    public void setMessages(List<LogisticMessage> messages) {
        this.messages = messages == null ? new ArrayList<LogisticMessage>() : messages;
        notifyDataSetChanged();
    }

    public void setLoadMoreVisible(boolean visible) {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (messages.isEmpty()) {
            return TYPE_EMPTY;
        }
        return position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_MESSAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_LOAD_MORE:
                loadMoreView = inflater.inflate(R.layout.item_load_more, parent, false);
                loadMoreView.setVisibility(View.GONE);
                return new LoadMoreViewHolder(loadMoreView);
            case TYPE_EMPTY:
                return new EmptyViewHolder(inflater.inflate(R.layout.item_blank, parent, false));
            default:
                return new LogisticHolder(parent.getContext());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LogisticHolder) {
            final LogisticMessage message = messages.get(position);
            LogisticHolder h = (LogisticHolder) holder;
            h.bind(message);
            h.itemView.setOnClickListener(v -> presenter.openLogisticsStatus(v.getContext(), message.orderId));
            h.remark.setOnClickListener(v -> onRemarkClicked(v, message));
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder evh = (EmptyViewHolder) holder;
            if (evh.titleView != null) {
                evh.titleView.setText(R.string.no_logistic_message);
            }
            if (evh.messageView != null) {
                evh.messageView.setVisibility(View.GONE);
            }
        }
    }

    void onRemarkClicked(View v, LogisticMessage message) {
        if (message.finished) {
            presenter.loadOrderComments(v.getContext(), message.orderId);
        } else {
            presenter.openOrderDetail(v.getContext(), message.orderId, true);
        }
    }

    static class LogisticHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView content;
        final TextView date;
        final TextView remark;

        LogisticHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            int padding = UIUtils.dpToPx(context, 12);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            int imageSize = UIUtils.dpToPx(context, 56);
            image = new ImageView(context);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            imageParams.rightMargin = padding;
            layout.addView(image, imageParams);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            content = new TextView(context);
            date = new TextView(context);
            texts.addView(title);
            texts.addView(content);
            texts.addView(date);
            layout.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            remark = new TextView(context);
            remark.setPadding(padding, padding, 0, padding);
            layout.addView(remark);
        }

        void bind(LogisticMessage message) {
            if (!TextUtils.isEmpty(message.imageUrl)) {
                image.setVisibility(View.VISIBLE);
                Picasso.with(itemView.getContext())
                        .load(UIUtils.formatImageUrlSmall(message.imageUrl))
                        .fit()
                        .centerCrop()
                        .into(image);
            } else {
                image.setImageDrawable(null);
                image.setVisibility(View.GONE);
            }
            title.setText(message.title);
            content.setText(message.content);
            // publish_time is in seconds.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            date.setText(format.format(new Date(message.publishTime * 1000L)));
            remark.setText(message.remarkString);
            remark.setVisibility(TextUtils.isEmpty(message.remarkString) ? View.GONE : View.VISIBLE);
        }
    }
}
