/*
 * Shows a show's comments as a vertical list of inflated rows, with an optional view-all or more
 * control. setup clears the list and adds rows through addComment until maxItemShow rows exist,
 * then attaches the control if the show has more comments than that. With bottom gravity, tapping
 * the control pages in up to maxItemShow already loaded comments above it. Once the loaded
 * comments are used up, or with top gravity, the tap goes to the listener. Every listener is held
 * weakly. When a layout listener is alive, the layout intercepts all touches so taps land on the
 * whole list rather than on single rows.
 */
package com.dalderio.android.itemshow.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.ItemShowHelper;
import com.dalderio.android.itemshow.author.AuthorProfilePresenter;
import com.dalderio.android.itemshow.data.Comment;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.user.User;

import java.lang.ref.WeakReference;
import java.util.List;

import timber.log.Timber;

public class WardrobeCommentLayout extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    private ItemShow itemShow;
    private TextView viewAllView;
    private LayoutInflater inflater;
    /**
     * Left at its default of 0, addComment adds no rows, so setItemMaxShow must be called before
     * setup.
     */
    private int maxItemShow;
    private int addedCount;
    /**
     * Only TOP changes behavior; any other value, including the default 0, is handled like bottom.
     */
    private int viewAllGravity;
    /**
     * Set by the first in-place page of comments and reset by setup. While it is false, addComment
     * stops adding rows at the cap.
     */
    private boolean expanded = false;

    /**
     * Weak references: callers must keep their listeners reachable or clicks are silently dropped.
     */
    private WeakReference<WardrobeCommentLayout$OnViewAllCommentsClickListener> viewAllListenerRef;
    private WeakReference<WardrobeCommentLayout$OnCommentItemClickListener> itemClickListenerRef;

    private WeakReference<WardrobeCommentLayout$OnLayoutClickListener> layoutClickListenerRef;
    private AuthorProfilePresenter authorProfilePresenter;

    private int commentMarginBottom;

    public WardrobeCommentLayout(Context context) {
        super(context);
        initViews(context);
    }

    public WardrobeCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WardrobeCommentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Any value other than TOP or BOTTOM is ignored.
     */
    public void setViewAllCommentGravity(int gravity) {
        if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
            viewAllGravity = gravity;
        }
    }

    public void setup(ItemShow itemShow) {
        expanded = false;
        // addedCount is reset together with the rows so the cap in addComment counts from zero
        // again.
        if (getChildCount() > 0) {
            removeAllViews();
            addedCount = 0;
        }

        // When there is nothing to show, the layout is hidden and the previous itemShow is kept.
        if (itemShow == null || itemShow.getComments() == null || itemShow.getComments().isEmpty()) {
            setVisibility(GONE);
            return;
        }

        this.itemShow = itemShow;
        final int len = itemShow.getComments().size();

        for (int i = 0; i < len; i++) {
            addComment(itemShow.getComments().get(i));
        }

        updateViewAllButton();
        setVisibility(VISIBLE);
    }

    public ItemShow getItemShow() {
        return itemShow;
    }

    public void setItemMaxShow(int max) {
        maxItemShow = max;
    }

    public int getMaxItemShow() {
        return maxItemShow;
    }

    private void initViews(Context ctx) {
        inflater = LayoutInflater.from(ctx);

        viewAllView = new TextView(ctx);
        viewAllView.setOnClickListener(this);
        viewAllView.setTextColor(ctx.getResources().getColor(R.color.king_text_col_4));
        viewAllView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        int padding = ctx.getResources().getDimensionPixelSize(R.dimen.king_size_2);
        viewAllView.setPadding(0, padding, 0, padding);

        setOrientation(VERTICAL);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        viewAllView.setLayoutParams(lp);

        authorProfilePresenter = new AuthorProfilePresenter();
        commentMarginBottom = ctx.getResources().getDimensionPixelOffset(R.dimen.king_size_2);
    }

    /**
     * updateViewAllButton reads itemShow, so setup must have run with a non-empty list before this
     * is called directly.
     */
    public void addComment(@NonNull Comment comment) {
        if (addedCount >= maxItemShow && !expanded) {
            updateViewAllButton();
        } else {
            addCommentView(comment, -1);
        }
    }

    public void addCommentView(Comment comment, int index) {
        final View view = inflater.inflate(R.layout.view_comment_item, this, false);
        final WardrobeCommentLayout$CommentViewHolder holder = new WardrobeCommentLayout$CommentViewHolder();
        ButterKnife.inject(holder, view);
        // The Comment tag is what onClick and onLongClick read back.
        view.setTag(comment);
        final User author = comment.publisher;
        if (author != null) {
            CommonHelper.loadImage(getContext(), author.avatarUrl).fit().into(holder.avatar);
            holder.name.setText(author.name);

            authorProfilePresenter.bindView(holder.name, author.uId);
            authorProfilePresenter.bindView(holder.avatar, author.uId);
        }

        holder.commentDate.setText(ItemShowHelper.formatRelativeTime(holder.commentDate.getContext(), comment.publishTime));
        holder.comment.setText(comment.content);

        if (comment.replyTo != null) {
            final User replyTo = comment.replyTo;
            final String replyText = String.format(getContext().getString(R.string.mcl_reply_to), replyTo.name);
            final SpannableString spannableString = new SpannableString(replyText);
            // The first three characters of the formatted reply text keep the row's color, and the
            // rest takes the highlight color.
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.king_text_col_5)), 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.respond.setText(spannableString);
            holder.respond.setVisibility(View.VISIBLE);
        } else {
            holder.respond.setVisibility(View.GONE);
        }

        final LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = commentMarginBottom;

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);

        // An index of -1 appends the row; any other index inserts it there, which addComments uses
        // to keep the control last.
        if (index == -1) {
            addView(view, lp);
        } else {
            view.setLayoutParams(lp);
            addView(view, index);
        }

        addedCount++;
    }

    /**
     * Inserts each comment just before the last child, which is assumed to be the control. With a
     * single child or none, nothing is added.
     */
    public void addComments(List<Comment> comments) {
        if (getChildCount() > 1) {
            for (int i = 0; i < comments.size(); i++) {
                addCommentView(comments.get(i), getChildCount() - 1);
            }
            // A page shorter than maxItemShow is taken as the last one, so the control is removed.
            // For example, with a cap of 3 and 2 comments, it goes.
            if (comments.size() < maxItemShow) {
                removeViewAt(getChildCount() - 1);
            }
        }
    }

    public void setOnViewAllCommentsClickListener(WardrobeCommentLayout$OnViewAllCommentsClickListener l) {
        if (l != null) {
            this.viewAllListenerRef = new WeakReference<>(l);
        } else if (this.viewAllListenerRef != null) {
            this.viewAllListenerRef.clear();
            this.viewAllListenerRef = null;
        }
    }

    private void updateViewAllButton() {
        // Acts only when the control is detached and the show's total exceeds the cap.
        if (viewAllView.getParent() == null && itemShow.numOfComments > maxItemShow){
            if (viewAllGravity == Gravity.TOP) {
                // add to top
                viewAllView.setText(String.format(getContext().getString(R.string.mcl_view_all_comments), itemShow.numOfComments));
                addView(viewAllView, 0);
            } else if (!expanded || ((getChildCount() % maxItemShow == 0) && itemShow.numOfComments % maxItemShow != 0)) {
                viewAllView.setText(getContext().getString(R.string.mcl_view_more));
                addView(viewAllView);
            }
        }
    }

    public void setOnCommentItemClickListener(WardrobeCommentLayout$OnCommentItemClickListener l) {
        if (l != null) {
            this.itemClickListenerRef = new WeakReference<>(l);
        } else if (this.itemClickListenerRef != null) {
            this.itemClickListenerRef.clear();
            this.itemClickListenerRef = null;
        }
    }

    /**
     * Registering also makes the layout its own click target; null removes both.
     */
    public void setOnLayoutClickListener(WardrobeCommentLayout$OnLayoutClickListener l) {
        if (l != null){
            layoutClickListenerRef = new WeakReference<>(l);
            this.setOnClickListener(this);
        } else {
            if (layoutClickListenerRef != null) {
                layoutClickListenerRef.clear();
                layoutClickListenerRef = null;
            }
            this.setOnClickListener(null);
        }
    }

    /**
     * && binds before ||, so a live layout listener makes this intercept every touch event before
     * rows see it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return layoutClickListenerRef != null && layoutClickListenerRef.get() != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        Timber.d("============= on comment click ===============");
        if (v == this){
            if (layoutClickListenerRef != null) {
                WardrobeCommentLayout$OnLayoutClickListener tmpL = layoutClickListenerRef.get();
                if (tmpL != null) {
                    tmpL.onLayoutClick(this);
                }
            }
        } else if (v == viewAllView) {
            if (viewAllListenerRef != null) {
                WardrobeCommentLayout$OnViewAllCommentsClickListener tmpL = viewAllListenerRef.get();
                if (tmpL != null) {
                    // The in-place paging below runs only when a view-all listener is alive, even
                    // though it calls the listener only at the end.
                    if (viewAllGravity == Gravity.TOP) {
                        tmpL.onViewAllClick(viewAllView, this, maxItemShow);
                    } else {
                        expanded = true;

                        // Subtracting 1 excludes the control. Example: 10 loaded comments, cap 3,
                        // 4 children gives 7 more, so the sublist is 3 to 6.
                        int moreComments = itemShow.getComments().size() - (getChildCount() - 1);
                        if (moreComments > 0) {
                            // Each tap takes at most maxItemShow comments. Continuing the example,
                            // the taps yield 6 to 9 and then 9 to 10, and that last single-comment
                            // page removes the control in addComments.
                            List<Comment> comments = itemShow.getComments().subList(getChildCount() - 1,
                                    (moreComments > maxItemShow) ?
                                    getChildCount() - 1 + maxItemShow : itemShow.getComments().size());
                            addComments(comments);
                            // The control comes back when the show's total exceeds what has been
                            // loaded, so another tap can ask the listener for more.
                            if (viewAllView.getParent() == null && itemShow.numOfComments > itemShow.getComments().size()) {
                                addView(viewAllView);
                            }
                        } else {
                            // With every loaded comment shown, the listener is asked to load more.
                            tmpL.onViewAllClick(viewAllView, this, maxItemShow);
                        }
                    }
                }
            }
        } else {
            // Only views tagged with a Comment, which are the rows, reach the item listener.
            if (itemClickListenerRef != null && v.getTag() instanceof Comment) {
                WardrobeCommentLayout$OnCommentItemClickListener tmpL = itemClickListenerRef.get();
                if (tmpL != null) {
                    tmpL.onItemClick(this, v, (Comment) v.getTag());
                }
            }
        }
    }

    @Override
    public boolean onLongClick(final View v) {
        if (itemClickListenerRef != null) {
            WardrobeCommentLayout$OnCommentItemClickListener tmpL = itemClickListenerRef.get();
            if (tmpL != null) {
                tmpL.onItemLongClick(this, v, (Comment) v.getTag());
            }
        }
        return true;
    }
}
