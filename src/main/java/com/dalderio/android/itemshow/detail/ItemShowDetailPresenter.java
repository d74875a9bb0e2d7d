/*
 * Drives an item-show detail screen: it takes the item show from the launching intent's "data"
 * extra or fetches it by id, then binds it, a like widget, the first page of comments and paged
 * recommendations to the activity. Requests go through the wrapped ItemShowAPI repository, and the
 * callbacks that touch the display check isDestroyed first. Boolean flags stop a second request of
 * the same kind while one is in flight. EventBus subscriptions, registered in onCreate and removed
 * in release, keep the screen in step with likes, sign-in, profile changes and deletions posted
 * elsewhere, and comment adds and deletes are posted back out.
 */
package com.dalderio.android.itemshow.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.account.event.AccountAction;
import com.dalderio.android.account.event.AccountEventState;
import com.dalderio.android.account.event.OnAccountChangedEvent;
import com.dalderio.android.account.profile.ProfileChangeEvent;
import com.dalderio.android.account.profile.ProfileChangeEvent$Type;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.itemshow.data.Comment;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.itemshow.event.ItemShowCommentChangedEvent;
import com.dalderio.android.itemshow.event.ItemShowDeleteEvent;
import com.dalderio.android.itemshow.event.ItemShowLikeStatusChangedEvent;
import com.dalderio.android.itemshow.resp.ItemShowCommentResp;
import com.dalderio.android.itemshow.resp.ItemShowCommentsResp;
import com.dalderio.android.itemshow.resp.ItemShowResp;
import com.dalderio.android.itemshow.resp.ItemsResp;
import com.dalderio.android.itemshow.timeline.like.LikeItemShowPresenter;
import com.dalderio.android.itemshow.timeline.share.TimelineShareFactory;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.widget.MomosoShareActivity;
import com.dalderio.android.user.User;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ItemShowDetailPresenter extends ActivityPresenter<ItemShowDetailActivity, RetrofitRepoWrapper<ItemShowAPI>> {

    /**
     * Set while a recommendations page is in flight; onRecommendScrolled starts nothing while it
     * is true, and success, a not-ok reply and failure all clear it.
     */
    boolean recommendLoading = false;
    /**
     * Held for the life of a postComment request, so a repeated tap shows a "processing" toast
     * instead of sending a duplicate comment.
     */
    boolean commentPosting = false;
    boolean commentDeleting = false;
    boolean commentBlocking = false;
    /**
     * Target of the next comment; when non-null, postComment sends its uId as to_user.
     */
    private User replyUser;
    /**
     * Null until the intent extra or fetchItemShow supplies it; itemShowId is kept apart so a
     * fetch can start from the id alone.
     */
    ItemShow itemShow;
    String itemShowId;
    /**
     * Replaced on every refreshDetail, so a refetch rebinds the like widget with the fresh count
     * and liked state.
     */
    private LikeItemShowPresenter likePresenter;
    /**
     * Last comment page asked for by loadMoreComments; refreshDetail loads page 0 itself, so the
     * first loadMoreComments call asks for page 1.
     */
    private int commentPage = 0;
    /**
     * Next recommendations page to request; 0 also means no page has loaded yet, which makes a
     * reply replace the list instead of appending.
     */
    int recommendPage = 0;

    public ItemShowDetailPresenter(ItemShowDetailActivity activity) {
        super(activity);
        // The repository is keyed by this class's name.
        this.repository = MomosoApiService.createRepository(ItemShowAPI.class, getClass().getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemShow = display.getIntent().getParcelableExtra("data");
        EventBus.getDefault().register(this);
        // With no parcelable extra, the id comes from the activity and the detail is bound only
        // after the network fetch returns.
        if (itemShow == null) {
            itemShowId = display.getItemShowId();
            fetchItemShow();
        } else {
            itemShowId = itemShow.id;
            refreshDetail();
        }
    }

    private void fetchItemShow() {
        // Without an id there is nothing to fetch, so the screen stays unbound.
        if (TextUtils.isEmpty(itemShowId)) {
            return;
        }
        repository.getWrapped().getItemShowById(itemShowId, new MomosoApiCallback<ItemShowResp>(display) {
            @Override
            public void onSuccess(@NonNull ItemShowResp resp, Response response) {
                if (isDestroyed()) {
                    return;
                }
                // A reply that is not ok is dropped without a message; only onFailed and network
                // failures show a toast.
                if (!resp.isOk()) {
                    return;
                }
                itemShow = resp.itemshow;
                // The id is taken again from the reply so later calls use the server's value.
                itemShowId = itemShow.id;
                refreshDetail();
            }

            @Override
            public void onFailed(@NonNull ItemShowResp resp, Response response) {
                if (isDestroyed()) {
                    return;
                }
                ToastUtils.showLong(resp.getErrorOrMessage());
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (isDestroyed()) {
                    return;
                }
                ToastUtils.showLong(R.string.click_time);
            }
        });
    }

    /**
     * Rebinds the whole screen from itemShow. It needs itemShow to be non-null, so callers use it
     * only after the extra or a fetch has set it. It loads comment page 0 with up to 30 entries
     * and restarts recommendations from the first page.
     */
    final void refreshDetail() {
        display.bindItemShow(itemShow);
        likePresenter = new LikeItemShowPresenter();
        likePresenter.bind(display.like, itemShowId, itemShow.numOfLikes, itemShow.isLiked);
        display.showCommentContainer();
        repository.getWrapped().getCommentsOfItemShow(itemShowId, 0, 30, new MomosoApiCallback<ItemShowCommentsResp>(display) {
            @Override
            public void onSuccess(@NonNull ItemShowCommentsResp resp, Response response) {
                if (isDestroyed()) {
                    return;
                }
                final List<Comment> comments = resp.comments;
                // Starts from whether the activity already wants the comments in view; a matched
                // reply target below forces it to true.
                boolean needScrollToBottom = display.shouldShowComment();
                if (null != comments && !comments.isEmpty()) {
                    display.insertComments(resp.total, resp.comments);
                    // When the screen was opened to answer someone, that user is searched for only
                    // among these first 30 comments. For example, replyTo "u42" matching the third
                    // comment's publisher makes that publisher the reply target and opens the
                    // keyboard. A miss leaves the reply target unset.
                    final String replyTo = display.getReplyTo();
                    if (!TextUtils.isEmpty(replyTo)) {
                        // look for the user being replied to among the loaded comments
                        final int size = comments.size();
                        User user = null;
                        for (int i = 0; i < size; i++) {
                            Comment comment = comments.get(i);
                            if (null != comment
                                    && null != comment.publisher
                                    && replyTo.equals(comment.publisher.uId)) {
                                user = comment.publisher;
                                break;
                            }
                        }
                        if (user != null) {
                            setReplyUser(user);
                            display.showKeyboard();
                            needScrollToBottom = true;
                        }
                    }
                }
                if (needScrollToBottom) {
                    display.scrollToComment();
                }
            }

            @Override
            public void onFailed(@NonNull ItemShowCommentsResp resp, Response response) {

            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (isDestroyed()) {
                    return;
                }
            }
        });
        // Reset so loadRecommendations treats the reply as the first page and replaces the grid.
        recommendPage = 0;
        loadRecommendations();
    }

    @Override
    protected void release() {
        // Unregisters only when registered, so release does not depend on onCreate having run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.release();
    }

    public void onEventMainThread(ItemShowLikeStatusChangedEvent event) {
        // Like events for other item shows are ignored; a matching one updates the local like
        // count and state.
        if (!TextUtils.equals(itemShowId, event.itemShowId)) {
            return;
        }
        if (event.liked) {
            itemShow.like();
        } else {
            itemShow.unlike();
        }
        display.clearComments();
    }

    public void onEventMainThread(OnAccountChangedEvent event) {
        // Only a successful sign-in reacts; sign-out and failed attempts are ignored.
        if (event.action == AccountAction.SIGN_IN
                && event.state == AccountEventState.SUCCESS) {
            display.clearComments();
        }
    }

    void setReplyUser(User replyUser) {
        // The field and the input hint change together so the hint always names who the next
        // comment answers.
        this.replyUser = replyUser;
        display.updateHint(replyUser);
    }

    /**
     * The guards run in order: an in-flight delete comes first, then sign-in. A signed-out user
     * goes to SignInActivity with the action name and comment id.
     */
    void deleteComment(final Comment comment) {
        if (commentDeleting) {
            ToastUtils.showShortCentered(R.string.request_processing);
            return;
        }
        if (!AccountManager.isLoggedIn()) {
            SignInActivity.start(display, "delete_comment", comment.id);
            return;
        }
        commentDeleting = true;
        repository.getWrapped().deleteCommentOfItemShow(comment.id, new MomosoApiCallback<BaseResponse>(display) {
            @Override
            public void onSuccess(@NonNull BaseResponse resp, Response response) {
                if (resp.isOk()) {
                    // The event is posted before the destroyed check, so other screens hear of the
                    // deletion even if this one has closed.
                    EventBus.getDefault().post(ItemShowCommentChangedEvent.ofDelete(comment, itemShowId));
                    if (isDestroyed()) {
                        return;
                    }
                    display.removeComment(comment);
                }
                commentDeleting = false;
            }

            @Override
            public void onFailed(@NonNull BaseResponse resp, Response response) {
                commentDeleting = false;
                ToastUtils.showLong(resp.getErrorOrMessage());
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                commentDeleting = false;
                ToastUtils.showLong(R.string.click_time);
            }
        });
    }

    /**
     * Uses the same in-flight and sign-in guards as deleteComment, with its own commentBlocking
     * flag and action name.
     */
    void blockComment(@NonNull final Comment comment) {
        if (commentBlocking) {
            ToastUtils.showShortCentered(R.string.request_processing);
            return;
        }
        if (!AccountManager.isLoggedIn()) {
            SignInActivity.start(display, "block_comment", comment.id);
            return;
        }
        commentBlocking = true;
        repository.getWrapped().blockComment(comment.id, new MomosoApiCallback<BaseResponse>(display) {
            @Override
            public void onSuccess(@NonNull BaseResponse resp, Response response) {
                if (resp.isOk()) {
                    if (isDestroyed()) {
                        return;
                    }
                    // Success only shows a toast; the blocked comment stays in the list.
                    ToastUtils.showShort(R.string.block_comment_success);
                }
                commentBlocking = false;
            }

            @Override
            public void onFailed(@NonNull BaseResponse resp, Response response) {
                commentBlocking = false;
                ToastUtils.showLong(resp.getErrorOrMessage());
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                commentBlocking = false;
                ToastUtils.showLong(R.string.click_time);
            }
        });
    }

    public void onEventMainThread(ItemShowDeleteEvent event) {
        if (isDestroyed()) {
            return;
        }
        // Deletion events without an item show are dropped; a match on this screen's id closes the
        // activity.
        if (null == event.itemShow) {
            return;
        }
        if (TextUtils.equals(itemShowId, event.itemShow.id)
                && null != display) {
            display.finish();
        }
    }

    public void onEventMainThread(ProfileChangeEvent event) {
        // Only a profile change of type id triggers a refetch, which rebinds through refreshDetail
        // on success.
        if (ProfileChangeEvent$Type.id.name().equals(event.type) &&
                !isDestroyed()) {
            fetchItemShow();
        }
    }

    void postComment() {
        // The analytics action is sent before any guard, so it counts rejected taps too.
        DaldeRioAnalytics.actionNamed("comment").send();
        if (commentPosting) {
            ToastUtils.showShortCentered(R.string.request_processing);
            return;
        }
        if (!AccountManager.isLoggedIn()) {
            SignInActivity.start(display, "itemshow_dp_comment", itemShowId);
            return;
        }
        final String content = display.getInputText();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortCentered(R.string.comment_content_empty);
            return;
        }
        // The limit is inclusive: 100 characters are accepted, 101 are rejected with a toast that
        // shows the limit.
        if (content.length() > 100) {
            ToastUtils.showShort(display.getResources().getString(
                    R.string.comment_content_too_long, 100));
            return;
        }
        // The flag is set only after every check passes, so rejected input never blocks the next
        // attempt.
        commentPosting = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            // The body always carries content; to_user holds the reply target's uId, or null when
            // there is none.
            if (replyUser != null) {
                jsonObject.put("to_user", replyUser.uId);
            } else {
                jsonObject.put("to_user", null);
            }
        } catch (JSONException ignored) {
        }
        repository.getWrapped().commentItemShow(itemShowId, jsonObject.toString(),
                new MomosoApiCallback<ItemShowCommentResp>(display) {
                    @Override
                    public void onSuccess(@NonNull ItemShowCommentResp resp, Response response) {
                        if (resp.isOk()) {
                            // The new comment is broadcast before the destroyed check, so other
                            // screens learn of it even after this one has closed.
                            EventBus.getDefault().post(ItemShowCommentChangedEvent.ofAdd(resp.comment, itemShowId));
                            if (isDestroyed()) {
                                return;
                            }
                            // Clears the reply hint, the input and the keyboard, then appends the
                            // comment the server returned.
                            display.updateHint((User) null);
                            display.setInputText("");
                            display.hideKeyboard();
                            display.addComment(resp.comment);
                        }
                        commentPosting = false;
                    }

                    @Override
                    public void onFailed(@NonNull ItemShowCommentResp resp, Response response) {
                        if (isDestroyed()) {
                            return;
                        }
                        commentPosting = false;
                        ToastUtils.showLong(resp.getErrorOrMessage());
                    }

                    @Override
                    public void onNetworkFailure(RetrofitError error) {
                        if (isDestroyed()) {
                            return;
                        }
                        commentPosting = false;
                        ToastUtils.showLong(R.string.click_time);
                    }
                });
    }

    void shareItemShow() {
        // Sharing needs an id; the item show itself is also passed as the "item_show" extra for
        // the share screen.
        if (TextUtils.isEmpty(itemShowId)) {
            return;
        }
        Intent intent = MomosoShareActivity.createIntent(display,
                ShareTarget.itemshow, itemShowId, null, TimelineShareFactory.class, null);
        intent.putExtra("item_show", itemShow);
        display.startActivity(intent);
    }

    void loadMoreComments(int count) {
        // commentPage is raised before the request, so it names the page being fetched. For
        // example, 0 becomes 1 and page 1 is requested with count entries.
        repository.getWrapped().getCommentsOfItemShow(
                itemShowId, ++commentPage, count, new MomosoApiCallback<ItemShowCommentsResp>() {
                    @Override
                    public void onSuccess(@NonNull ItemShowCommentsResp resp, Response response) {
                        if (isDestroyed()) {
                            return;
                        }
                        // A reply without a comment list leaves the display unchanged but keeps
                        // the advanced page number.
                        if (null == resp.comments) {
                            return;
                        }
                        display.setComments(resp.comments);
                    }

                    @Override
                    public void onFailed(@NonNull ItemShowCommentsResp resp, Response response) {
                        // Rolling the page back on failure makes the next call ask for the same
                        // page again; for example, 1 falls back to 0, and a retry requests page 1.
                        commentPage--;
                    }

                    @Override
                    public void onNetworkFailure(RetrofitError error) {
                        commentPage--;
                    }
                });
    }

    public void onRecommendScrolled(GridLayoutManager layoutManager) {
        // Scrolling does nothing until the first page has loaded or while a page is in flight, so
        // the grid never requests page 0 twice or overlaps requests.
        if (recommendPage == 0 || recommendLoading) {
            return;
        }
        // load the next page once the last item is fully visible
        int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
        // Fires only when the last item is fully visible; for example, with 20 items, position 19
        // must be completely on screen.
        if (lastVisible == layoutManager.getItemCount() - 1) {
            loadRecommendations();
        }
    }

    void loadRecommendations() {
        // The flag is set before the call so scroll events arriving during the request are
        // ignored.
        recommendLoading = true;
        repository.getWrapped().getRecommendItemsForItemShow(
                itemShowId, recommendPage, new Callback<ItemsResp>() {
                    @Override
                    public void success(ItemsResp resp, Response response) {
                        if (isDestroyed()) {
                            return;
                        }
                        // This plain Retrofit Callback can be handed a null body, so both null and
                        // not-ok replies just clear the flag.
                        if (resp == null || !resp.isOk()) {
                            recommendLoading = false;
                            return;
                        }
                        // Page 0 replaces the grid and later pages append. recommendPage moves
                        // forward only after success, so a failed page is requested again on the
                        // next scroll.
                        if (recommendPage == 0) {
                            display.setRecommendItems(resp.itemList);
                        } else {
                            display.addItems(resp.itemList);
                        }
                        recommendLoading = false;
                        recommendPage++;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (isDestroyed()) {
                            return;
                        }
                        // On failure only the flag is cleared, leaving recommendPage where it was
                        // for the retry.
                        recommendLoading = false;
                    }
                });
    }
}
