/*
 * Shows the fans distribution message list, using a toolbar and a RecyclerView backed by
 * DistributionMessageAdapter. On creation it asks its FansMessagePresenter for the first page.
 * Pull-to-refresh reloads from the start, and each scroll event lets the presenter load the next
 * page once the last item is fully visible. The presenter updates the screen through setMessages,
 * appendMessages, setLoadMoreVisible and stopRefreshing.
 */
package com.dalderio.android.message;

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
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.message.data.DistributionMessage;
import com.dalderio.android.message.data.MessageAPI;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class FansMessageActivity extends AbsSwipeBackActivity
        implements SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.recycler) RecyclerView mRecyclerView;
    @InjectView(R.id.refresh) SwipeRefreshLayout mRefresh;
    @InjectView(R.id.main_container) LinearLayout mMainContainer;
    LinearLayoutManager layoutManager;
    private iOSStyleToolbarInjector toolbarInjector;
    private DistributionMessageAdapter adapter;

    /**
     * Records the caller's simple class name as the analytics source before launching the screen.
     */
    public static void start(@NonNull Context context) {
        DaldeRioAnalytics.sourceFor(FansMessageActivity.class, context.getClass().getSimpleName());
        context.startActivity(new Intent(context, FansMessageActivity.class));
    }

    @Override
    protected ActivityPresenter createPresenter() {
        // The presenter comes from newPresenter. The casts to FansMessagePresenter in this class
        // depend on that.
        return newPresenter();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_inbox;
    }

    /**
     * Builds the presenter with a MessageAPI repository created under this activity's class name.
     */
    protected FansMessagePresenter newPresenter() {
        return new FansMessagePresenter(this,
                MomosoApiService.createRepository(MessageAPI.class, this.getClass().getName()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar and list are set up before the first load, so the adapter exists when the
        // presenter reports results.
        initToolbar();
        initRecyclerView();
        ((FansMessagePresenter) presenter).loadMessages(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both listeners are attached here and removed in onPause, so no refresh or paging is
        // triggered while the screen is paused.
        mRefresh.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void onPause() {
        mRefresh.setOnRefreshListener(null);
        mRecyclerView.removeOnScrollListener(scrollListener);
        super.onPause();
    }

    void initToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.inbox_fans)
                .createIn(mMainContainer);
    }

    void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new DistributionMessageAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // The decoration reads its size from the adapter, so the adapter must be assigned before
        // this call.
        mRecyclerView.addItemDecoration(createItemDecoration());
    }


    private RecyclerView.ItemDecoration createItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(getContext())
                .color(0xFFE8E8E8)
                .sizeProvider(adapter)
                .build();
    }

    @Override
    public void onRefresh() {
        ((FansMessagePresenter) presenter).loadMessages(true);
    }

    void setMessages(List<DistributionMessage> messages) {
        // The null check covers calls made before initRecyclerView has created the adapter.
        if (adapter != null) {
            adapter.setMessages(messages);
        }
    }

    void appendMessages(List<DistributionMessage> messages) {
        if (adapter != null) {
            adapter.appendMessages(messages);
        }
    }

    void setLoadMoreVisible(boolean visible) {
        // Unlike setMessages this does not check for null, so it needs initRecyclerView to have
        // run.
        adapter.setLoadMoreVisible(visible);
    }

    void stopRefreshing() {
        mRefresh.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        // Unbinds the toolbar before the base class finishes destruction.
        toolbarInjector.unbind();
        super.onDestroy();
    }

    /**
     * Called on every scroll movement; the presenter's loading flag keeps repeated events from
     * starting overlapping page loads.
     */
    private RecyclerView.OnScrollListener scrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (layoutManager != null) {
                        ((FansMessagePresenter) presenter).loadMoreIfNeeded(layoutManager);
                    }
                }
            };
}
