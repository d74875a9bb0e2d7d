/*
 * Drives a paged item-show timeline for a TimeLineFragment: loadPage marks a request in flight and
 * calls the subclass's fetchTimeline, whose Retrofit callback lands in success or failure here.
 * handleResponse records the total and page size from the server, hands items to the display,
 * advances page and clears loading, so the load methods ignore calls while a request is pending.
 * Subclasses pick the endpoint and may hook onPageLoaded and onLoadCompleted. EventBus events
 * reach the display between onCreateView and onDestroyView.
 */
package com.dalderio.android.itemshow.timeline;

import android.os.Bundle;
import android.view.View;

import com.dalderio.android.R;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.itemshow.event.FollowingStatusChangedEvent;
import com.dalderio.android.itemshow.event.ItemShowCommentChangedEvent;
import com.dalderio.android.itemshow.event.ItemShowDeleteEvent;
import com.dalderio.android.itemshow.event.ItemShowLikeStatusChangedEvent;
import com.dalderio.android.itemshow.resp.ItemShowsResp;
import com.dalderio.android.itemshow.widget.LikedUserLayout;
import com.dalderio.android.widget.event.SwipeRefreshEvent;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public abstract class AbsTimelinePresenter extends FragmentPresenter<TimeLineFragment, RetrofitRepoWrapper<ItemShowAPI>> implements Callback {
    public enum ItemShowType {
        One, Two, Three
    }

    public enum Type {
        SOCIAL, SELECTED, HASH_TAG, USER
    }

    protected int page = 0;
    protected int pageSize = 10;
    /**
     * Passed to fetchTimeline on every call, not only the first; fixed when the presenter is
     * built.
     */
    protected int initialPageSize = LikedUserLayout.maxShowCount > 0 ? LikedUserLayout.maxShowCount : 10;

    /**
     * Both stay 0 until the first successful response; hasMorePages treats 0 as unknown and allows
     * loading.
     */
    protected int pageCount;
    protected int totalCount;

    protected boolean loading = false;

    public AbsTimelinePresenter(TimeLineFragment timelineFragment) {
        super(timelineFragment);

        // The fragment must carry arguments with a type key, otherwise construction fails before a
        // repository is created.
        Bundle args = timelineFragment.getArguments();
        if (args == null)
            throw new IllegalArgumentException("null arguments");

        if (!args.containsKey("type"))
            throw new IllegalArgumentException("no type in args");

        repository = MomosoApiService.createRepository(ItemShowAPI.class, getClass().getName());
    }

    /**
     * USER and null both fall through to SelectedTimelinePresenter.
     */
    public static AbsTimelinePresenter create(Type type, TimeLineFragment timelineFragment) {

        if (Type.SELECTED.equals(type))
            return new SelectedTimelinePresenter(timelineFragment);

        if (Type.SOCIAL.equals(type))
            return new SocialTimlinePresenter(timelineFragment);

        if (Type.HASH_TAG.equals(type))
            return new TagTimelinePresenter(timelineFragment);

        return new SelectedTimelinePresenter(timelineFragment);
    }


    @Override
    protected void onPause() {

        // Cancels image loads tagged for this timeline type, using the same tag that picassoTagOf
        // builds.
        Picasso.with(display.getContext()).cancelTag((Object) picassoTagOf(display.getTimelineType()));

        super.onPause();
    }

    protected abstract void fetchTimeline(int page, int count, int initialPageSize);

    public void loadNextPage() {
        if (loading)
            return;

        if (hasMorePages())
            loadPage(page);
    }

    public void reloadCurrentPage() {
        if (loading)
            return;

        loadPage(page);
    }

    @Override
    protected void onCreateView(View view) {
        super.onCreateView(view);
        // Registered only while the view exists, so the event handlers below run only between
        // onCreateView and onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroyView() {
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    protected void loadPage(int page) {

        // Without a display the call returns before setting loading, so no request starts and
        // later calls are not blocked.
        if (display == null)
            return;


        loading = true;
        // Only the first page shows the refresh spinner.
        display.setRefreshing(page == 0);

        Timber.d("mdisplay set is refreshing = %b", page == 0);

        fetchTimeline(page, pageSize, initialPageSize);
    }

    public void refresh() {
        // refresh will restart this timeline; ignored while a request is in flight
        if (loading)
            return;

        page = 0;
        loadPage(page);
    }

    public void onEventMainThread(ItemShowLikeStatusChangedEvent event) {

        if (isViewActive())
            display.onLikeStatusChanged(event);
    }

    public void onEventMainThread(ItemShowCommentChangedEvent event) {

        if (isViewActive())
            display.onCommentChanged(event);
    }

    public void onEventMainThread(FollowingStatusChangedEvent event) {
        if (isViewActive())
            display.onFollowingStatusChanged(event);
    }

    public void onEventMainThread(SwipeRefreshEvent event) {
        if (isViewActive())
            display.setRefreshEnabled(event.refreshing);
    }

    public void onEvent(ItemShowDeleteEvent event) {
        if (isViewActive())
            display.onItemShowDeleted(event);
    }

    protected boolean hasMorePages() {
        // True while the counts are unknown (0) or page is below pageCount; for example pageCount
        // 3 allows pages 0, 1 and 2.
        return pageCount == 0 || totalCount == 0 || page < pageCount;
    }

    @Override
    public void success(Object o, Response response) {
        handleResponse((ItemShowsResp) o, response);
    }

    public void handleResponse(ItemShowsResp itemShowsResp, Response response) {

        if (isViewActive()) {

            if (itemShowsResp != null && itemShowsResp.isOk()) {
                totalCount = itemShowsResp.getTotal();
                pageSize = itemShowsResp.getNumPerPage();
                // Page size follows the server's value; for example a total of 25 with 10 per page
                // gives ceil(2.5) = 3 pages.
                pageCount = (int) Math.ceil(1.0F * totalCount / pageSize);

                // The display and the hook see the page just loaded; the increment after them
                // points page at the next one.
                display.onItemsLoaded(page, pageCount, itemShowsResp.getItemShows());

                onPageLoaded(page, itemShowsResp);

                page++;
            } else {
                if (page == 0) {
                    display.getLceeController().showEmpty();
                }
            }

            display.setRefreshing(false);
            display.getLceeController().showContent();
            loading = false;

            // Receives the already incremented page, so 1 means the first page has just loaded;
            // after an unsuccessful response page is unchanged.
            onLoadCompleted(page);
        }
    }

    protected void onPageLoaded(int page, ItemShowsResp response) {

    }

    protected void onLoadCompleted(int page) {

    }


    @Override
    public void failure(RetrofitError retrofitError) {
        // page is not advanced on failure, so reloadCurrentPage retries the same page; only page 0
        // gets the error screen, and later pages get a toast.
        if (isViewActive()) {

            Timber.d(retrofitError.getMessage());
            loading = false;
            display.setRefreshing(false);
            if (page == 0) {
                display.getLceeController().showError();
            } else {
                ToastUtils.showShort(R.string.tips_impl_loading_more_error);
            }
        }
    }


    /**
     * Prefixes the enum name with a fixed string, giving each timeline type its own tag.
     */
    public static String picassoTagOf(Type type) {
        return "com.dalderio.android.itemshow.timeline.picassotag." + type.name();
    }

}
