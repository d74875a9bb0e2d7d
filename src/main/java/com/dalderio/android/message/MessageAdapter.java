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
import com.dalderio.android.common.viewholder.LoadMoreViewHolder;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.message.data.Message;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the message centre: the logistic box, the fans-group box (when the server switches the
 * fans group on), the item-show box, each with its unread count; then the news messages; then the
 * load-more footer.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FlexibleDividerDecoration.SizeProvider {

    static final int TYPE_LOGISTIC = 0;
    static final int TYPE_FANS = 1;
    static final int TYPE_ITEM_SHOW = 2;
    static final int TYPE_MESSAGE = 3;
    static final int TYPE_LOAD_MORE = 4;

    private final Context context;
    private final MessagePresenter presenter;
    private final LayoutInflater inflater;
    private final int dividerSize;
    private final List<Integer> boxes = new ArrayList<>(3);
    private List<Message> messages = new ArrayList<>();
    private int logisticCount;
    private int fansCount;
    private int itemShowCount;
    private View loadMoreView;

    public MessageAdapter(Context context, MessagePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(context);
        this.dividerSize = context.getResources().getDimensionPixelSize(R.dimen.horizontal_divider_size);
        buildBoxes();
    }

    private void buildBoxes() {
        boxes.clear();
        boxes.add(TYPE_LOGISTIC);
        if (GlobalControl.isFansGroupEnabled()) {
            boxes.add(TYPE_FANS);
        }
        boxes.add(TYPE_ITEM_SHOW);
    }

    public void setUnreadCounts(int logistic, int fans, int itemShow, List<Message> messages) {
        this.logisticCount = logistic;
        this.fansCount = fans;
        this.itemShowCount = itemShow;
        this.messages = messages == null ? new ArrayList<Message>() : messages;
        notifyDataSetChanged();
    }

    public void setLogisticCount(int count) {
        logisticCount = count;
        notifyDataSetChanged();
    }

    public void setFansCount(int count) {
        fansCount = count;
        notifyDataSetChanged();
    }

    public void setItemShowCount(int count) {
        itemShowCount = count;
        notifyDataSetChanged();
    }

    public void clearLogisticCount() {
        setLogisticCount(0);
    }

    public void clearFansCount() {
        setFansCount(0);
    }

    public void clearItemShowCount() {
        setItemShowCount(0);
    }

    /** Shows or hides the fans-group box as the server's switch now says. */
    public void refreshFansInvited() {
        buildBoxes();
        notifyDataSetChanged();
    }

    public void setLoadMoreVisible(boolean visible) {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return boxes.size() + messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < boxes.size()) {
            return boxes.get(position);
        }
        if (position == getItemCount() - 1) {
            return TYPE_LOAD_MORE;
        }
        return TYPE_MESSAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            loadMoreView = inflater.inflate(R.layout.item_load_more, parent, false);
            loadMoreView.setVisibility(View.GONE);
            return new LoadMoreViewHolder(loadMoreView);
        }
        return new RowHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof RowHolder)) {
            return;
        }
        final RowHolder row = (RowHolder) holder;
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_LOGISTIC:
                row.bindBox(R.string.logistic_assistant, 0, logisticCount);
                row.itemView.setOnClickListener(v -> presenter.openLogisticAssistant(v.getContext()));
                break;
            case TYPE_FANS:
                row.bindBox(R.string.fans_group_message, R.drawable.ic_fans_group, fansCount);
                row.itemView.setOnClickListener(v -> presenter.openFansMessages(v.getContext()));
                break;
            case TYPE_ITEM_SHOW:
                row.bindBox(R.string.itemshow_message, 0, itemShowCount);
                row.itemView.setOnClickListener(v -> presenter.openItemShowMessages(v.getContext()));
                break;
            default:
                final Message message = messages.get(position - boxes.size());
                row.bindMessage(message);
                row.itemView.setOnClickListener(v -> presenter.openMessage(v.getContext(), message));
                break;
        }
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        return dividerSize;
    }

    /** One row: icon, title, message text and, on the right, a date or an unread count. */
    static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView content;
        final TextView badge;

        RowHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            int padding = UIUtils.dpToPx(context, 12);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            int iconSize = UIUtils.dpToPx(context, 40);
            icon = new ImageView(context);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            iconParams.rightMargin = padding;
            layout.addView(icon, iconParams);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            content = new TextView(context);
            texts.addView(title);
            texts.addView(content);
            layout.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            badge = new TextView(context);
            layout.addView(badge);
        }

        void bindBox(int titleRes, int iconRes, int count) {
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setImageDrawable(null);
                icon.setVisibility(View.GONE);
            }
            title.setText(titleRes);
            content.setVisibility(View.GONE);
            badge.setText(count > 0 ? String.valueOf(count) : null);
            badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }

        void bindMessage(Message message) {
            if (!TextUtils.isEmpty(message.avatarUrl)) {
                icon.setVisibility(View.VISIBLE);
                Picasso.with(itemView.getContext())
                        .load(UIUtils.formatImageUrlSmall(message.avatarUrl))
                        .fit()
                        .centerCrop()
                        .into(icon);
            } else {
                icon.setImageDrawable(null);
                icon.setVisibility(View.GONE);
            }
            title.setText(message.title);
            content.setText(message.content);
            content.setVisibility(TextUtils.isEmpty(message.content) ? View.GONE : View.VISIBLE);
            // publish_time is in seconds.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            badge.setText(format.format(new Date(message.publishTme * 1000L)));
            badge.setVisibility(View.VISIBLE);
        }
    }
}
