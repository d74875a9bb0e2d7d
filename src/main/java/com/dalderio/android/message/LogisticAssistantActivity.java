/*
 * Shows the logistic assistant message list in a toolbar-topped RecyclerView. The activity owns
 * the messages list and passes that same instance to LogisticAssistantPresenter on every load and
 * scroll check. refreshAdapter hands the list to the adapter. A full load runs in onCreate, on
 * pull-to-refresh, and in onNewIntent after the list is cleared. Refresh and scroll listeners are
 * active only between onResume and onPause.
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
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.message.data.LogisticMessage;

import java.util.ArrayList;
import java.util.List;

@ILogElement
public class LogisticAssistantActivity extends AbsSwipeBackActivity implements
        SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.recycler) RecyclerView mRecyclerView;
    @InjectView(R.id.refresh) SwipeRefreshLayout mRefresh;
    @InjectView(R.id.main_container) LinearLayout mMainContainer;
    LinearLayoutManager layoutManager;
    /**
     * Cleared in place rather than reassigned, so the instance already passed to the presenter and
     * adapter stays the one in use.
     */
    List<LogisticMessage> messages = new ArrayList<>();

    private iOSStyleToolbarInjector toolbarInjector;
    private LogisticAssistantAdapter adapter;

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    public static void start(@NonNull Context context) {
        DaldeRioAnalytics.sourceFor(LogisticAssistantActivity.class,
                context.getClass().getSimpleName());
        context.startActivity(new Intent(context,
                LogisticAssistantActivity.class));
    }

    /**
     * Builds the launch intent without recording an analytics source, unlike start.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LogisticAssistantActivity.class);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_inbox;
    }

    /**
     * The presenter gets only this activity, with no repository argument.
     */
    protected LogisticAssistantPresenter newPresenter() {
        return new LogisticAssistantPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        initRecyclerView();
        ((LogisticAssistantPresenter) presenter).loadMessages(true, messages);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the latest intent.
        setIntent(intent);
        // The list is emptied before the reload so the new results do not mix with old ones.
        messages.clear();
        ((LogisticAssistantPresenter) presenter).loadMessages(true, messages);
    }

    void initToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.message_logistic_assistant)
                .createIn(mMainContainer);
    }

    void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the presenter, so the presenter must already exist when this runs.
        adapter = new LogisticAssistantAdapter(this, (LogisticAssistantPresenter) presenter);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRefresh.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void onPause() {
        mRefresh.setOnRefreshListener(null);
        mRecyclerView.removeOnScrollListener(scrollListener);
        super.onPause();
    }

    /**
     * Shows the given text as a long toast.
     */
    void showToast(String toast) {
        ToastUtils.showLong(toast);
    }

    @Override
    public void onRefresh() {
        ((LogisticAssistantPresenter) presenter).loadMessages(true, messages);
    }

    void refreshAdapter() {
        // Passes the shared list itself, so the adapter shows whatever the list holds at this
        // point.
        adapter.setMessages(messages);
    }

    void setLoadMoreVisible(boolean visible) {
        // There is no null check here, so initRecyclerView must have created the adapter first.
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
     * Each scroll movement passes the layout manager and the shared list to the presenter, which
     * decides whether the end has been reached.
     */
    private RecyclerView.OnScrollListener scrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (layoutManager != null) {
                        ((LogisticAssistantPresenter) presenter).loadMoreIfAtEnd(layoutManager, messages);
                    }
                }
            };
}
