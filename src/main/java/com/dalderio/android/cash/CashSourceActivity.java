/*
 * Lists the items behind one cash record, whose id arrives as the "id" intent extra. onCreate
 * builds the toolbar, and the recycler view with its adapter and dividers. It wires an
 * LceeController over the loading, content, empty and error views and asks the presenter to load
 * orders for that id. The same load runs again when the error view is tapped. getLceeController
 * and showItems are package-private, so code in this package, such as the presenter, can switch
 * view states and hand over rows.
 */
package com.dalderio.android.cash;

import com.dalderio.android.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.lce.LceeController;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.widget.MomosoEmptyView;
import com.dalderio.android.widget.MomosoErrorView;
import com.dalderio.android.widget.MomosoLoadingView;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@ILogElement
public class CashSourceActivity extends AbsSwipeBackActivity{

    @InjectView(R.id.toolbar_container)
    FrameLayout mMainContainer;

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @InjectView(R.id.loading_view)
    MomosoLoadingView mLoadingView;

    @InjectView(R.id.error_view)
    MomosoErrorView mErrorView;

    @InjectView(R.id.empty_view)
    MomosoEmptyView mEmptyView;

    private iOSStyleToolbarInjector toolbarInjector;
    private LceeController lceeController;
    private CashSourceAdapter adapter;

    protected CashSourcePresenter newPresenter() {
        return new CashSourcePresenter(this);
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Stores orderId under "id", the key that onCreate reads back.
     */
    public static Intent createIntent(Context context, String orderId) {
        Intent intent = new Intent(context, CashSourceActivity.class);
        intent.putExtra("id", orderId);

        return intent;
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_cash_source;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the extra is missing, and it is passed on unchanged.
        String id = getIntent().getStringExtra("id");
        initToolbar();
        initRecyclerView();
        // Swipe-to-refresh is switched off; the layout only acts as the content view for the
        // controller.
        mRefreshLayout.setEnabled(false);

        lceeController = LceeController.builder()
                .setLoadingView(mLoadingView)
                .setContentView(mRefreshLayout)
                .setEmptyView(mEmptyView)
                .setErrorView(mErrorView)
                .build();
        // Retries reuse the id captured here at creation.
        mErrorView.setOnClickListener((view) -> this.retryLoad(id, view));
        ((CashSourcePresenter) presenter).loadOrders(id);
    }

    private void retryLoad(String id, View view) {
        ((CashSourcePresenter) presenter).loadOrders(id);
    }

    /**
     * The adapter serves as both the color provider and the size provider, so it has to exist
     * before this is called.
     */
    private RecyclerView.ItemDecoration createItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(getContext())
                .colorProvider((FlexibleDividerDecoration.ColorProvider) adapter)
                .sizeProvider((FlexibleDividerDecoration.SizeProvider) adapter)
                .showLastDivider()
                .build();
    }

    LceeController getLceeController() {
        return lceeController;
    }

    @Override
    protected void onDestroy() {
        toolbarInjector.unbind();
        // The cast selects cancelTag(Object). The tag matches the one CashSourceAdapter puts on
        // its image loads, which is the class name of the row view's context, here this activity.
        Picasso.with(this).cancelTag((Object) getClass().getName());
        super.onDestroy();
    }

    void initToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.cash_source)
                .setActionImage(android.R.id.icon, R.drawable.toolbar_injector)
                .setActionClickListener(android.R.id.icon, this::onToolbarAction)
                .createIn(mMainContainer);
    }

    private void onToolbarAction(View view) {
        ((CashSourcePresenter) presenter).openCashRule(getContext());
    }

    void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; showItems later swaps in the loaded list.
        adapter = new CashSourceAdapter(this, new ArrayList<>());
        mRecyclerView.setAdapter(adapter);
        // Added after the adapter is assigned, because createItemDecoration reads it.
        mRecyclerView.addItemDecoration(createItemDecoration());
    }

    void showItems(List<Object> items) {
        adapter.setItems(items);
    }
}
