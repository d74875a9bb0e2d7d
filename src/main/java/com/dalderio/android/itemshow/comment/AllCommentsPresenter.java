/*
 * Runs the comment screen. It loads pages of comments from one of two APIs, posts new comments and
 * replies, and deletes the user's own comments, reporting each result to AllCommentsActivity. The
 * loading, submitting and deleting flags keep new page loads, posts and deletes from starting
 * while one of the same kind is in flight; posts and deletes show a toast instead. page is the
 * next page to request: it goes up when a request is sent and back down when one fails.
 * pendingReplyTo and selectedComment carry what a tap on a comment chose into the later submit or
 * delete.
 */
package com.dalderio.android.itemshow.comment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.item.data.Author;
import com.dalderio.android.item.data.CommentResponse;
import com.dalderio.android.item.data.ItemAPI;
import com.dalderio.android.item.data.ItemComment;
import com.dalderio.android.itemshow.data.Comment;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.itemshow.person.ItemShowPersonActivity;
import com.dalderio.android.itemshow.resp.ItemShowCommentResp;
import com.dalderio.android.itemshow.resp.ItemShowCommentsResp;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.user.Account;
import com.dalderio.android.user.User;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AllCommentsPresenter extends ActivityPresenter<AllCommentsActivity,
        RetrofitRepoWrapper<ItemShowAPI>> {
    /**
     * True from the start of a page request until onLoadComplete; loadMoreIfAtEnd does nothing
     * while it is set.
     */
    private boolean loading = false;
    /**
     * Uid of the user being replied to. onCommentClick sets it, and only a successful post clears
     * it.
     */
    private String pendingReplyTo;
    boolean submitting = false;
    boolean deleting = false;
    /**
     * Next page to request, starting at 0. loadComments sends the current value and then
     * increments it.
     */
    private int page = 0;
    /**
     * The user's own comment that was tapped last; deleteComment acts on it.
     */
    Comment selectedComment;
    /**
     * A second repository for types other than itemshow, created with the same display class name
     * as the main one.
     */
    private RetrofitRepoWrapper<ItemAPI> itemApi;

    public AllCommentsPresenter(AllCommentsActivity display,
                                RetrofitRepoWrapper<ItemShowAPI> repository) {
        super(display, repository);
        itemApi = MomosoApiService
                .createRepository(ItemAPI.class, this.display.getClass().getName());
    }

    /**
     * With refresh, page goes back to 0, and the flag is passed on to showComments. For example,
     * after two loads page is 2; a scroll load asks for page 2 and leaves page at 3, and if it
     * fails page drops back to 2 so the same page is asked for again.
     */
    public void loadComments(final boolean refresh, String type, String id) {
        if (refresh) {
            page = 0;
        }
        loading = true;
        // The itemshow type uses the item-show API with 10 comments per page. Any other type uses
        // the item API, whose request takes no page size.
        if(type.equals("itemshow")){
            repository.getWrapped().getCommentsOfItemShow(id,
                page++, 10,
                new MomosoApiCallback<ItemShowCommentsResp>() {
                    @Override
                    public void onSuccess(@NonNull ItemShowCommentsResp data,
                                          Response response) {
                        // A callback can arrive after the screen is gone. Returning early keeps it
                        // from touching views that no longer exist.
                        if (isDestroyed()) return;
                        onLoadComplete();
                        ArrayList<Comment> comments = data.comments;
                        display.showComments(refresh, comments);
                    }

                    @Override
                    public void onFailed(@NonNull ItemShowCommentsResp data,
                                         Response response) {
                        if (isDestroyed()) return;
                        onLoadComplete();
                        // Takes back the increment made when the request was sent, so the next
                        // load asks for the same page.
                        page--;
                        // Shows the server's error text when the response has one, otherwise a
                        // generic message.
                        display.showToast(data.hasError() ? data.getError() :
                                display.getString(R.string.error_item_show_2));
                    }

                    @Override
                    public void onNetworkFailure(RetrofitError error) {
                        if (isDestroyed()) return;
                        onLoadComplete();
                        page--;
                        display.showToast(display.getString(R.string.error_item_show_2));
                    }
                }
        );

        }else{
            itemApi.getWrapped().getAllComment(id, page++, new MomosoApiCallback<CommentResponse>() {
                @Override
                public void onSuccess(@NonNull CommentResponse data, Response response) {
                    if (isDestroyed()) return;
                    onLoadComplete();
                    // A null or empty list adds nothing, so on a refresh the old list stays in
                    // place; the loading state is still cleared above.
                    if(data.itemComments != null && data.itemComments.size() > 0){
                        // Each ItemComment is copied into the Comment and User types the list
                        // uses. A comment with no author keeps an empty User.
                        List<Comment> comments = new ArrayList<>();
                        for(int i = 0; i < data.itemComments.size(); i++){
                            ItemComment itemComment = data.itemComments.get(i);
                            Author itemAuthor = itemComment.author;
                            Comment comment = new Comment();
                            comment.content = itemComment.content;
                            comment.publishTime = itemComment.createdAt;
                            comment.id = itemComment.id;
                            User user = new User();
                            if(itemAuthor != null){
                                user.avatarUrl = itemAuthor.avatarUrl;
                                user.uId = itemAuthor.id;
                                user.isFollowing = itemAuthor.isFollowing;
                                user.name = itemAuthor.name;
                                user.followerCount = itemAuthor.followers;
                                user.followingCount = itemAuthor.followings;
                            }
                            comment.publisher = user;
                            comments.add(comment);
                        }
                        display.showComments(refresh, comments);
                    }
                }

                @Override
                public void onFailed(@NonNull CommentResponse data, Response response) {
                    if (isDestroyed()) return;
                    onLoadComplete();
                    page--;
                    ToastUtils.showLong(data.getErrorOrMessage());
                }

                @Override
                public void onNetworkFailure(RetrofitError error) {
                    if (isDestroyed()) return;
                    onLoadComplete();
                    page--;
                    ToastUtils.showLong(R.string.error_item_show);
                }
            });
        }

    }

    /**
     * Shared end of every page request: it clears the guard, hides the footer and stops the
     * refresh spinner.
     */
    final void onLoadComplete() {
        loading = false;
        display.setLoadingFooter(false);
        display.hideRefreshing();
    }

    /**
     * Loads more only when no load is running and the last item is fully visible; with 12 items,
     * for example, that means position 11. The footer shows first and onLoadComplete hides it
     * again.
     */
    public void loadMoreIfAtEnd(LinearLayoutManager layoutManager, String id) {
        if (!loading
                && (layoutManager.findLastCompletelyVisibleItemPosition()
                == (layoutManager.getItemCount() - 1))) {
            display.setLoadingFooter(true);
            loadComments(false, display.commentType, id);
        }
    }

    public void openPersonPage(Context context, String uid) {
        if (!TextUtils.isEmpty(uid)) {
            display.startActivity(ItemShowPersonActivity.newIntent(context, uid));
        }
    }

    /**
     * A logged-out user goes to sign-in with the comment id. Tapping one's own comment stores it
     * and opens the options dialog. Tapping anyone else's comment makes that user the reply target
     * and changes the hint. If there is no current account uid, nothing happens.
     */
    public void onCommentClick(String uid, String name, Comment comment) {
        if (!AccountManager.isLoggedIn()) {
            SignInActivity.start(display.getContext(), "itemshow_comment_click", comment.id);
        } else {
            Account account = AccountManager.getInstance().getCurrentAccount();
            if (account == null || TextUtils.isEmpty(account.uId)) {
                return;
            }
            if (account.uId.equals(uid)) {
                this.selectedComment = comment;
                display.showOptionsDialog();
            } else {
                this.pendingReplyTo = uid;
                display.setCommentHint(name);
            }
        }
    }

    public void submitComment(String itemShowId) {
        DaldeRioAnalytics.actionNamed("comment").send();
        // Refuses a second post while one is still being sent.
        if (submitting) {
            ToastUtils.showShortCentered(R.string.input_is_invalid);
            return;
        }

        if (!AccountManager.isLoggedIn()) {
            SignInActivity.start(display, "itemshow_all_comment", itemShowId);
        } else {
            // The activity has already trimmed the text. More than 80 characters is refused with a
            // message that names the limit.
            String content = display.getCommentText();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShortCentered(R.string.empty_comment);
            } else if (content.length() > 80) {
                ToastUtils.showCenteredText(
                        display.getResources().getString(R.string.exceed_comment, 80)
                );
            } else {
                // Set before the request so repeated sends are refused; the callbacks below reset
                // it.
                submitting = true;
                JSONObject body = new JSONObject();
                try {
                    body.put("content", content);
                    // A pending reply target goes into the body as to_user, so the post becomes a
                    // reply.
                    if (!TextUtils.isEmpty(pendingReplyTo)) {
                        body.put("to_user", pendingReplyTo);
                    } else {
                        body.put("to_user", null);
                    }
                } catch (JSONException ignored) {
                }
                // The body goes out as a JSON string holding content and, for replies, to_user.
                repository.getWrapped().commentItemShow(
                        itemShowId, body.toString(),
                        new MomosoApiCallback<ItemShowCommentResp>(display) {

                            @Override
                            public void onSuccess(@NonNull ItemShowCommentResp data,
                                                  Response response) {
                                // Only an ok response clears the input and the reply target,
                                // hides the keyboard and adds the comment. submitting is reset in
                                // either case.
                                if (data.isOk()) {
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    // Clearing the reply target and restoring the default hint
                                    // puts the input back to plain commenting.
                                    pendingReplyTo = null;
                                    display.mCommentInput.setHint(R.string.hint_write_comment);
                                    display.setCommentText("");
                                    display.hideKeyboard();
                                    // The comment returned by the server is added to the list
                                    // without a reload.
                                    display.addComment(data.comment);
                                }
                                submitting = false;
                            }

                            @Override
                            public void onFailed(@NonNull ItemShowCommentResp data,
                                                 Response response) {
                                submitting = false;
                            }

                            @Override
                            public void onNetworkFailure(RetrofitError error) {
                                if (isDestroyed()) {
                                    return;
                                }
                                submitting = false;
                            }
                        }
                );
            }
        }

    }

    /**
     * Does nothing when no comment is selected. A second delete while one is running shows a toast
     * instead, and a logged-out user goes to sign-in with the comment's id.
     */
    public void deleteComment() {
        if (selectedComment != null) {
            if (deleting) {
                ToastUtils.showShortCentered(R.string.input_is_invalid);
            } else if (!AccountManager.isLoggedIn()) {
                SignInActivity.start(display, "delete_comment", selectedComment.id);
            } else {
                deleting = true;
                repository.getWrapped().deleteCommentOfItemShow(
                        selectedComment.id,
                        new MomosoApiCallback<BaseResponse>(display) {
                            @Override
                            public void onSuccess(@NonNull BaseResponse data, Response response) {
                                if (data.isOk()) {
                                    if (isDestroyed()) return;
                                    // Removes whatever selectedComment holds when the response
                                    // arrives.
                                    display.removeComment(selectedComment);
                                }
                                deleting = false;
                            }

                            @Override
                            public void onFailed(@NonNull BaseResponse data, Response response) {
                                deleting = false;
                            }

                            @Override
                            public void onNetworkFailure(RetrofitError error) {
                                deleting = false;
                            }
                        }
                );
            }
        }
    }
}
