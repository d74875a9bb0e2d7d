/*
 * Lists comments page by page: updateComments replaces or extends the list and skips comments it
 * already holds, addComment puts one at the top, removeComment drops one, and setLoadingFooter
 * adds or removes one trailing footer row. getItemCount is the comment count plus one while
 * loading, and any position past the comments is the footer. Binding passes avatar taps to the
 * presenter, and row taps too when the adapter was made for item show comments. The adapter also
 * tells the divider decoration the colour and size of each divider, none under the footer.
 */
package com.dalderio.android.itemshow.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.itemshow.data.Comment;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * All comments of a show (or an item), then a footer that shows while the next page loads. A tap
 * on a comment reaches the presenter, which replies to it or offers to delete one's own; a tap on
 * an avatar opens that user's page. Only item show comments can be replied to.
 */
class AllCommentsAdapter extends RecyclerView.Adapter
        implements FlexibleDividerDecoration.ColorProvider, FlexibleDividerDecoration.SizeProvider {
    /**
     * View type codes; the footer's type is chosen only by its position after the comments.
     */
    private static final int COMMENT = 0;
    private static final int FOOTER = 1;

    private final Context context;
    private final AllCommentsPresenter presenter;
    /**
     * Set once in the constructor; it decides whether whole comment rows react to taps.
     */
    private final boolean itemShowComments;
    private final LayoutInflater inflater;
    private final List<Comment> comments = new ArrayList<>();
    private boolean loading;

    AllCommentsAdapter(Context context, AllCommentsPresenter presenter, boolean itemShowComments) {
        this.context = context;
        this.presenter = presenter;
        this.itemShowComments = itemShowComments;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * refresh clears the list first; contains relies on Comment.equals, so a comment that comes
     * back on a later page is shown once, in its first place.
     */
    void updateComments(boolean refresh, List<Comment> newComments) {
        if (refresh) {
            comments.clear();
        }
        if (newComments != null) {
            for (Comment comment : newComments) {
                if (!comments.contains(comment)) {
                    comments.add(comment);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A new comment of the user goes to the top.
     */
    void addComment(Comment comment) {
        // Null and already listed comments are ignored without a redraw.
        if (comment != null && !comments.contains(comment)) {
            comments.add(0, comment);
            notifyDataSetChanged();
        }
    }

    void removeComment(Comment comment) {
        // remove uses Comment.equals, and the redraw happens only when something was actually
        // removed.
        if (comments.remove(comment)) {
            notifyDataSetChanged();
        }
    }

    void setLoadingFooter(boolean loading) {
        // Redraws only when the state changes, so repeated calls with the same value cost nothing.
        if (this.loading != loading) {
            this.loading = loading;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return comments.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < comments.size() ? COMMENT : FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER) {
            View footer = inflater.inflate(R.layout.item_list_footer, parent, false);
            // Hides the footer's no-more part, so only its loading part shows.
            footer.findViewById(R.id.no_more_layout).setVisibility(View.GONE);
            return new RecyclerView.ViewHolder(footer) {};
        }
        View view = inflater.inflate(R.layout.item_comment, parent, false);
        // Horizontal padding from the medium padding dimension; the vertical padding is set to 0.
        int padding = (int) context.getResources().getDimension(R.dimen.padding_medium);
        view.setPadding(padding, 0, padding, 0);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind.
        if (!(holder instanceof CommentViewHolder)) {
            return;
        }
        final CommentViewHolder vh = (CommentViewHolder) holder;
        final Comment comment = comments.get(position);
        // Kept as final locals for the click lambdas; a comment without a publisher gives null for
        // both.
        final String uid = comment.publisher == null ? null : comment.publisher.uId;
        final String name = comment.publisher == null ? null : comment.publisher.name;
        if (comment.publisher != null && !TextUtils.isEmpty(comment.publisher.avatarUrl)) {
            Picasso.with(context).load(comment.publisher.avatarUrl).fit().into(vh.avatar);
        } else {
            // Cancels any load still pending for this recycled view before the placeholder is set,
            // so an older avatar cannot appear on it later.
            Picasso.with(context).cancelRequest(vh.avatar);
            vh.avatar.setImageResource(R.drawable.image_placeholder);
        }
        vh.userName.setText(name);
        if (comment.replyTo != null && !TextUtils.isEmpty(comment.replyTo.name)) {
            // Fills the respond_to format string with the name of the user replied to; without
            // that name the line is hidden.
            vh.respondTo.setText(String.format(context.getString(R.string.respond_to), comment.replyTo.name));
            vh.respondTo.setVisibility(View.VISIBLE);
        } else {
            vh.respondTo.setVisibility(View.GONE);
        }
        vh.commentContent.setText(comment.content);
        vh.commentDate.setText(comment.publishTime);
        // The line view stays hidden; separators come from the divider decoration.
        vh.line.setVisibility(View.GONE);
        vh.avatar.setOnClickListener(v -> presenter.openPersonPage(v.getContext(), uid));
        if (itemShowComments) {
            vh.itemView.setOnClickListener(v -> presenter.onCommentClick(uid, name, comment));
        } else {
            // The listener is cleared so rows of other comment kinds do nothing on tap.
            vh.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int dividerColor(int position, RecyclerView parent) {
        return context.getResources().getColor(R.color.divider_color);
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // Comments get a divider of size 1 and the footer none.
        return getItemViewType(position) == COMMENT ? 1 : 0;
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView userName;
        final TextView respondTo;
        final TextView commentContent;
        final TextView commentDate;
        final View line;

        CommentViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            userName = (TextView) view.findViewById(R.id.userName);
            respondTo = (TextView) view.findViewById(R.id.respondTo);
            commentContent = (TextView) view.findViewById(R.id.commentContent);
            commentDate = (TextView) view.findViewById(R.id.comment_date);
            line = view.findViewById(R.id.line);
        }
    }
}
