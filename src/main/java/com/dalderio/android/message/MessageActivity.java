package com.dalderio.android.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.dalderio.android.message.data.Message;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * Its presenter must be a MessagePresenter, because this activity and its scroll listener cast to
 * that type.
 */
@ILogElement
public class MessageActivity extends AbsSwipeBackActivity {

    private iOSStyleToolbarInjector toolbarInjector;
    @InjectView(R.id.main_view)
    LinearLayout mMainContainer;
    @InjectView(R.id.list)
    RecyclerView mRecyclerView;
    LinearLayoutManager layoutManager;
    private MessageAdapter adapter;
    private RecyclerView.OnScrollListener scrollListener = new MessageActivityScrollListener(this);

    @Override
    protected ActivityPresenter createPresenter() {
        // Subclasses change the presenter by overriding newPresenter.
        return newPresenter();
    }

    public static void start(@NonNull Context context) {
        // Records the caller's simple class name as the analytics source before launching.
        DaldeRioAnalytics.sourceFor(MessageActivity.class, context.getClass().getSimpleName());
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    public static Intent createIntent(@NonNull Context context) {
        // Records the same source as start, for callers that launch the intent themselves.
        DaldeRioAnalytics.sourceFor(MessageActivity.class, context.getClass().getSimpleName());
        return new Intent(context, MessageActivity.class);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_message;
    }

    protected MessagePresenter newPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        // Must run before the first load, because display callbacks such as addMessages use
        // adapter directly.
        initRecyclerView();
        ((MessagePresenter)presenter).loadMessages();
    }

    void initToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.me_message)
                .createIn(mMainContainer);
    }

    void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter(this, ((MessagePresenter)presenter));
        mRecyclerView.setAdapter(adapter);
        // Must follow the adapter assignment, because createItemDecoration passes adapter to the
        // builder.
        mRecyclerView.addItemDecoration(createItemDecoration());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attached only while resumed and removed in onPause, so scrolling cannot trigger loads in
        // between.
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void onPause() {
        mRecyclerView.removeOnScrollListener(scrollListener);
        super.onPause();
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(getContext())
                .color(0xFFe8e8e8)
                .sizeProvider(adapter)
                .build();
    }

    void showToast(String resId) {
        ToastUtils.showLong(resId);
    }

    void addMessages(int logistic, int fans, int itemShowCount, List<Message> messages) {
        adapter.setUnreadCounts(logistic, fans, itemShowCount, messages);
    }

    void clearLogisticCount() {
        adapter.clearLogisticCount();
    }

    void clearItemShowCount() {
        adapter.clearItemShowCount();
    }

    void clearFansCount() {
        adapter.clearFansCount();
    }

    void setLogisticCount(int count) {
        adapter.setLogisticCount(count);
    }

    void setItemShowCount(int count) {
        adapter.setItemShowCount(count);
    }

    void setFansCount(int count) {
        adapter.setFansCount(count);
    }

    void refreshIfReady() {
        // Covers calls that arrive before initRecyclerView has created the adapter.
        if (adapter != null) {
            adapter.refreshFansInvited();
        }
    }

    @Override
    protected void onDestroy() {
        // toolbarInjector is assigned in onCreate, so this assumes onCreate completed.
        toolbarInjector.unbind();
        super.onDestroy();
    }

    void setRefreshing(boolean isVisible) {
        adapter.setLoadMoreVisible(isVisible);
    }
}
