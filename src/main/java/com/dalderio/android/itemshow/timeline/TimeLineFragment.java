/*
 * Shows a three-column grid of item shows for one timeline kind, which is picked by the "type"
 * argument that the static factory methods store. The presenter is built from those arguments. It
 * refreshes once when the view is created and again on each swipe, and the scroll listener asks it
 * for the next page when the list nears its end. onItemsLoaded receives each page: it either
 * replaces or appends items, then clears both loading states. The event and binding methods
 * forward to the adapter. The adapter and controller exist only after onViewCreated, and the
 * scroll listener is attached only between onResume and onPause.
 */
package com.dalderio.android.itemshow.timeline;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.lce.LceeController;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.itemshow.ItemShowHomeActivity;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.data.ItemShowBanner;
import com.dalderio.android.itemshow.data.ItemShowTagBoard;
import com.dalderio.android.itemshow.event.FollowingStatusChangedEvent;
import com.dalderio.android.itemshow.event.ItemShowCommentChangedEvent;
import com.dalderio.android.itemshow.event.ItemShowDeleteEvent;
import com.dalderio.android.itemshow.event.ItemShowLikeStatusChangedEvent;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.message.NewMessageEvent;
import com.dalderio.android.user.User;
import com.dalderio.android.widget.QuickReturnRecyclerOnScrollListener;
import com.dalderio.android.widget.layout.DragTopLayout;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.ColorProvider;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.SizeProvider;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import timber.log.Timber;

