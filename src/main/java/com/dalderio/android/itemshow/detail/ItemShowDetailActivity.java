/*
 * Shows one item show with its comments and recommended items in a three-column grid, and lets the
 * user post, reply to, delete or block comments and share the show. The static createIntent and
 * start helpers pack the show object, its id, a comment-focus flag and a reply target into Intent
 * extras and record an analytics source element; getItemShowId, shouldShowComment and getReplyTo
 * read those extras back. initData builds the grid, adapter, scroll listener and toolbar, after
 * which the presenter drives the screen through package-private methods such as bindItemShow,
 * setComments and scrollToComment. User actions are forwarded to presenter, cast to
 * ItemShowDetailPresenter.
 */
package com.dalderio.android.itemshow.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.KeyBoardHelper;
import com.dalderio.android.helper.ViewDuplicatedClickHelper;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.itemshow.data.Comment;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.widget.WardrobeCommentLayout;
import com.dalderio.android.itemshow.widget.WardrobeCommentLayout$OnCommentItemClickListener;
import com.dalderio.android.itemshow.widget.WardrobeCommentLayout$OnViewAllCommentsClickListener;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.log.DaldeRioAnalytics$Element;
import com.dalderio.android.user.Account;
import com.dalderio.android.user.User;
import com.dalderio.android.widget.ExtendedEditText;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the comment layout's click, long-click and view-all listener; those callbacks are
 * at the end of the class.
 */
