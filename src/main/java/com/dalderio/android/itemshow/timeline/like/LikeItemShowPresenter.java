/*
 * Likes or unlikes one item show with an optimistic update, using LikeItemShowDisplay as its
 * button. bind stores the id, count and liked flag and draws them. toggleLike sends signed-out
 * users to sign-in, ignores taps while a request is pending, snapshots the current values, flips
 * the liked flag and count locally and on screen, then calls likeItemShow or unlikeItemShow. On
 * failure the snapshot is restored, and on an ok reply ItemShowLikeStatusChangedEvent is posted.
 * The captured id is compared with the current one before the view is touched, so a row rebound in
 * the meantime keeps its own state.
 */
package com.dalderio.android.itemshow.timeline.like;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.base.BasePresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.itemshow.event.ItemShowLikeStatusChangedEvent;
import com.dalderio.android.log.DaldeRioAnalytics;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class LikeItemShowPresenter implements BasePresenter<LikeItemShowDisplay,
    RetrofitRepoWrapper<ItemShowAPI>> {

    LikeItemShowDisplay display = new LikeItemShowDisplay(this);

    private RetrofitRepoWrapper<ItemShowAPI> apiRepo;

    /**
     * Replaced on each bind; the callbacks compare their captured copy with it.
     */
    String itemShowId;

    boolean liked;
    private int likeCount;

    public LikeItemShowPresenter() {
        apiRepo = MomosoApiService.createRepository(ItemShowAPI.class, getClass().getName());
    }

    public void bind(TextView textView, String itemShowId, int likeCount, boolean liked) {
        this.itemShowId = itemShowId;
        this.liked = liked;
        this.likeCount = likeCount;

        display.bind(textView, liked, likeCount);
    }

    void toggleLike() {
        DaldeRioAnalytics.actionNamed("like_click").put("item_show_id", itemShowId).send();
        if (!AccountManager.isLoggedIn()) {
            Context context = display.getContext();
            if (context != null) {
                // The item id goes with the sign-in request.
                SignInActivity.start(context, "itemshow_like", itemShowId);
            }
            return;
        }

        if (display.isLoading()) {
            return;
        }
        display.markLoading();

        // These locals shadow the fields and hold the values to roll back to. Example: liked true
        // and count 5 become false and 4 on screen at once; if the request fails, the view and the
        // fields go back to 5 and liked.
        final String itemShowId = this.itemShowId;
        final int likeCount = this.likeCount;
        final boolean liked = this.liked;
        if (this.liked) {
            // dislike
            this.likeCount -= 1;
            this.liked = false;
            display.showCount(this.likeCount);
            display.showLikeState(this.liked);

            apiRepo.getWrapped().unlikeItemShow(itemShowId, new Callback<BaseResponse>() {
                @Override public void success(BaseResponse baseResponse, Response response) {
                    onResponse(baseResponse, response);
                }

                @Override public void failure(RetrofitError error) {
                    // Rolls back only while the view is alive and still bound to this item show;
                    // after a rebind, bind has already set the new row's values.
                    if (display.isBound() && TextUtils.equals(/* make sure the response is fresh */
                        LikeItemShowPresenter.this.itemShowId, itemShowId)) {
                        display.showCount(likeCount);
                        display.showLikeState(liked);
                        LikeItemShowPresenter.this.likeCount = likeCount;
                        LikeItemShowPresenter.this.liked = liked;
                        display.clearLoading();
                    }
                }

                public void onResponse(BaseResponse baseResponse, Response response) {
                    if (baseResponse != null && baseResponse.isOk()) {
                        // Posted for any ok reply, even when the row now shows another item show.
                        EventBus.getDefault().post(new ItemShowLikeStatusChangedEvent(itemShowId, false));
                    }

                    Timber.d("dislike success, item show = %s, copy = %s", LikeItemShowPresenter
                        .this.itemShowId, itemShowId);
                    if (TextUtils.equals(LikeItemShowPresenter.this.itemShowId, itemShowId)) {
                        // After a rebind, bind has already reset the flag, so only a reply for the
                        // same item releases it here.
                        display.clearLoading();
                    }
                }
            });
        } else {
            // like
            this.likeCount += 1;
            this.liked = true;
            display.showCount(this.likeCount);
            display.showLikeState(this.liked);

            apiRepo.getWrapped().likeItemShow(itemShowId, new Callback<BaseResponse>() {
                @Override public void success(BaseResponse baseResponse, Response response) {
                    onResponse(baseResponse, response);
                }

                @Override public void failure(RetrofitError error) {
                    if (display.isBound() && TextUtils.equals(/* make sure the response is fresh */
                        LikeItemShowPresenter.this.itemShowId, itemShowId)) {
                        display.showCount(likeCount);
                        display.showLikeState(liked);
                        LikeItemShowPresenter.this.likeCount = likeCount;
                        LikeItemShowPresenter.this.liked = liked;
                        display.clearLoading();
                    }
                }

                public void onResponse(BaseResponse baseResponse, Response response) {
                    if (baseResponse != null && baseResponse.isOk()) {
                        EventBus.getDefault().post(new ItemShowLikeStatusChangedEvent(itemShowId, true));
                    }
                    Timber.d("like success, item show = %s, copy = %s", LikeItemShowPresenter
                        .this.itemShowId, itemShowId);
                    if (TextUtils.equals(LikeItemShowPresenter.this.itemShowId, itemShowId)) {
                        display.clearLoading();
                    }
                }
            });
        }
    }
}
