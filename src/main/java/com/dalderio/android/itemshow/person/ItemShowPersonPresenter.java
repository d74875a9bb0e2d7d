/*
 * Drives the person page fragment: it loads the author's social info and a paged item-show
 * timeline through two Retrofit repositories and pushes results, errors and loading states to the
 * fragment held as display. It subscribes to EventBus from onCreateView to onDestroyView, so
 * profile, delete, post, follow and comment events only reach it while the view exists. Paging
 * state in page, pageCount, totalCount and loading is shared between loadTimeline,
 * loadMoreIfNeeded and canLoadMore. The remaining methods start other screens from a given
 * context.
 */
package com.dalderio.android.itemshow.person;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import com.dalderio.android.R;

import com.dalderio.android.account.profile.ProfileChangeEvent;
import com.dalderio.android.account.profile.ProfileChangeEvent$Type;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.distribution.FansGroupActivity;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.item.GalleryActivity;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.itemshow.event.FollowingStatusChangedEvent;
import com.dalderio.android.itemshow.event.ItemShowCommentChangedEvent;
import com.dalderio.android.itemshow.event.ItemShowDeleteEvent;
import com.dalderio.android.itemshow.post.ItemShowPostSuccessEvent;
import com.dalderio.android.itemshow.resp.ItemShowsResp;
import com.dalderio.android.profile.ProfileModifyActivity;
import com.dalderio.android.user.UserAPI;
import com.dalderio.android.user.UserResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ItemShowPersonPresenter extends FragmentPresenter<ItemShowPersonFragment,
        RetrofitRepoWrapper<ItemShowAPI>> {

    /**
     * Index of the next page to request. It advances when the request is sent and steps back if
     * the request fails.
     */
    private int page = 0;
    /**
     * Number of pages derived from totalCount with a divisor of five; zero until the first
     * successful timeline load.
     */
    int pageCount;
    int totalCount;
    /**
     * True while a timeline request is in flight, so scrolling does not start a second page
     * request.
     */
    boolean loading;
    /**
     * Separate repository for user calls, since the constructor's repository is typed to
     * ItemShowAPI.
     */
    private RetrofitRepoWrapper<UserAPI> userRepo = MomosoApiService.createRepository(UserAPI
            .class, getClass().getName());

    public ItemShowPersonPresenter(ItemShowPersonFragment owner,
                                   RetrofitRepoWrapper<ItemShowAPI> repository) {
        super(owner, repository);
    }

    @Override protected void onCreateView(View view) {
        super.onCreateView(view);
        EventBus.getDefault().register(this);
    }

    @Override protected void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onEventMainThread(ProfileChangeEvent event) {
        if (!isViewActive()) return;
        // The event type is a string compared with the name of the id constant; only that kind of
        // change reloads the page, through the fragment's retry handler.
        if (event.type.equals(ProfileChangeEvent$Type.id.name())) {
            display.onRetryClick(null);
        }
    }

    public void onEventMainThread(ItemShowDeleteEvent event) {
        if (event.itemShow != null) {
            display.removeShow(event.itemShow);
        }
    }

    public void onEventMainThread(ItemShowPostSuccessEvent event) {
        if (null == event || null == event.itemShow || !isViewActive()) return;
        display.updateShow(event.itemShow);
    }

    public void onEventMainThread(FollowingStatusChangedEvent event) {
        display.updateFollowCount(event.following);
    }

    public void onEventMainThread(ItemShowCommentChangedEvent event) {
        if (!isViewActive()) return;
        display.onCommentChanged(event);
    }

    void loadSocialInfo(String authorId) {
        // The controller's loading, content and error states follow this request; on a server
        // failure the server's own error text is shown when present, otherwise the generic error
        // string.
        display.getLceeController().showLoading();
        userRepo.getWrapped().getSocialInfo(authorId, new MomosoApiCallback<UserResponse>() {
            @Override
            public void onSuccess(@NonNull UserResponse resp, Response response) {
                if (!isViewActive()) return;
                display.getLceeController().showContent();
                display.setUser(resp.user);
            }

            @Override
            public void onFailed(@NonNull UserResponse resp, Response response) {
                if (!isViewActive()) return;
                display.getLceeController().showError();
                ToastUtils.showLong(resp.hasError() ? resp.getError() : display.getString(R.string.error));
            }

            @Override public void onNetworkFailure(RetrofitError error) {
                if (!isViewActive()) return;
                display.getLceeController().showError();
                ToastUtils.showLong(R.string.toast_network_error);
            }
        });
    }

    void loadTimeline(final boolean refresh, String authorId) {
        // A refresh restarts from page 0; the post-increment below sends the current index and
        // advances it at once, and both failure paths step it back so the same page is asked for
        // again.
        if (refresh) page = 0;
        loading = true;
        // The 5 passed here is the same divisor used to compute pageCount below.
        repository.getWrapped().getTimelineOfAuthor(authorId, page++, 5, 10,
                new MomosoApiCallback<ItemShowsResp>() {
                    @Override
                    public void onSuccess(@NonNull ItemShowsResp resp, Response response) {
                        if (!isViewActive()) return;
                        loading = false;
                        display.stopRefreshing();
                        totalCount = resp.getTotal();
                        // Rounds up so a partial last page counts: 12 items give 12 / 5 = 2.4, so
                        // pageCount is 3.
                        pageCount = (int) Math.ceil(totalCount * 1.0 / 5.0);
                        display.onTimelineLoaded(refresh, resp.getTotalLikes(), resp.getTotal(),
                                resp.getItemShows());
                    }

                    @Override
                    public void onFailed(@NonNull ItemShowsResp resp, Response response) {
                        if (!isViewActive()) return;
                        loading = false;
                        page--;
                        display.stopRefreshing();
                        ToastUtils.showLong(resp.hasError() ? resp.getError() : display.getString
                                (R.string.error));
                    }

                    @Override public void onNetworkFailure(RetrofitError error) {
                        if (!isViewActive()) return;
                        loading = false;
                        page--;
                        display.stopRefreshing();
                        ToastUtils.showLong(R.string.toast_network_error);
                    }
                });
    }

    void openFollowing(Context ctx, String userId) {
        ctx.startActivity(UserListActivity.newIntent(ctx, UserListActivity.UserType.FOLLOWING,
                userId));
    }

    void openFollowers(Context ctx, String userId) {
        ctx.startActivity(UserListActivity.newIntent(ctx, UserListActivity.UserType.FOLLOWERS,
                userId));
    }

    void loadMoreIfNeeded(LinearLayoutManager layoutManager, String authorId) {
        // Index of the last adapter item: with 6 items count is 5, and a load starts once the last
        // visible position reaches 5, no request is in flight and canLoadMore allows it.
        int count = layoutManager.getItemCount() - 1;
        int current = ViewHelper.findLastVisiblePosition(layoutManager, false);
        if (current >= count && !loading && canLoadMore())
            loadTimeline(false, authorId);
    }

    protected boolean canLoadMore() {
        // Allows loading while either count is still zero and otherwise until page reaches
        // pageCount: with pageCount 3, pages 0 to 2 are fetched and the check fails once page is
        // 3.
        return pageCount == 0 || totalCount == 0 || page < pageCount;
    }

    void openProfileEditor(Context ctx) {
        ProfileModifyActivity.start(ctx);
    }

    void openGallery(Context ctx, String url) {
        // The gallery takes a list, so the single image URL is wrapped in a one-element list.
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add(url);
        ctx.startActivity(GalleryActivity.createIntent(ctx, imgs));
    }

    void openFansGroup(Context ctx) {
        FansGroupActivity.start(ctx);
    }
}