public class TimeLineFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * TimeLineFragment$$ViewInjector fills these two fields and fails if either id is missing from
     * the inflated layout.
     */
    @InjectView(R.id.main_recycler) RecyclerView mainRecycler;
    @InjectView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Switches between the content, loading and error views, with swipeRefreshLayout as the
     * content. It is null until onViewCreated.
     */
    private LceeController lceeController;
    /**
     * This is null until onViewCreated, which is why every forwarding method checks it first.
     */
    TimelineAdapter adapter;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * The grid layout manager for mainRecycler: three spans, with each position's span size taken
     * from the adapter.
     */
    GridLayoutManager adapterPlaceholder;
    /**
     * This is read from the host activity in onActivityCreated and may be null, so the scroll
     * listener checks it before use.
     */
    DragTopLayout dragTopLayout;
    /**
     * Set true when a next page is requested and reset in onItemsLoaded, so scrolling cannot
     * request the same page again while it is loading.
     */
    boolean loadingMore;

    @Override
    protected FragmentPresenter createPresenter() {
        // Builds the presenter through buildPresenter, which rejects missing arguments.
        return buildPresenter();
    }

    /**
     * Like the other forwarding methods, this drops the data when it is called before the adapter
     * exists.
     */
    public void setBanners(final ArrayList<ItemShowBanner> banners) {
        if (adapter != null) adapter.setBanners(banners);
    }

    public void setTagBoards(final ArrayList<ItemShowTagBoard> tagBoards) {
        if (adapter != null) adapter.setTagBoards(tagBoards);
    }

    public void bindUser(final User user) {
        if (adapter != null) adapter.setHotUser(user);
    }

    public void bindFollowingUser(final User user) {
        if (adapter != null) adapter.updateHotUser(user);
    }

    /**
     * on unread message detected
     *
     * @param event new message
     */
    public void onNewMessage(final NewMessageEvent event) {
        if (adapter != null) adapter.setUnreadMessage(event);
    }

    /**
     * get controller
     *
     * @return reference
     */
    public LceeController getLceeController() {
        return lceeController;
    }

    /**
     * update itemshow
     *
     * @param itemShow item show
     */
    void updateItemShow(final ItemShow itemShow) {
        if (adapter != null) {
            adapter.addItemShow(itemShow);
        }
    }

    /**
     * clear unread message
     */
    public void clearUnreadMessage() {
        if (adapter != null) adapter.clearUnreadMessage();
    }

    /**
     * if is full span
     *
     * @param position position
     * @return true for is full item
     */
    public boolean isFullSpan(final int position) {
        // Returns false until the adapter exists, and otherwise whatever adapter.hasViewType
        // reports for the position.
        return (adapter != null) && adapter.hasViewType(position);
    }

    /**
     * on comment notify
     *
     * @param event comment notify
     */
    void onCommentChanged(final ItemShowCommentChangedEvent event) {
        if (adapter != null) {
            adapter.onItemShowCommentChanged(event);
        }
    }

    /**
     * when itemshow like status changed
     *
     * @param event event
     */
    void onLikeStatusChanged(final ItemShowLikeStatusChangedEvent event) {
        if (adapter != null) {
            adapter.onItemShowLikeStatusChanged(event);
        }
    }

    /**
     * when user following changed status changed
     *
     * @param event following status event
     */
    void onFollowingStatusChanged(final FollowingStatusChangedEvent event) {
        if (adapter != null) {
            adapter.onFollowingStatusChanged(event);
        }
    }

    /**
     * when itemshow deleted
     *
     * @param event event
     */
    void onItemShowDeleted(final ItemShowDeleteEvent event) {
        if (adapter != null) {
            // The adapter removes the ItemShow carried by the event.
            adapter.removeItemShow(event.itemShow);
        }
    }

    /**
     * get current user
     *
     * @return hot user，可能为 null
     */
    User getCurrentUser() {
        // Yields null both when the view has not been created yet and when the adapter holds no
        // hot user.
        return (adapter == null || adapter.getHotUser() == null) ? null : adapter.getHotUser();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * get timeline type
     *
     * @return type
     */
    AbsTimelinePresenter.Type getTimelineType() {
        // Enum valueOf throws if the "type" argument is absent or is not a Type name. This also
        // throws if the fragment has no arguments at all.
        final String timelineType = getArguments().getString("type");
        return AbsTimelinePresenter.Type.valueOf(timelineType);
    }

    /**
     * get itemshow type
     *
     * @return type
     */
    AbsTimelinePresenter.ItemShowType getItemShowType() {
        // Only newHashTagInstance stores "timeline_number", so instances from newSelectedInstance
        // and newSocialInstance fall back to ItemShowType.One.
        final String type = getArguments().getString("timeline_number");
        if (type == null) {
            return AbsTimelinePresenter.ItemShowType.One;
        }
        return AbsTimelinePresenter.ItemShowType.valueOf(type);
    }

    /**
     * header placeholder is shown only inside MainActivity or ItemShowHomeActivity
     *
     * @return true for should show placeholder
     */
    private boolean shouldShowHeaderPlaceholder() {
        Timber.d("show head place holder , act = %s", String.valueOf(getActivity()));
        // The header placeholder is shown only when the host is the main screen or the item show
        // home screen.
        return MainActivity.isMainActivity(getActivity()) ||
                ItemShowHomeActivity.isItemShowHome(getActivity());
    }

    @Override
    protected View createView(final LayoutInflater inflater, final ViewGroup container,
                              final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_time_line, container, false);
    }

    /**
     * create selected instance
     *
     * @return selected
     */
    public static TimeLineFragment newSelectedInstance() {
        // Stores only "type". getTimelineType parses it back into SELECTED, and getItemShowType
        // defaults to One.
        final Bundle bundle = new Bundle();
        final TimeLineFragment fragment = new TimeLineFragment();
        bundle.putString("type", AbsTimelinePresenter.Type.SELECTED.name());
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * create social instance
     *
     * @return social
     */
    public static TimeLineFragment newSocialInstance() {
        // Same as the selected instance, but with Type.SOCIAL.
        final Bundle bundle = new Bundle();
        final TimeLineFragment fragment = new TimeLineFragment();
        bundle.putString("type", AbsTimelinePresenter.Type.SOCIAL.name());
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * create hashtag instance
     *
     * @param tag  tag keyword
     * @param type type
     * @return fragment
     */
    public static TimeLineFragment newHashTagInstance(final String tag,
                                                      final AbsTimelinePresenter.ItemShowType type) {
        final Bundle bundle = new Bundle();
        final TimeLineFragment fragment = new TimeLineFragment();
        // The hashtag instance also stores the tag keyword and the ItemShowType name, which
        // getItemShowType reads back.
        bundle.putString("type", AbsTimelinePresenter.Type.HASH_TAG.name());
        bundle.putString("tag", tag);
        bundle.putString("timeline_number", type.name());
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clicking the error view reloads the current page rather than refreshing from the first
        // page.
        final View errorView = view.findViewById(R.id.error);
        errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        onLoadMoreClicked(v);
                    }
                });
        lceeController = LceeController.builder()
                .setContentView(swipeRefreshLayout)
                .setLoadingView(view.findViewById(R.id.loading))
                .setErrorView(errorView)
                .build();

        // The span lookup refers to adapter, which is assigned only a few lines later. This works
        // because spans are queried during layout, after setAdapter has run.
        adapterPlaceholder = new GridLayoutManager(getActivity(), 3);
        adapterPlaceholder.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                return adapter.getSpanSize(position);
            }
        });
        adapterPlaceholder.setSmoothScrollbarEnabled(true);
        mainRecycler.setLayoutManager(adapterPlaceholder);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner is pulled down to 136dp, converted to pixels for the screen density.
        // The false flag keeps the spinner from scaling.
        swipeRefreshLayout.setProgressViewEndTarget(false, UIUtils.dpToPx(getContext(), 136.0F));
        // The adapter is built from the fragment arguments, with the timeline type and the item
        // show type defaulting as in getItemShowType.
        adapter = new TimelineAdapter(getActivity(), getTimelineType(), getItemShowType());
        adapter.setDummyHeaderShown(shouldShowHeaderPlaceholder());
        mainRecycler.setAdapter(adapter);
        // The adapter doubles as the divider's color, size and visibility provider, so it decides
        // per position how each horizontal divider is drawn.
        mainRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorProvider((ColorProvider) adapter)
                .sizeProvider((SizeProvider) adapter)
                .visibilityProvider((VisibilityProvider) adapter)
                .build());
        // Created here, but only attached to mainRecycler in onResume.
        scrollListener = new QuickReturnRecyclerOnScrollListener(getActivity()) {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll events are ignored while the presenter reports its view as inactive.
                if (((AbsTimelinePresenter) presenter).isViewActive()) {
                    if (dragTopLayout != null)
                        dragTopLayout.setTouchMode(ViewHelper.isRecyclerViewAtTop(recyclerView));
                    // For example, with 40 items this fires once the last visible position reaches
                    // 35. It does not fire while a pull-to-refresh or a page load is in progress,
                    // or when the presenter has no more pages.
                    final boolean loadNextPage = !swipeRefreshLayout.isRefreshing() &&
                            !loadingMore &&
                            ViewHelper.getLastVisiblePosition(adapterPlaceholder, false)
                                    >= adapterPlaceholder.getItemCount() - 5 &&
                            ((AbsTimelinePresenter) presenter).hasMorePages();
                    if (loadNextPage) {
                        // The flag is set before the request, so the scroll events that follow
                        // skip it until onItemsLoaded resets it.
                        loadingMore = true;
                        ((AbsTimelinePresenter) presenter).loadNextPage();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        };
        // Content is shown before the first refresh; the swipe layout shows the refreshing state.
        lceeController.showContent();
        ((AbsTimelinePresenter) presenter).refresh();
    }

    /**
     * reload the current page when the error view is clicked
     *
     * @param view view
     */
    private void onLoadMoreClicked(final View view) {
        // Reloads the page that failed, if a presenter exists.
        if (presenter != null) ((AbsTimelinePresenter) presenter).reloadCurrentPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached only while the fragment is resumed. onPause removes it, so no
        // pages are requested in the background.
        mainRecycler.addOnScrollListener(scrollListener);
    }

    @Override
    public void onPause() {
        mainRecycler.removeOnScrollListener(scrollListener);
        super.onPause();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up by field name on the host activity. If the activity has no such field, no drag
        // layout is controlled.
        dragTopLayout = ViewHelper.getFieldValue(getActivity(), DragTopLayout.class, "dragLayout");
    }

    @Override
    public void onDestroyView() {
        // The listener was already removed in onPause. Dropping it here releases the anonymous
        // listener along with the view.
        scrollListener = null;
        super.onDestroyView();
    }

    /**
     * create presenter instance
     *
     * @return presenter
     */
    protected AbsTimelinePresenter buildPresenter() {
        final Bundle arguments = getArguments();
        // Rejects a fragment built without a factory method, which would otherwise fail later in
        // getTimelineType.
        if (arguments == null || !arguments.containsKey("type")) {
            throw new IllegalArgumentException("must input type as args");
        }
        return AbsTimelinePresenter.create(getTimelineType(), this);
    }

    @Override
    public void onRefresh() {
        ((AbsTimelinePresenter) presenter).refresh();
    }

    /**
     * on items loaded
     *
     * @param page          page
     * @param size          page size
     * @param wrappedImages item shows
     */
    void onItemsLoaded(int page, int size, ArrayList<ItemShow> wrappedImages) {
        // Page 0, as after a refresh, replaces the whole list, and later pages are appended.
        // Either way the spinner stops and loadingMore is cleared, so the next scroll can request
        // another page.
        if (page == 0) adapter.setItemShows(wrappedImages);
        else adapter.appendItemShows(wrappedImages);
        swipeRefreshLayout.setRefreshing(false);
        Timber.d("swipe refresh layout set refresh false");
        loadingMore = false;
    }

    /**
     * set refreshing
     *
     * @param refreshing true for want refreshing status
     */
    public void setRefreshing(boolean refreshing) {
        // Lets the presenter show or hide the pull-to-refresh spinner directly.
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * enable or disable pull to refresh
     *
     * @param enabled true for enabled
     */
    void setRefreshEnabled(boolean enabled) {
        // Disabling the layout blocks the swipe gesture, so onRefresh is not triggered by the
        // user.
        swipeRefreshLayout.setEnabled(enabled);
    }
}
