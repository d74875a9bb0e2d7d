/*
 * Shows the paged comments of one item, with pull-to-refresh, loading more on scroll, reply hints
 * and an input box for posting. The activity only handles views. It reads an id and an optional
 * type from its intent and builds the toolbar and list. Loading, posting and deleting are left to
 * AllCommentsPresenter, which calls back showComments, setLoadingFooter, hideRefreshing,
 * addComment and removeComment. A type other than itemshow hides the input area and is passed to
 * the adapter as false. The scroll listener is attached only between onResume and onPause.
 */
package com.dalderio.android.itemshow.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnEditorAction;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.KeyBoardHelper;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.itemshow.data.Comment;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.log.ILogElement;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

@ILogElement
public class AllCommentsActivity extends AbsSwipeBackActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.list)
    RecyclerView mRecyclerView;
    @InjectView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @InjectView(R.id.main_view)
    LinearLayout mMainContainer;
    @InjectView(R.id.comment_container)
    FrameLayout commentContainer;
    @InjectView(R.id.comment_input)
    EditText mCommentInput;

    /**
     * Kept so the scroll listener can ask the presenter whether the last row is fully visible; it
     * stays null until initRecyclerView.
     */
    LinearLayoutManager layoutManager;
    String itemId;
    /**
     * The presenter reads this when paging so that later pages use the same type as the first
     * load.
     */
    public String commentType;
    private iOSStyleToolbarInjector toolbarInjector;
    private AllCommentsAdapter adapter;

    @Override
    protected ActivityPresenter createPresenter() {
        // The presenter comes from newPresenter, so overriding that method also changes the
        // presenter type.
        return newPresenter();
    }

    /**
     * Adds no type extra, so onCreate falls back to itemshow and the input box stays visible.
     */
    public static Intent newIntent(Context context, String id) {
        Intent intent = new Intent(context, AllCommentsActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * The dp type hides the input box and makes the presenter load through the item API instead of
     * the item-show API.
     */
    public static Intent newIntentByType(Context context, String id) {
        Intent intent = new Intent(context, AllCommentsActivity.class);
        intent.putExtra("type", "dp");
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.item_show_comments_layout;
    }

    protected AllCommentsPresenter newPresenter() {
        return new AllCommentsPresenter(this,
                MomosoApiService.createRepository(ItemShowAPI.class, getClass().getName()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemId = getIntent().getStringExtra("id");
        commentType = getIntent().getStringExtra("type");
        // A missing or empty type becomes itemshow. Any other value, such as dp from
        // newIntentByType, hides the comment area below.
        if (TextUtils.isEmpty(commentType)) {
            commentType = "itemshow";
        }
        if (!commentType.equals("itemshow")) {
            commentContainer.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(itemId)) {
            finish();
        }
        // The toolbar and list are built before the first load because the presenter's callbacks
        // write into the adapter and the refresh view.
        initToolbar();
        initRecyclerView();
        ((AllCommentsPresenter) presenter).loadComments(true, commentType, itemId);
    }

    public void initToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.all_comments)
                .createIn(mMainContainer);
    }

    /**
     * The adapter must already be assigned, since it is cast to both the color and the size
     * provider for the dividers.
     */
    private RecyclerView.ItemDecoration createDividerDecoration() {
        return new HorizontalDividerItemDecoration.Builder(this)
                .colorProvider((FlexibleDividerDecoration.ColorProvider) adapter)
                .sizeProvider((FlexibleDividerDecoration.SizeProvider) adapter)
                .build();
    }

    public void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is created before the divider decoration is added, because the decoration
        // reads its providers from it; the last argument is true only for the itemshow type.
        adapter = new AllCommentsAdapter(this, (AllCommentsPresenter) presenter, commentType.equals("itemshow"));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(createDividerDecoration());
        mRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        // The listener is paired with its removal in onPause, so scroll events only request pages
        // while the screen is resumed.
        mRecyclerView.addOnScrollListener(scrollListener);
        super.onResume();
    }

    @Override
    protected void onPause() {
        mRecyclerView.removeOnScrollListener(scrollListener);
        super.onPause();
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Each scroll event asks the presenter for the next page. The presenter ignores the
            // request while a load is running or while the last row is not fully visible.
            if (layoutManager != null) {
                ((AllCommentsPresenter) presenter).loadMoreIfAtEnd(layoutManager, itemId);
            }
        }
    };

    public void showToast(String msg) {
        ToastUtils.showLong(msg);
    }

    /**
     * Pull-to-refresh reloads from the first page with the same type and id.
     */
    @Override
    public void onRefresh() {
        ((AllCommentsPresenter) presenter).loadComments(true, commentType, itemId);
    }

    public void showComments(boolean refresh, List<Comment> comments) {
        adapter.updateComments(refresh, comments);
    }

    public void setLoadingFooter(boolean loading) {
        adapter.setLoadingFooter(loading);
    }

    public void hideRefreshing() {
        mRefresh.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        // Releases the toolbar built in initToolbar before the activity is torn down.
        toolbarInjector.unbind();
        super.onDestroy();
    }

    /**
     * Built once on first use and reused. Each show call on a builder creates and shows a new
     * dialog.
     */
    private AlertDialog.Builder optionsDialogBuilder;

    public void showOptionsDialog() {
        if (optionsDialogBuilder == null) {
            optionsDialogBuilder = new AlertDialog.Builder(this)
                    .setItems(
                            R.array.action_my_comment,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onOptionSelected(dialog, which);
                                }
                            });
        }
        optionsDialogBuilder.show();
    }

    /**
     * Only index 0 of the action_my_comment array has an action here. It deletes the comment the
     * presenter stored as selectedComment; other indexes do nothing in this method.
     */
    private void onOptionSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                ((AllCommentsPresenter) presenter).deleteComment();
                break;
        }
    }

    /**
     * An empty name leaves the hint and focus unchanged. Otherwise the name fills the reply_to
     * format string and the keyboard opens on the input.
     */
    public void setCommentHint(String name) {
        if (!TextUtils.isEmpty(name)) {
            mCommentInput.setHint(String.format(getString(R.string.reply_to), name));
            focusCommentInput();
        }
    }

    public void focusCommentInput() {
        mCommentInput.requestFocus();
        KeyBoardHelper.showKeyboard((Context) this, (View) mCommentInput);
    }

    @OnEditorAction
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the IME send action is consumed, and it posts a comment for the current item. Other
        // actions return false, so the editor handles them itself.
        boolean handled = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                ((AllCommentsPresenter) presenter).submitComment(itemId);
                handled = true;
                break;
        }
        return handled;
    }

    void hideKeyboard() {
        mCommentInput.clearFocus();
        KeyBoardHelper.hideKeyboard(this, mCommentInput);
    }

    /**
     * The text is trimmed, so input of only spaces reads as empty and the presenter rejects it;
     * the 80-character limit applies to the trimmed text.
     */
    String getCommentText() {
        return mCommentInput.getText().toString().trim();
    }

    void setCommentText(String newText) {
        mCommentInput.setText(newText);
    }

    /**
     * The adapter is null until initRecyclerView runs, so a comment arriving before then is
     * dropped.
     */
    void addComment(Comment comment) {
        if (adapter != null) {
            adapter.addComment(comment);
        }
    }

    /**
     * As with addComment, nothing happens before the adapter exists.
     */
    void removeComment(Comment comment) {
        if (adapter != null) {
            adapter.removeComment(comment);
        }
    }
}
