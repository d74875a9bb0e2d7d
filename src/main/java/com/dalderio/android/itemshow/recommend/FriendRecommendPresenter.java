/*
 * Loads pages of hot users for FriendRecommendActivity and pushes results, counts, errors and
 * loading state back to it. Paging works by cursor: each page of 10 starts after the uId of the
 * last user already received, and a refresh clears the cursor. A refresh fetches a page, then the
 * contact-based friends-to-follow count, and only that second request ends the loading state; a
 * load-more ends it after the page alone. Every callback checks isDestroyed before touching the
 * display. The presenter is registered on the default EventBus between onCreate and release to
 * show follow messages.
 */
package com.dalderio.android.itemshow.recommend;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import com.dalderio.android.R;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.itemshow.contact.ContactFriendActivity;
import com.dalderio.android.itemshow.contact.ContactUploader;
import com.dalderio.android.itemshow.contact.UploadContactActivity;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.itemshow.event.FollowingStatusChangedEvent;
import com.dalderio.android.itemshow.person.ItemShowPersonActivity;
import com.dalderio.android.itemshow.resp.FriendsToFollowCountResp;
import com.dalderio.android.user.UsersResponse;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FriendRecommendPresenter
        extends ActivityPresenter<FriendRecommendActivity, RetrofitRepoWrapper<ItemShowAPI>> {
    /**
     * Guards load-more: set in loadMoreIfAtEnd and cleared on every outcome, so scroll events
     * during a fetch start no second request. Refreshes never set it.
     */
    boolean loading = false;
    /**
     * The uId of the last user received; null means the next request starts from the first page.
     */
    String nextCursor;

    public FriendRecommendPresenter(FriendRecommendActivity activity,
                                    RetrofitRepoWrapper<ItemShowAPI> repo) {
        super(activity, repo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive follow events; release unregisters, so
        // events stop reaching a released presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void release() {
        EventBus.getDefault().unregister(this);
        super.release();
    }

    // Loads the next page of hot users after nextCursor; a refresh starts over and then reloads the contact count
    public void loadUsers(final boolean isRefresh) {
        if (isRefresh) {
            nextCursor = null;
        }
        // Page size is fixed at 10, with nextCursor as the start point.
        repository.getWrapped().loadHotUsers(10, nextCursor, new MomosoApiCallback<UsersResponse>() {
            @Override
            public void onSuccess(@NonNull UsersResponse resp, Response rawResp) {
                if (!isDestroyed()) {
                    // An empty page leaves both the cursor and the shown list unchanged. For
                    // example, a page whose last user has uId "u9" makes the next load-more
                    // request start after "u9".
                    if (resp.mUsers.size() > 0) {
                        nextCursor = resp.mUsers.get(resp.mUsers.size() - 1).uId;
                        display.showUsers(isRefresh, resp.mUsers);
                    }
                    // On refresh the loading state stays on until the count request finishes, so
                    // the spinner covers both calls.
                    if (isRefresh) {
                        loadFriendsToFollowCount();
                    } else {
                        loading = false;
                        display.setLoadingMore(false);
                        display.stopRefreshing();
                    }
                }
            }

            @Override
            public void onFailed(@NonNull UsersResponse resp, Response rawResp) {
                if (!isDestroyed()) {
                    loading = false;
                    display.setLoadingMore(false);
                    display.stopRefreshing();
                    // Prefers the server's error text and falls back to the generic error string.
                    display.showToast(resp.hasError()
                            ? resp.getError()
                            : display.getString(R.string.error));
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (!isDestroyed()) {
                    loading = false;
                    display.setLoadingMore(false);
                    display.stopRefreshing();
                    display.showToast(display.getString(R.string.network_error));
                }
            }
        });
    }

    final void loadFriendsToFollowCount() {
        // Asks for the count of contact-based friends to follow; every outcome clears the loading
        // state, because the refresh path left it on.
        repository.getWrapped().getFriendsToFollowCount("contact",
                new MomosoApiCallback<FriendsToFollowCountResp>() {
            @Override
            public void onSuccess(@NonNull FriendsToFollowCountResp resp, Response response) {
                if (!isDestroyed()) {
                    loading = false;
                    display.setLoadingMore(false);
                    display.stopRefreshing();
                    display.showCount(resp.count);
                }
            }

            @Override
            public void onFailed(@NonNull FriendsToFollowCountResp resp, Response response) {
                if (!isDestroyed()) {
                    loading = false;
                    display.setLoadingMore(false);
                    display.stopRefreshing();
                    display.showToast(resp.hasError()
                            ? resp.getError()
                            : display.getString(R.string.error));
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (!isDestroyed()) {
                    loading = false;
                    display.setLoadingMore(false);
                    display.stopRefreshing();
                    display.showToast(display.getString(R.string.network_error));
                }
            }
        });
    }

    public void loadMoreIfAtEnd(LinearLayoutManager layoutManager) {
        // Fires only when the last adapter position is fully visible. With 25 items, that is when
        // position 24 is completely on screen.
        if (!loading && (layoutManager.findLastCompletelyVisibleItemPosition()
                == (layoutManager.getItemCount() - 1))) {
            // The flag is set before the request starts, so repeated scroll callbacks see it and
            // return at once.
            loading = true;
            display.setLoadingMore(true);
            loadUsers(false);
        }
    }

    public void openContactFriends(Context context) {
        // Users whose contacts are already uploaded go straight to the contact friends list;
        // others go first to the upload screen.
        if (ContactUploader.getInstance().hasUploaded()) {
            ContactFriendActivity.start(context);
        } else {
            UploadContactActivity.start(context);
        }
    }

    public void openPersonPage(Context context, String uid) {
        context.startActivity(ItemShowPersonActivity.newIntent(context, uid));
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // 事件处理
    //////////////////////////////////////////////////////////////////////////////////////////
    public void onEventMainThread(FollowingStatusChangedEvent event) {
        // Only events for a new follow show their message in the footer; unfollow events are
        // ignored.
        if (!isDestroyed() && event.following) {
            display.showFooterMessage(event.message);
        }
    }
}
