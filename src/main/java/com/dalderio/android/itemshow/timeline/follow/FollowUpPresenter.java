/*
 * Handles following and unfollowing the user shown in one row, with FollowUpDisplay as its button.
 * bind stores the user and the following flag, then binds the display, hiding the button for the
 * current user. A click reaches performFollowToggle, which sends signed-out users to sign-in,
 * ignores taps while a request is pending, switches the button at once and then calls follow or
 * unfollow on UserAPI. The Retrofit callbacks compare the captured uId with the presenter's user
 * when the response arrives. An older response therefore does not change a row rebound to another
 * user, while a successful one still posts FollowingStatusChangedEvent.
 */
package com.dalderio.android.itemshow.timeline.follow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.base.BasePresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.ItemShowHelper;
import com.dalderio.android.itemshow.event.FollowingStatusChangedEvent;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.user.User;
import com.dalderio.android.user.UserAPI;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowUpPresenter implements BasePresenter<FollowUpDisplay,
    RetrofitRepoWrapper<UserAPI>> {

    /**
     * Replaced on every bind; the callbacks read these fields when the response arrives, not when
     * the request was sent.
     */
    User user;
    boolean following;
    FollowUpDisplay display = new FollowUpDisplay(this);

    private RetrofitRepoWrapper<UserAPI> apiRepo;

    public FollowUpPresenter() {
        apiRepo = MomosoApiService.createRepository(UserAPI.class, getClass().getName());
    }

    public void bind(TextView view, User user, boolean isFollowing, boolean hideWhenUnfollowed) {
        this.user = user;
        this.following = isFollowing;
        display.bind(view, ItemShowHelper.isCurrentUser(user.uId), isFollowing, hideWhenUnfollowed);
    }

    void performFollowToggle(final boolean hideWhenUnfollowed) {
        DaldeRioAnalytics.actionNamed("follow_click").send();
        // Without a user or a login nothing is sent; sign-in opens with the source "follow" only
        // if the view still yields a context.
        if (user == null || !AccountManager.isLoggedIn()) {
            Context context = display.getContext();
            if (context != null) SignInActivity.start(context, "follow", null);
            return;
        }

        // At most one request per bound view: a second tap before clearLoading is dropped.
        if (display.isLoading()) {
            return;
        }

        // Snapshot of the target; if the row is rebound to another user before the reply, the
        // checks below fail and only the event is posted.
        final String uId = user.uId;
        display.markLoading();
        if (following) {        // remove follow relationship
            // Optimistic: the button shows Follow before the server answers, and for the same user
            // a failure or a non-ok body puts Following back.
            display.resetState();
            // unfollow
            DaldeRioAnalytics.actionNamed("unfo").put("targetUserId", uId).send();
            apiRepo.getWrapped().unfollow(uId, new Callback<BaseResponse>() {
                @Override public void success(BaseResponse baseResponse, Response response) {
                    onResponse(baseResponse, response);
                }

                @Override public void failure(RetrofitError error) {
                    if (TextUtils.equals(user.uId, uId)) {
                        DaldeRioAnalytics.actionNamed("unfo").put("targetUserId", uId).fail().send();
                        display.showFollowingState();
                        display.clearLoading();
                    }
                }

                public void onResponse(BaseResponse baseResponse, Response response) {
                    if (baseResponse != null && baseResponse.isOk()) {
                        // Posted for any ok reply, even after a rebind, so other screens learn of
                        // the change.
                        EventBus.getDefault().post(new FollowingStatusChangedEvent(false, uId));
                        if (TextUtils.equals(user.uId, uId)) {
                            following = false;
                            user.isFollowing = following;
                        }
                    } else if (TextUtils.equals(user.uId, uId)) {
                        display.showFollowingState();
                    }

                    // 这里为什么会存在不相同的情况？
                    if (TextUtils.equals(user.uId, uId)) {
                        DaldeRioAnalytics.actionNamed("unfo").put("targetUserId", uId).succeed().send();
                        display.clearLoading();
                    }
                }
            });
        } else {                // follow
            display.showFollowingState();
            // follow
            DaldeRioAnalytics.actionNamed("follow").put("targetUserId", uId).send();
            apiRepo.getWrapped().follow(uId, new Callback<BaseResponse>() {
                @Override public void success(BaseResponse baseResponse, Response response) {
                    onResponse(baseResponse, response);
                }

                @Override public void failure(RetrofitError error) {
                    if (TextUtils.equals(user.uId, uId)) {
                        DaldeRioAnalytics.actionNamed("follow").put("targetUserId", uId).fail().send();
                        display.resetState();
                        display.clearLoading();
                    }
                }

                public void onResponse(BaseResponse baseResponse, Response response) {
                    if (null != baseResponse && baseResponse.isOk()) {
                        // Local state flips only while the presenter still holds this user; the
                        // event below is posted either way.
                        if (TextUtils.equals(user.uId, uId)) {
                            following = true;
                            user.isFollowing = following;

                            // Example: with hideWhenUnfollowed false and the view still alive, a
                            // successful follow fades the button out. This matches bind, which
                            // hides the buttons of followed users in that mode.
                            if (!hideWhenUnfollowed && display.isBound()) {
                                display.fadeOut();
                            }
                        }

                        EventBus.getDefault().post(new FollowingStatusChangedEvent(true, uId));
                    } else if (TextUtils.equals(user.uId, uId)) {
                        display.resetState();
                    }

                    if (TextUtils.equals(user.uId, uId)) {
                        DaldeRioAnalytics.actionNamed("follow").put("targetUserId", uId).succeed().send();
                        // Releases the tap guard; after a rebind, the new bind has already reset
                        // the flag.
                        display.clearLoading();
                    }
                }
            });
        }
    }

}
