/*
 * Shows the user's item show messages in a swipe-to-refresh list with endless scrolling. onCreate
 * builds the toolbar and the list, then asks the presenter for a fresh first page. The presenter
 * answers through the package-private view methods at the end, which show messages, toggle the
 * adapter's loading state and stop the refresh spinner. A scroll listener is attached only between
 * onResume and onPause, and it lets the presenter fetch further pages as the user reaches the
 * bottom.
 */
package com.dalderio.android.itemshow.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.itemshow.data.ItemShowMessage;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

@ILogElement
public class ItemShowMessageActivity extends AbsSwipeBackActivity<ItemShowMessagePresenter> implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Package-private so ItemShowMessageActivity$$ViewInjector can assign these three views and
     * null them on reset.
     */
    @InjectView(R.id.list) RecyclerView mRecyclerView;
    @InjectView(R.id.refresh) SwipeRefreshLayout mRefresh;
    @InjectView(R.id.main_view) LinearLayout mMainContainer;

    private iOSStyleToolbarInjector toolbarInjector;
    private ItemShowMessageAdapter adapter;
    /**
     * Package-private so the scroll listener can hand it to the presenter. It stays null until
     * initRecyclerView runs.
     */
    LinearLayoutManager layoutManager;

    /**
     * Records the caller's simple class name as the analytics source before launching the screen.
     */
    public static void start(@NonNull Context context) {
        DaldeRioAnalytics.sourceFor(ItemShowMessageActivity.class, context.getClass().getSimpleName());
        context.startActivity(new Intent(context, ItemShowMessageActivity.class));
    }

    /**
     * Created together with the activity, but it does nothing until onResume attaches it to the
     * list.
     */
    private RecyclerView.OnScrollListener scrollListener = new ItemShowMessageActivity$1(this);

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_item_show_message;
    }

    @Override
    protected ItemShowMessagePresenter createPresenter() {
        return new ItemShowMessagePresenter(this, MomosoApiService.createRepository(
                ItemShowAPI.class, getClass().getName()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        // initRecyclerView must run before loadMessages. The presenter's callback ends in
        // showMessages and setLoading, and both use the adapter created there.
        initRecyclerView();
        presenter.loadMessages(true);
    }

    void initToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.activity_item_show_message_title)
                .createIn(mMainContainer);
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        // Converts 62 dp to pixels for the current density. For example, at density 2.0 the
        // divider starts 124 px from the left edge and has no right margin.
        int offsetStart = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                62,
                getResources().getDisplayMetrics()
        );
        // The adapter is cast to both provider interfaces, so ItemShowMessageAdapter must
        // implement ColorProvider and SizeProvider, or building the decoration throws
        // ClassCastException.
        return new HorizontalDividerItemDecoration.Builder(this)
                .colorProvider((FlexibleDividerDecoration.ColorProvider) adapter)
                .sizeProvider((FlexibleDividerDecoration.SizeProvider) adapter)
                .margin(offsetStart, 0)
                .build();
    }

    void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ItemShowMessageAdapter(this, presenter);
        mRecyclerView.setAdapter(adapter);
        // Added after adapter is assigned, because createItemDecoration passes adapter to the
        // divider as its color and size provider.
        mRecyclerView.addItemDecoration(createItemDecoration());
        mRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        // Attached on resume and removed on pause, so the presenter is not asked to load pages
        // while the activity is in the background.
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
        // Releases the toolbar injector built in initToolbar before the base class tears the
        // activity down.
        toolbarInjector.unbind();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts paging. The presenter discards its cursor and passes
        // refresh=true through to showMessages.
        presenter.loadMessages(true);
    }

    // view method
    void showToast(String text) {
        ToastUtils.showLong(text);
    }

    void showMessages(boolean refresh, List<ItemShowMessage> messageList) {
        // Called from the presenter's success callback with the same refresh flag that was given
        // to loadMessages.
        adapter.updateMessages(refresh, messageList);
    }

    void setLoading(boolean loading) {
        adapter.setLoading(loading);
    }

    void stopRefreshing() {
        // Called on every reply outcome, so the spinner stops whether the load succeeded, failed
        // or had no network.
        mRefresh.setRefreshing(false);
    }
}
