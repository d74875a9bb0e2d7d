/*
 * Renders a vertical list of comment rows for an ItemShow, capped at a set maximum, plus an
 * optional "view all" row placed at the top or bottom. setup clears old rows and passes each
 * comment to addComment. addComment inflates a row, binds the author, relative time, text and
 * reply target, and counts it; once the cap is reached it adds the view-all row instead. Clicks on
 * the layout, the view-all row and single rows all go through one onClick to three weakly held
 * listeners, and long presses on rows go to the item listener. setItemMaxShow and
 * setViewAllCommentGravity only affect rows built by a later setup.
 */
package com.dalderio.android.widget.wardrobe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.bean.wardrobe.Comment;
import com.dalderio.android.bean.wardrobe.ItemShow;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.WardrobeHelper;

import java.lang.ref.WeakReference;

public class WardrobeCommentLayout extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
  private LayoutInflater mInflater;
  /**
   * Bottom margin for each comment row, read from the same dimension as the view-all row's
   * vertical padding.
   */
  private int mCommentMargin;
  /**
   * Only Gravity.TOP puts the view-all row first; any other value, including the default 0,
   * appends it at the bottom.
   */
  private int mViewAllGravity;
  /**
   * Rows added since the last reset; compared against mMaxItemShow to stop adding rows.
   */
  private int mCommentCount;
  /**
   * Cap on rows; it defaults to 0, in which case addComment adds no rows, so set it before setup.
   */
  private int mMaxItemShow;
  private ItemShow mItemShow;
  /**
   * Listeners are held weakly, so the layout does not keep them alive; callers must keep their own
   * strong reference or callbacks silently stop.
   */
  private WeakReference<OnCommentItemClickListener> mCommentItemClickListener;
  private WeakReference<OnViewAllCommentsClickListener> mViewAllListener;
  private WeakReference<OnLayoutClickListener> mLayoutClickListener;
  /**
   * Created once in init and reused; a null parent tells showViewAllIfNeeded that it is not
   * attached yet.
   */
  private TextView mViewAllView;
  private AuthorActionController mAuthorActionController;

  public WardrobeCommentLayout(Context context) {
    super(context);
    init(context);
  }

  public WardrobeCommentLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public WardrobeCommentLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  /**
   * Rebuilds the rows from scratch. Example: with a cap of 3, five loaded comments and
   * getNumComments() of 5, three rows are added, the fourth addComment call adds the view-all row,
   * and the fifth adds nothing more.
   */
  public void setup(ItemShow itemShow) {
    // removeAllViews also detaches the view-all row, so it can be added again for the new item;
    // the counter reset keeps the cap working when the layout is reused.
    if (getChildCount() > 0) {
      removeAllViews();
      mCommentCount = 0;
    }

    // A null or empty item hides the layout and returns before mItemShow is replaced.
    if (itemShow == null || itemShow.getComments() == null || itemShow.getComments().isEmpty()) {
      setVisibility(View.GONE);
      return;
    }

    mItemShow = itemShow;
    int count = mMaxItemShow > itemShow.getComments().size()
        ? itemShow.getComments().size() : mMaxItemShow;

    // Every comment is passed on; addComment itself enforces the cap.
    for (Comment comment : itemShow.getComments()) {
      addComment(comment);
    }

    // Covers the case where fewer comments are loaded than the cap but the item reports more
    // comments in total than the cap.
    showViewAllIfNeeded();
    setVisibility(View.VISIBLE);
  }

  public ItemShow getItemShow() {
    return mItemShow;
  }

  /**
   * Values other than TOP or BOTTOM are ignored and the previous gravity stays.
   */
  public void setViewAllCommentGravity(int gravity) {
    if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
      mViewAllGravity = gravity;
    }
  }

  public void setItemMaxShow(int maxCount) {
    this.mMaxItemShow = maxCount;
  }

  /**
   * Shared by all constructors: builds the reusable view-all row, makes the layout vertical and
   * creates the controller that binds author clicks.
   */
  private void init(final Context context) {
    mInflater = LayoutInflater.from(context);

    mViewAllView = new TextView(context);
    mViewAllView.setOnClickListener(this);
    mViewAllView.setTextColor(
        context.getResources().getColor(R.color.wardrobe_comment_view_all_text_color));
    mViewAllView.setGravity(Gravity.CENTER);

    final int padding = context.getResources()
        .getDimensionPixelSize(R.dimen.wardrobe_comment_view_all_vertical_padding);
    mViewAllView.setPadding(0, padding, 0, padding);
    setOrientation(VERTICAL);

    final LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.CENTER;
    mViewAllView.setLayoutParams(lp);
    mAuthorActionController = new AuthorActionController();
    this.mCommentMargin = context.getResources().getDimensionPixelOffset(
            R.dimen.wardrobe_comment_view_all_vertical_padding
    );
  }

  /**
   * Rows need an item set by setup, because the view-all check reads its total comment count.
   */
  public void addComment(Comment comment) {
    if (mItemShow == null) {
      return;
    }

    // Once the cap is reached, further comments only trigger the view-all check, which adds its
    // row at most once.
    if (mCommentCount >= mMaxItemShow) {
      showViewAllIfNeeded();
      return;
    }

    // Inflated with this as parent but not attached, so the row gets this layout's LayoutParams
    // type; it is attached later with explicit params.
    final View commentLayout = mInflater.inflate(R.layout.wardrobe_comment_item, this, false);
    final CommentViewHolder holder = new CommentViewHolder();
    ButterKnife.inject(holder, commentLayout);
    // The comment stored as the row's tag is what onClick and onLongClick cast back and hand to
    // the item listener.
    commentLayout.setTag(comment);

    final User user = comment.getUser();

    // Set the avatar and name
    if (null != user) {
      CommonHelper.loadImage(getContext(), user.getAvatarUrl()).fit().into(holder.avatar);
      holder.name.setText(user.getName());
      mAuthorActionController.bindUser(holder.name, user);
      mAuthorActionController.bindUser(holder.avatar, user);
    }

    // Set comment date
    holder.commentDate.setText(
        WardrobeHelper.formatRelativeTime(holder.commentDate.getContext(), comment.getCreatedAt()));

    // Set comment text
    holder.comment.setText(comment.getContent());

    // Determine whether show response user name
    final User toUser = comment.getToUser();
    // The reply label is shown only for a comment addressed to another user, with that name filled
    // into the string resource's format; otherwise it is hidden.
    if (toUser != null) {
      holder.respond.setText(
          String.format(getContext().getString(R.string.wardrobe_comment_respond), toUser.getName()));
      holder.respond.setVisibility(View.VISIBLE);
    } else {
      holder.respond.setVisibility(View.GONE);
    }

    final LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    lp.bottomMargin = mCommentMargin;
    // Row clicks and long presses come back to this layout, which forwards them to the item
    // listener.
    commentLayout.setOnClickListener(this);
    commentLayout.setOnLongClickListener(this);
    addView(commentLayout, lp);
    mCommentCount ++;
  }

  /**
   * A null listener clears and drops the stored reference; a non-null one replaces it.
   */
  public void setOnViewAllCommentsClickListener(OnViewAllCommentsClickListener listener) {
    if (listener != null) {
      mViewAllListener = new WeakReference<OnViewAllCommentsClickListener>(listener);
    } else if (mViewAllListener != null) {
      mViewAllListener.clear();
      mViewAllListener = null;
    }
  }

  private void showViewAllIfNeeded() {
    // Shown only when the item's total comment count exceeds the cap and the row is not already
    // attached, so repeated calls never add it twice.
    if (mViewAllView.getParent() == null && mItemShow.getNumComments() > mMaxItemShow) {
      // At the top the text includes the total count and the row is inserted at index 0; at the
      // bottom a plain label is appended after the rows.
      if (mViewAllGravity == Gravity.TOP) {
        mViewAllView.setText(String.format(
                getContext().getString(R.string.wardrobe_view_all_comments_fmt),
                mItemShow.getNumComments()));
        addView(mViewAllView, 0);
      } else {
        mViewAllView.setText(getContext().getString(R.string.wardrobe_view_all_comments));
        addView(mViewAllView);
      }
    }
  }

  public void setOnCommentItemClickListener(OnCommentItemClickListener listener) {
    if (listener != null) {
      mCommentItemClickListener = new WeakReference<OnCommentItemClickListener>(listener);
    } else if (mCommentItemClickListener != null) {
      mCommentItemClickListener.clear();
      mCommentItemClickListener = null;
    }
  }

  /**
   * Registering a listener also makes the layout itself clickable through onClick; clearing it
   * removes that click handler.
   */
  public void setOnLayoutClickListener(OnLayoutClickListener listener) {
    if (listener != null) {
      mLayoutClickListener = new WeakReference<OnLayoutClickListener>(listener);
      setOnClickListener(this);
    } else {
      if (mLayoutClickListener != null) {
        mLayoutClickListener.clear();
        mLayoutClickListener = null;
      }

      setOnClickListener(null);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(final MotionEvent ev) {
    return mLayoutClickListener != null && mLayoutClickListener.get() != null ||
            super.onInterceptTouchEvent(ev);
  }

  @Override
  public void onClick(final View v) {
    // Handle call back for layout click
    if (v == this) {
      if (mLayoutClickListener != null) {
        final OnLayoutClickListener listener = mLayoutClickListener.get();
        if (listener != null) {
          listener.onLayoutClick(this);
        }
      }

      return;
    }

    // Do we click on "view all" ?
    // Handle view all
    if (v == mViewAllView) {
      if (mViewAllListener != null) {
        final OnViewAllCommentsClickListener listener = mViewAllListener.get();
        if (listener != null) {
          listener.onViewAllCommentsClick(mViewAllView, this);
        }
      }
    } else {
      // Then must clicks on a specific comment item
      if (mCommentItemClickListener != null) {
        final OnCommentItemClickListener listener = mCommentItemClickListener.get();
        if (listener != null) {
          listener.onItemClick(this, v, (Comment) v.getTag());
        }
      }
    }
  }

  @Override
  public boolean onLongClick(View v) {
    if (mCommentItemClickListener != null) {
      final OnCommentItemClickListener listener = mCommentItemClickListener.get();
      if (listener != null) {
        listener.onItemLongClick(this, v, (Comment) v.getTag());
      }

    }

    return true;
  }

  /**
   * Fields are bound by ButterKnife.inject from each inflated row, so these ids must exist in the
   * row layout.
   */
  static class CommentViewHolder {
    @InjectView(R.id.comment_time) TextView commentDate;
    @InjectView(R.id.wardrobe_author_avatar) ImageView avatar;
    @InjectView(R.id.wardrobe_author_name) TextView name;
    @InjectView(R.id.respond) TextView respond;
    @InjectView(R.id.comment) TextView comment;
  }

  public interface OnCommentItemClickListener {
    void onItemClick(WardrobeCommentLayout parent, View view, Comment comment);
    void onItemLongClick(WardrobeCommentLayout parent, View view, Comment comment);
  }

  public interface OnViewAllCommentsClickListener {
    void onViewAllCommentsClick(View view, WardrobeCommentLayout parent);
  }

  public interface OnLayoutClickListener {
    void onLayoutClick(WardrobeCommentLayout layout);
  }
}