@ILogElement
public class ItemShowDetailActivity extends AbsSwipeBackActivity
    implements WardrobeCommentLayout$OnCommentItemClickListener, WardrobeCommentLayout$OnViewAllCommentsClickListener
{
  /**
   * Keys for the extras written by createIntent and read by the getters below; the show object
   * itself travels under the plain "data" key instead.
   */
  static final String EXTRA_KEY_ITEM_SHOW_ID = "com.dalderio.android.itemshow.detail.itemshow.id";
  static final String EXTRA_KEY_ITEM_SHOW_COMMENT_FOCUS = "com.dalderio.android.itemshow.detail.itemshow.comment";
  static final String EXTRA_KEY_ITEM_SHOW_COMMENT_REPLY = "com.dalderio.android.itemshow.detail.itemshow.replyto";

  /**
   * Assigned by ItemShowDetailActivity$$ViewInjector.inject and nulled by its reset;
   * package-private so that injector can write them.
   */
  @InjectView(R.id.recycler) RecyclerView recycler;
  @InjectView(R.id.input_comment) ExtendedEditText inputComment;
  @InjectView(R.id.like) TextView like;

  @InjectView(R.id.main_container) LinearLayout mainContainer;
  @InjectView(R.id.comment_container) LinearLayout commentContainer;

  /**
   * Created in initData and released in onDestroy; the methods below that forward to it do nothing
   * while it is null.
   */
  ItemShowDetailAdapter adapter;
  /**
   * Three spans per row; each position's width comes from the adapter through the span size lookup
   * set in initData.
   */
  GridLayoutManager layoutManager;

  private iOSStyleToolbarInjector toolbarInjector;

  private RecyclerView.OnScrollListener scrollListener;

  @Override protected int getLayoutId(Bundle savedInstanceState)
  {
    return R.layout.layout_activity_detail_item_show;
  }

  /**
   * Puts the whole show under "data" and sets no id extra, so getItemShowId returns null for an
   * activity started this way.
   */
  public static Intent createIntent(@NonNull Context context, @NonNull ItemShow itemShow)
  {
    Intent intent = new Intent(context, ItemShowDetailActivity.class);
    intent.putExtra("data", itemShow);
    DaldeRioAnalytics$Element element = DaldeRioAnalytics.sourceFor(ItemShowDetailActivity.class, context.getClass().getSimpleName())
        .put("item_show_id", itemShow.id);

    if (itemShow.items != null && !itemShow.items.isEmpty()) {
      // item ids joined with "/"
      StringBuilder itemIds = new StringBuilder();
      for(ItemWithStrMall item: itemShow.items) {
        itemIds.append(item.id).append("/");
      }
      // Drops the trailing separator: for items with ids "a" and "b" the builder holds "a/b/" and
      // becomes "a/b".
      if (itemIds.length() > 1) {
        itemIds.deleteCharAt(itemIds.length()-1);
      }
      element.put("item_id", itemIds.toString());
    }
    return intent;
  }

  /**
   * Only the id is passed, so getItemShowId returns it and no "data" extra is set.
   */
  public static Intent createIntent(@NonNull Context context, @NonNull String itemShowId)
  {
    Intent intent = new Intent(context, ItemShowDetailActivity.class);
    intent.putExtra(EXTRA_KEY_ITEM_SHOW_ID, itemShowId);
    DaldeRioAnalytics.sourceFor(ItemShowDetailActivity.class, context.getClass().getSimpleName())
        .put("item_show_id", itemShowId);
    return intent;
  }

  /**
   * itemId is recorded only in the analytics element; the intent carries just the show id.
   */
  public static Intent createIntent(@NonNull Context context, @NonNull String itemShowId, @NonNull String itemId)
  {
    Intent intent = new Intent(context, ItemShowDetailActivity.class);
    intent.putExtra(EXTRA_KEY_ITEM_SHOW_ID, itemShowId);

    DaldeRioAnalytics.sourceFor(ItemShowDetailActivity.class, context.getClass().getSimpleName())
        .put("item_show_id", itemShowId)
        .put("item_id", itemId);
    return intent;
  }

  public static Intent createIntent(@NonNull Context context, @Nullable String itemShowId, @Nullable ItemShow itemShow, boolean shouldFocusOnCommentInput, String replyTo)
  {
    DaldeRioAnalytics.sourceFor(ItemDetailActivity.class, context.getClass().getSimpleName());

    Intent intent = new Intent(context, ItemShowDetailActivity.class);
    // The id extra is written only when non-empty, so getItemShowId returns null when none was
    // given.
    if (!TextUtils.isEmpty(itemShowId)) {
      intent.putExtra(EXTRA_KEY_ITEM_SHOW_ID, itemShowId);
    }
    if (itemShow != null) {
      intent.putExtra("data", itemShow);
    }
    // Always written, so shouldShowComment reflects exactly the flag passed here.
    intent.putExtra(EXTRA_KEY_ITEM_SHOW_COMMENT_FOCUS, shouldFocusOnCommentInput);
    if (!TextUtils.isEmpty(replyTo)) {
      intent.putExtra(EXTRA_KEY_ITEM_SHOW_COMMENT_REPLY, replyTo);
    }

    DaldeRioAnalytics$Element element = DaldeRioAnalytics.sourceFor(ItemShowDetailActivity.class, context.getClass().getSimpleName());
    if (itemShow != null) {
      element.put("item_show_id", itemShow.id);
      if (itemShow.items != null && !itemShow.items.isEmpty()) {
        StringBuilder itemIds = new StringBuilder();
        for(ItemWithStrMall item: itemShow.items) {
          itemIds.append(item.id).append("/");
        }
        if (itemIds.length() > 1) {
          itemIds.deleteCharAt(itemIds.length()-1);
        }
        element.put("item_id", itemIds.toString());
      }
    }
    // A non-empty itemShowId is put after the show's own id under the same key.
    if (!TextUtils.isEmpty(itemShowId)) {
      element.put("item_show_id", itemShowId);
    }

    return intent;
  }

  public static void startById(@NonNull Context context, @NonNull String itemShowID)
  {
    context.startActivity(createIntent(context, itemShowID));
  }

  public static void startByShow(@NonNull Context context, @NonNull ItemShow itemShow)
  {
    context.startActivity(createIntent(context, itemShow));
  }

  public static void startByShowAndItem(@NonNull Context context, @NonNull String itemShowID, @NonNull String itemID)
  {
    context.startActivity(createIntent(context, itemShowID, itemID));
  }

  /**
   * Passes a null id so the show travels only as "data", with comment focus on and replyTo stored
   * as the reply extra.
   */
  public static void startCommentReply(@NonNull Context context, @NonNull ItemShow itemShow, @NonNull String replyTo)
  {
    context.startActivity(createIntent(context, null, itemShow, true, replyTo));
  }

  /**
   * Same as startCommentReply but with a null replyTo, so no reply extra is written and getReplyTo
   * returns null.
   */
  public static void startComment(@NonNull Context context, @NonNull ItemShow itemShow)
  {
    context.startActivity(createIntent(context, null, itemShow, true, null));
  }

  @Override protected ActivityPresenter createPresenter()
  {
    return newItemShowDetailPresenter();
  }

  /**
   * Returns an ItemShowDetailPresenter, the type every cast of presenter in this class relies on.
   */
  protected ItemShowDetailPresenter newItemShowDetailPresenter()
  {
    return new ItemShowDetailPresenter(this);
  }

  @Override protected void initData(Bundle savedInstanceState)
  {
    super.initData(savedInstanceState);
    layoutManager = new GridLayoutManager(this, 3);
    // adapter is read only when getSpanSize is called, not when the lookup is created, so it can
    // be assigned after this statement.
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
    {
      @Override public int getSpanSize(int position)
      {
        return adapter.getSpanSize(position);
      }
    });
    adapter = new ItemShowDetailAdapter(this);

    recycler.setLayoutManager(layoutManager);

    scrollListener = new RecyclerView.OnScrollListener(){
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy)
      {
        super.onScrolled(recyclerView, dx, dy);
        // Skips forwarding once the presenter reports it is destroyed.
        if (!((ItemShowDetailPresenter) presenter).isDestroyed() && layoutManager != null)
        {
          ((ItemShowDetailPresenter) presenter).onRecommendScrolled(layoutManager);
        }
      }
    };
    recycler.setOnScrollListener(scrollListener);
    recycler.setAdapter(adapter);

    setupToolbar();

    // Starts with the input unfocused and the keyboard hidden; the input is also given the like
    // view.
    hideKeyboard();
    inputComment.setLike(like);
  }

  private void setupToolbar()
  {
    iOSStyleToolbarInjector.Builder toolbarInjectorBuilder = new iOSStyleToolbarInjector.Builder();
    toolbarInjectorBuilder.setTitleRes(R.string.title_item_show_detail);
    toolbarInjectorBuilder.setActionImage(R.id.action_submit, R.drawable.ic_share);
    // The share action is registered under R.id.action_submit with the share icon.
    toolbarInjectorBuilder.setActionClickListener(R.id.action_submit, v -> onSubmitClicked(v));
    // bindItemShow writes to toolbarInjector.title, so setupToolbar must have run before a show is
    // bound.
    toolbarInjector = toolbarInjectorBuilder.createIn(mainContainer);
  }

  private void onSubmitClicked(View v)
  {
    // Repeated taps on the same view are dropped so only one share request is made.
    if (!ViewDuplicatedClickHelper.isDuplicatedClick(v))
    {
      ((ItemShowDetailPresenter) presenter).shareItemShow();
    }
  }

  String getItemShowId()
  {
    return getIntent().getStringExtra(EXTRA_KEY_ITEM_SHOW_ID);
  }

  /**
   * Defaults to false when the intent carries no focus flag.
   */
  boolean shouldShowComment()
  {
    return getIntent().getBooleanExtra(EXTRA_KEY_ITEM_SHOW_COMMENT_FOCUS, false);
  }

  String getReplyTo()
  {
    return getIntent().getStringExtra(EXTRA_KEY_ITEM_SHOW_COMMENT_REPLY);
  }

  void bindItemShow(ItemShow itemShow)
  {
    if (adapter != null)
    {
      adapter.setItemShow(itemShow);
    }

    // The title is replaced only by a non-empty show title; otherwise the toolbar keeps its string
    // resource title.
    if (itemShow != null && !TextUtils.isEmpty(itemShow.title))
    {
      toolbarInjector.title.setText(itemShow.title);
    }
  }

  void showKeyboard()
  {
    inputComment.requestFocus();
    KeyBoardHelper.showKeyboard(this, inputComment);
  }

  void hideKeyboard()
  {
    inputComment.clearFocus();
    KeyBoardHelper.hideKeyboard(this, inputComment);
  }

  void showCommentContainer()
  {
    commentContainer.setVisibility(View.VISIBLE);
    // Slides the container to its untranslated position over 650 ms after making it visible.
    ViewCompat.animate(commentContainer).translationY(0.0F).setDuration(650L).start();
  }

  /**
   * Hides the like view while the input has focus and shows it again once focus leaves.
   */
  @OnFocusChange(R.id.input_comment) public void onInputFocusChanged(View v, boolean focused)
  {
    if (focused)
    {
      like.setVisibility(View.GONE);
    }
    else
    {
      like.setVisibility(View.VISIBLE);
    }
  }

  @OnEditorAction(R.id.input_comment) public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    boolean handled = false;
    // Only the send action posts; any other action returns false so the text view's default
    // handling still runs.
    if (actionId == EditorInfo.IME_ACTION_SEND) {
      ((ItemShowDetailPresenter) presenter).postComment();
      handled = true;
    }
    return handled;
  }

  String getInputText()
  {
    // Trimmed, so "  nice  " becomes "nice".
    return inputComment.getText().toString().trim();
  }

  void updateHint(User user)
  {
    // With a named user the hint is the reply string formatted with that name; a null user or
    // empty name falls back to the plain comment hint.
    if (user != null && !TextUtils.isEmpty(user.name))
    {
      inputComment.setHint(String.format(getString(R.string.reply_hint), user.name));
    }
    else
    {
      inputComment.setHint(R.string.hint_write_comment);
    }
  }

  @Override protected void onDestroy()
  {
    if (adapter != null)
    {
      // Releases the adapter before the base class tears down.
      adapter.release();
    }
    super.onDestroy();
  }

  void setInputText(String text)
  {
    inputComment.setText(text);
  }

  void addComment(Comment comment)
  {
    if (adapter != null)
    {
      adapter.addComment(comment);
    }
  }

  void setComments(List<Comment> comments)
  {
    if (adapter != null)
    {
      // Appends to the comments already shown rather than replacing them; clearComments is the
      // call that resets the list.
      adapter.appendComments(comments);
    }
  }

  void clearComments()
  {
    if (adapter != null)
    {
      adapter.refresh();
    }
  }

  void removeComment(Comment comment)
  {
    if (adapter != null)
    {
      adapter.removeComment(comment);
    }
  }

  void insertComments(int position, ArrayList<Comment> data)
  {
    if (adapter != null)
    {
      adapter.updateComments(position, data);
    }
  }

  void scrollToComment()
  {
    if (adapter != null && recycler != null)
    {
      int commentPosition = adapter.getCommentPosition();
      // -1 means the adapter has no comment position, so no scroll is attempted.
      if (-1 != commentPosition)
      {
        recycler.smoothScrollToPosition(commentPosition);
      }
    }
  }

  void setRecommendItems(ArrayList<ItemWithStrMall> data)
  {
    if (adapter != null)
    {
      // Replaces the recommended items, while addItems appends a further page of them.
      adapter.setRecommendItems(data);
    }
  }

  void addItems(ArrayList<ItemWithStrMall> data)
  {
    if (adapter != null)
    {
      adapter.appendRecommendItems(data);
    }
  }

  @Override protected void onStop()
  {
    super.onStop();
    // Cancels pending image loads tagged with the adapter's TAG when the screen stops.
    Picasso.with(this).cancelTag((Object) ItemShowDetailAdapter.TAG);
  }

  @Override public void onItemClick(WardrobeCommentLayout parent, View view, Comment comment)
  {
    // Returns before touching the account or keyboard when any argument is null.
    if (comment == null || parent == null || view == null)
    {
      return;
    }

    Account account = AccountManager.getInstance().getCurrentAccount();
    User publisher = comment.publisher;
    // replying to one's own comment is not offered
    if (publisher != null && account != null && !TextUtils.equals(account.uId, publisher.uId))
    {
      ((ItemShowDetailPresenter) presenter).setReplyUser(publisher);
    }

    // Runs even when no reply user was set, so tapping one's own comment still opens the keyboard
    // for a plain comment.
    showKeyboard();
  }

  @Override public void onItemLongClick(WardrobeCommentLayout parent, View view, Comment comment)
  {
    // Signed-out users go to sign-in with the comment id; signed-in users get a delete menu for
    // their own comment or a block confirmation for anyone else's.
    if (!AccountManager.isLoggedIn()) {
      SignInActivity.start(getContext(), "comment_long_click", comment.id);
    } else if (isOwnComment(comment)) {
      new AlertDialog.Builder(view.getContext())
              .setItems(R.array.comment_action, (dialog, which) -> onCommentActionSelected(comment, dialog, which))
              .show();
    } else if (comment != null) {
      new AlertDialog.Builder(view.getContext())
              .setMessage(R.string.confirm_block_comment)
              .setCancelable(true)
              .setNegativeButton(R.string.dialog_btn_text_cancel, (dialog, which) -> dismissDialog(dialog, which))
              .setPositiveButton(R.string.dialog_btn_text_yes, (dialog, which) -> onDeleteCommentConfirmed(comment, dialog, which))
              .show();
    }
  }

  private void onCommentActionSelected(Comment comment, DialogInterface dialog, int which)
  {
    // Only the first entry of the comment action list triggers deletion; other entries do nothing
    // here.
    if (0 == which)
    {
      ((ItemShowDetailPresenter) presenter).deleteComment(comment);
    }
  }

  private static void dismissDialog(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }

  private void onDeleteCommentConfirmed(Comment comment, DialogInterface dialog, int which)
  {
    ((ItemShowDetailPresenter) presenter).blockComment(comment);

    dialog.dismiss();
  }

  private boolean isOwnComment(Comment comment)
  {
    Account account = AccountManager.getInstance().getCurrentAccount();
    // False when the comment, the current account or the publisher is null; otherwise true only
    // when the account and publisher ids are equal.
    return comment != null && account != null && comment.publisher != null
        && TextUtils.equals(account.uId, comment.publisher.uId);
  }

  /**
   * Passes the clicked position on so the presenter can load more comments.
   */
  @Override public void onViewAllClick(View v, WardrobeCommentLayout parent, int position)
  {
    ((ItemShowDetailPresenter) presenter).loadMoreComments(position);
  }
}
