/*
 * Loads and shows a paged list of users for UserListActivity: followers, followings or likers,
 * each fetched through the wrapped ItemShowAPI. Results go to the activity, and errors are shown
 * as toasts. A page counter and a loading flag are shared by loadUsers and loadMoreIfAtBottom, so
 * a scroll cannot start a new request while one is running, and a failed page is asked for again
 * next time. The presenter is on EventBus from onCreate until release. Following-status events
 * that arrive in that time are stored, then applied as a user filter on the next onResume.
 */
package com.dalderio.android.itemshow.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.itemshow.event.FollowingStatusChangedEvent;
import com.dalderio.android.itemshow.resp.LikeByResp;
import com.dalderio.android.user.User;
import com.dalderio.android.user.UsersResponse;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserListPresenter
        extends ActivityPresenter<UserListActivity, RetrofitRepoWrapper<ItemShowAPI>> {
    /**
     * Index of the next page to request. It starts at 0 and goes up by one with every request
     * sent, and goes back down by one when a request fails.
     */
    private int page = 0;
    /**
     * True from the start of a load until a callback clears it. loadMoreIfAtBottom does nothing
     * while it is set. Callbacks that run after the presenter is destroyed leave it unchanged.
     */
    boolean loading = false;

    /**
     * Holds the user id from the latest FollowingStatusChangedEvent seen while the list shows
     * followings. An empty string means nothing is pending.
     */
    private String pendingUserId = "";
    public UserListPresenter(UserListActivity display,
                             RetrofitRepoWrapper<ItemShowAPI> repository) {
        super(display, repository);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onEventMainThread receives FollowingStatusChangedEvent. It is paired with the
        // unregister in release.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void release() {
        // Stops the default bus from delivering events to this presenter once it is released.
        EventBus.getDefault().unregister(this);
        super.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events only store the id. The list is filtered here when the activity resumes, and the
        // id is then cleared so each stored id is applied once.
        if (!TextUtils.isEmpty(pendingUserId)) {
            display.filterUsers(pendingUserId);
            pendingUserId = "";
        }
    }

    /**
     * Sends the current page and post-increments it, so page always names the next page to ask
     * for. For example, with page at 2, page 2 is requested and page becomes 3; a failure brings
     * it back to 2, so the next call asks for page 2 again. userId is passed as the only id
     * argument of each API call, and refreshing is passed on to showUsers.
     */
    public void loadUsers(final boolean refreshing,
                          final UserListActivity.UserType whatUsers,
                          String userId) {
        // A refresh starts again from the first page, whatever the scroll position was.
        if (refreshing) page = 0;
        loading = true;
        switch (whatUsers) {
            case FOLLOWERS:
                repository.getWrapped().getFollowersOfUser(userId, page++,
                    new MomosoApiCallback<UsersResponse>() {
                        @Override
                        public void onSuccess(@NonNull UsersResponse response,
                                              Response retrofitResponse) {
                            // The callback runs after the request finishes and may come after the
                            // presenter is destroyed. This guard stops it from touching the
                            // display then, so page and loading are also left as they were.
                            if (!UserListPresenter.this.isDestroyed()) {
                                UserListPresenter.this.loading = false;
                                display.setLoadingState(false);
                                display.stopRefreshing();
                                List<User> users = response.mUsers;
                                display.showUsers(refreshing, users);
                            }
                        }

                        @Override
                        public void onFailed(@NonNull UsersResponse response,
                                              Response retrofitResponse) {
                            if (!UserListPresenter.this.isDestroyed()) {
                                UserListPresenter.this.loading = false;
                                display.setLoadingState(false);
                                display.stopRefreshing();
                                // Undoes the post-increment from the request, so the page that
                                // failed is the one asked for next.
                                UserListPresenter.this.page--;
                                // A server-supplied error message is shown if there is one;
                                // otherwise the generic server-failure string is used.
                                final String error = response.hasError() ? response.getError()
                                                                         : display.getString(
                                                R.string.feedback_load_from_server_failed);
                                ToastUtils.showShort(error);
                            }
                        }

                        @Override
                        public void onNetworkFailure(RetrofitError error) {
                            if (!UserListPresenter.this.isDestroyed()) {
                                UserListPresenter.this.loading = false;
                                // A network failure also gives back the page number, just as a
                                // server failure does.
                                UserListPresenter.this.page--;
                                display.setLoadingState(false);
                                display.stopRefreshing();
                                ToastUtils.showShort(R.string.feedback_load_from_network_failed);
                            }
                        }
                    });
                break;
            // Same handling as FOLLOWERS, against the followings endpoint.
            case FOLLOWING:
                repository.getWrapped().getFollowingsOfUser(userId, page++,
                    new MomosoApiCallback<UsersResponse>() {
                        @Override
                        public void onSuccess(@NonNull UsersResponse response,
                                              Response retrofitResponse) {
                            if (!UserListPresenter.this.isDestroyed()) {
                                UserListPresenter.this.loading = false;
                                display.setLoadingState(false);
                                display.stopRefreshing();
                                List<User> users = response.mUsers;
                                display.showUsers(refreshing, users);
                            }
                        }

                        @Override
                        public void onFailed(@NonNull UsersResponse response,
                                              Response retrofitResponse) {
                            if (!UserListPresenter.this.isDestroyed()) {
                                UserListPresenter.this.loading = false;
                                UserListPresenter.this.page--;
                                display.setLoadingState(false);
                                display.stopRefreshing();
                                final String error = response.hasError() ? response.getError()
                                                                         : display.getString(
                                                R.string.feedback_load_from_server_failed);
                                ToastUtils.showShort(error);
                            }
                        }

                        @Override
                        public void onNetworkFailure(RetrofitError error) {
                            if (!UserListPresenter.this.isDestroyed()) {
                                UserListPresenter.this.loading = false;
                                UserListPresenter.this.page--;
                                display.setLoadingState(false);
                                display.stopRefreshing();
                                ToastUtils.showShort(R.string.feedback_load_from_network_failed);
                            }
                        }
                    });
                break;
            // Same page and flag handling, but the response type is LikeByResp and the users are
            // read from its likeByUsers list.
            case LIKED:
                repository.getWrapped().getUsersWhoLikesItemShow(userId, page++,
                    new MomosoApiCallback<LikeByResp>() {
                        @Override
                        public void onSuccess(@NonNull LikeByResp likeByResp,
                                              Response response) {
                            if (!UserListPresenter.this.isDestroyed()) {
                                UserListPresenter.this.loading = false;
                                display.setLoadingState(false);
                                display.stopRefreshing();
                                ArrayList<User> likeByUsers = likeByResp.likeByUsers;
                                display.showUsers(refreshing, likeByUsers);
                            }
                        }

                        @Override
                        public void onFailed(@NonNull LikeByResp likeByResp,
                                              Response response) {
                            if (!UserListPresenter.this.isDestroyed()) {
                                UserListPresenter.this.loading = false;
                                UserListPresenter.this.page--;
                                display.setLoadingState(false);
                                display.stopRefreshing();
                                final String message = likeByResp.hasError() ?
                                                       likeByResp.getError()
                                                                             :
                                                       display.getString(
                                                R.string.feedback_load_from_server_failed);
                                ToastUtils.showShort(message);
                            }
                        }

                        @Override
                        public void onNetworkFailure(RetrofitError error) {
                            if (!UserListPresenter.this.isDestroyed()) {
                                UserListPresenter.this.loading = false;
                                UserListPresenter.this.page--;
                                display.setLoadingState(false);
                                display.stopRefreshing();
                                ToastUtils.showShort(R.string.feedback_load_from_network_failed);
                            }
                        }
                    });
                break;
            default:
                break;
        }
    }

    /**
     * Loads the next page only when no load is running and the last completely visible row is the
     * last item. For example, with 20 items and row 19 fully visible, 19 equals 20 - 1, so a load
     * starts. With an empty adapter, RecyclerView reports NO_POSITION (-1), which also equals 0 -
     * 1, so a load starts then too.
     */
    public void loadMoreIfAtBottom(LinearLayoutManager layoutManager,
                                   UserListActivity.UserType whatUsers,
                                   String userId) {
        if (!loading) {
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                // Turns on the loading indicator before the request. Every callback path that runs
                // while the presenter is not destroyed turns it off again.
                display.setLoadingState(true);
                loadUsers(false, whatUsers, userId);
            }
        }
    }

    /**
     * Opens the person screen for userId, using the caller's context to start the activity.
     */
    public void openUserPage(Context context, String userId) {
        Intent intent = ItemShowPersonActivity.newIntent(context, userId);
        context.startActivity(intent);
    }

    /**
     * EventBus runs this on the main thread because of its onEventMainThread name. Events are
     * ignored unless the list shows followings, and a newer event overwrites an older one that was
     * not yet applied.
     */
    public void onEventMainThread(FollowingStatusChangedEvent event) {
        if (!isDestroyed()) {
            if (display.userType == UserListActivity.UserType.FOLLOWING) {
                pendingUserId = event.message;
            }
        }
    }
}
