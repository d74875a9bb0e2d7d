/*
 * Shows a pull-to-refresh, endlessly scrolling list of users loaded by FriendRecommendPresenter,
 * under a toolbar titled with R.string.worth_focus. The activity is the presenter's display:
 * onCreate builds the toolbar and the list, then asks for the first page. A pull-down reloads from
 * the start, and a scroll listener attached between onResume and onPause asks the presenter to
 * fetch the next page near the end. The presenter reports back through showUsers, showCount,
 * showFooterMessage, setLoadingMore, stopRefreshing and showToast, which forward to the adapter,
 * the refresh view or a toast.
 */
package com.dalderio.android.itemshow.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.user.User;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

@ILogElement
public class FriendRecommendActivity extends AbsSwipeBackActivity
        implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The three injected views must exist in the layout returned by getLayoutId, or they stay
     * unset and the setup methods fail.
     */
    @InjectView(R.id.recycler_view)RecyclerView mRecyclerView;
    @InjectView(R.id.refresh)SwipeRefreshLayout mRefresh;
    @InjectView(R.id.main_container)LinearLayout mMainContainer;

    /**
     * Kept as a field so the scroll listener can hand it to the presenter for its end-of-list
     * check.
     */
    LinearLayoutManager layoutManager;
    private FriendRecommendAdapter adapter;

    private iOSStyleToolbarInjector toolbarInjector;

    @Override
    protected ActivityPresenter createPresenter() {
        // Delegates to newPresenter, so a subclass can swap the presenter or its repository
        // without touching the base lifecycle.
        return newPresenter();
    }

    public static void start(@NonNull Context context) {
        // Records the launching context's class name as the source before starting the activity.
        DaldeRioAnalytics.sourceFor(FriendRecommendActivity.class, context.getClass().getSimpleName());
        context.startActivity(new Intent(context, FriendRecommendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        // The adapter must be built here before the first load, because the presenter's callbacks
        // call showUsers and the others, which go straight to the adapter.
        setupRecyclerView();
        ((FriendRecommendPresenter) presenter).loadUsers(true);
    }

    public void setupToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.worth_focus)
                .createIn(mMainContainer);
    }

    /**
     * Casts the adapter to both divider provider interfaces, so it must already be assigned;
     * setupRecyclerView calls this only after creating it.
     */
    private RecyclerView.ItemDecoration createItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(this)
                .colorProvider((FlexibleDividerDecoration.ColorProvider) adapter)
                .sizeProvider((FlexibleDividerDecoration.SizeProvider) adapter)
                .build();
    }

    public void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new FriendRecommendAdapter(this, (FriendRecommendPresenter) presenter);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(createItemDecoration());
        // A pull-down calls onRefresh, which restarts paging from the first page.
        mRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        // The listener is attached only while the activity is resumed, so paused screens never
        // trigger load-more requests; onPause removes the same instance.
        mRecyclerView.addOnScrollListener(scrollListener);
        super.onResume();
    }

    @Override
    protected void onPause() {
        mRecyclerView.removeOnScrollListener(scrollListener);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The injector must be unbound before the base teardown; setupToolbar always assigns it in
        // onCreate.
        toolbarInjector.unbind();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId(Bundle bundle) {
        return R.layout.activity_coin;
    }

    protected FriendRecommendPresenter newPresenter() {
        // The repository wraps ItemShowAPI and is created with this class's name.
        return new FriendRecommendPresenter(this,
                MomosoApiService.createRepository(ItemShowAPI.class, getClass().getName()));
    }

    @Override
    public void onRefresh() {
        ((FriendRecommendPresenter) presenter).loadUsers(true);
    }

    public void showToast(String error) {
        ToastUtils.showLong(error);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    // 界面通用方法
    /////////////////////////////////////////////////////////////////////////////////////////////
    public void showUsers(boolean refresh, List<User> users) {
        // The refresh flag tells the adapter whether these users replace the list or are appended
        // to it.
        adapter.setUsers(refresh, users);
    }

    public void showCount(int count) {
        adapter.setFollowCount(count);
    }

    public void showFooterMessage(String msg) {
        adapter.showFooterMessage(msg);
    }

    public void setLoadingMore(boolean loadingMore) {
        adapter.setLoadingMore(loadingMore);
    }

    public void stopRefreshing() {
        // Called after every load outcome so the pull-to-refresh spinner never stays visible.
        mRefresh.setRefreshing(false);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    // 加载更多监听
    /////////////////////////////////////////////////////////////////////////////////////////////
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The layout manager is null until setupRecyclerView runs, so early scroll events are
            // ignored.
            if (layoutManager != null) {
                ((FriendRecommendPresenter) presenter).loadMoreIfAtEnd(layoutManager);
            }
        }
    };
}
