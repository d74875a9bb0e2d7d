/*
 * Lists the user's item show messages, then one footer row while the next page loads.
 * updateMessages replaces or extends the list, and setLoading adds or removes the footer. Binding
 * shows the sender, date and subtitle, the first image for all but follow messages, and the
 * content text only for comments and replies. Taps go to the presenter: the avatar opens the
 * sender's page, and the row opens the show or, when no show id is given, the sender's page. The
 * adapter also gives the divider decoration its colour and leaves the footer without a divider.
 */
package com.dalderio.android.itemshow.message;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.itemshow.data.ItemShowMessage;
import com.dalderio.android.itemshow.data.NotificationType;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's item show messages (likes, comments, replies, new followers), then a footer that
 * shows while the next page loads. A tap on a message opens its show; a tap on the avatar opens
 * the sender's page.
 */
class ItemShowMessageAdapter extends RecyclerView.Adapter
        implements FlexibleDividerDecoration.ColorProvider, FlexibleDividerDecoration.SizeProvider {
    private static final int MESSAGE = 0;
    /**
     * The footer's type is chosen only by its position after the messages.
     */
    private static final int FOOTER = 1;

    private final Context context;
    private final ItemShowMessagePresenter presenter;
    private final LayoutInflater inflater;
    private final List<ItemShowMessage> messages = new ArrayList<>();
    private boolean loading;

    ItemShowMessageAdapter(Context context, ItemShowMessagePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * refresh clears the list first; the new messages are then appended in the order given.
     */
    void updateMessages(boolean refresh, List<ItemShowMessage> messageList) {
        if (refresh) {
            messages.clear();
        }
        if (messageList != null) {
            messages.addAll(messageList);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws only when the state changes.
     */
    void setLoading(boolean loading) {
        if (this.loading != loading) {
            this.loading = loading;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return messages.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < messages.size() ? MESSAGE : FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER) {
            View footer = inflater.inflate(R.layout.item_list_footer, parent, false);
            // Hides the footer's no-more part, so only its loading part shows.
            footer.findViewById(R.id.no_more_layout).setVisibility(View.GONE);
            return new RecyclerView.ViewHolder(footer) {};
        }
        return new MessageViewHolder(inflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind.
        if (!(holder instanceof MessageViewHolder)) {
            return;
        }
        final MessageViewHolder vh = (MessageViewHolder) holder;
        final ItemShowMessage message = messages.get(position);
        // Kept as a final local for the click lambdas; a message without a source gives null here,
        // and the avatar tap then does nothing.
        final String sourceId = message.source == null ? null : message.source.uId;
        if (message.source != null && !TextUtils.isEmpty(message.source.avatarUrl)) {
            Picasso.with(context).load(message.source.avatarUrl).fit().into(vh.avatar);
        } else {
            // Cancels any pending load for the recycled view before the placeholder is set.
            Picasso.with(context).cancelRequest(vh.avatar);
            vh.avatar.setImageResource(R.drawable.image_placeholder);
        }
        vh.user.setText(message.source == null ? null : message.source.name);
        vh.date.setText(message.date);
        vh.subTitle.setText(message.subTitle);
        // Read messages are dimmed; unread ones keep the default background.
        if (message.isRead) {
            vh.layout.setBackgroundColor(context.getResources().getColor(R.color.white_two));
        } else {
            vh.layout.setBackgroundColor(Color.TRANSPARENT);
        }
        // Only the first image is loaded, and follow messages never show an image even when they
        // carry one.
        boolean hasImage = message.imageList != null && !message.imageList.isEmpty();
        if (hasImage && !NotificationType.FOLLOW.equals(message.notiType)) {
            vh.image.setVisibility(View.VISIBLE);
            Picasso.with(context).load(message.imageList.get(0)).fit().into(vh.image);
        } else {
            vh.image.setVisibility(View.GONE);
        }
        // Only comment and reply messages show their text; for every other type the view is hidden
        // and its text cleared, so a recycled row cannot keep old text.
        boolean hasText = NotificationType.COMMENT.equals(message.notiType)
                || NotificationType.REPLY.equals(message.notiType);
        vh.content.setVisibility(hasText ? View.VISIBLE : View.GONE);
        vh.content.setText(hasText ? message.content : null);

        vh.avatar.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(sourceId)) {
                presenter.openPerson(v.getContext(), sourceId);
            }
        });
        // Prefers opening the show; a message without a show id opens the sender's page, and one
        // with neither does nothing.
        vh.layout.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(message.itemShowId)) {
                presenter.openDetail(v.getContext(), message.itemShowId);
            } else if (!TextUtils.isEmpty(sourceId)) {
                presenter.openPerson(v.getContext(), sourceId);
            }
        });
    }

    @Override
    public int dividerColor(int position, RecyclerView parent) {
        return context.getResources().getColor(R.color.divider_color);
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // Messages get a divider of size 1 and the footer none.
        return getItemViewType(position) == MESSAGE ? 1 : 0;
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        final View layout;
        final ImageView avatar;
        final TextView user;
        final TextView subTitle;
        final TextView content;
        final TextView date;
        final ImageView image;

        MessageViewHolder(View view) {
            super(view);
            // The item_content view, not itemView, takes the read or unread background and the row
            // taps.
            layout = view.findViewById(R.id.item_content);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            user = (TextView) view.findViewById(R.id.user);
            subTitle = (TextView) view.findViewById(R.id.sub_title);
            content = (TextView) view.findViewById(R.id.message_content);
            date = (TextView) view.findViewById(R.id.date);
            image = (ImageView) view.findViewById(R.id.entry_img);
        }
    }
}
