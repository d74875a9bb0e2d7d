/*
 * Shows the signed-in account's coin balance and a paged list of coin trades, with pull-to-refresh
 * and loading of further pages on scroll. The activity builds the toolbar, list and adapter, then
 * hands every data decision to a CoinPresenter. onCreate asks for the first page and an account
 * refresh, a swipe calls the presenter again, and each scroll asks it whether the end is reached.
 * The presenter answers through the package-private methods here, which forward to the
 * SwipeRefreshLayout or the adapter. The injected views must be in place before initToolbar and
 * initRecyclerView run.
 */
package com.dalderio.android.coin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.credit.data.CoinTrade;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@ILogElement
public class CoinActivity extends AbsSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.list)
    RecyclerView mRecyclerView;

    @InjectView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    @InjectView(R.id.coordinator)
    LinearLayout mMainContainer;

    LinearLayoutManager layoutManager;

    private iOSStyleToolbarInjector toolbarInjector;
    private CoinAdapter adapter;

    /**
     * Records the caller's simple class name with DaldeRioAnalytics as the source for this screen
     * before launching it.
     */
    public static void start(@NonNull Context context) {
        DaldeRioAnalytics.sourceFor(CoinActivity.class, context.getClass().getSimpleName());
        Intent intent = new Intent(context, CoinActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_coin;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return createCoinPresenter();
    }

    /**
     * Protected, so a subclass can override it to return another CoinPresenter, which
     * createPresenter then uses.
     */
    protected CoinPresenter createCoinPresenter() {
        return new CoinPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Toolbar and list are set up before the first load so the presenter's callbacks find the
        // adapter and refresh layout ready; the true argument requests page 0 and replaces any
        // list content.
        initToolbar();
        initRecyclerView();
        ((CoinPresenter) presenter).loadCoins(true);
        ((CoinPresenter) presenter).refreshAccount();
    }

    void initToolbar() {
        // Builds the toolbar inside mMainContainer with a title and a rule action on
        // android.R.id.text1 that opens the rules page through the presenter; the injector is kept
        // so onDestroy can unbind it.
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.my_coins)
                .setActionTitleRes(android.R.id.text1, R.string.rule)
                .setActionClickListener(android.R.id.text1, v -> onRuleClick(v))
                .createIn(mMainContainer);
    }

    private void onRuleClick(View v) {
        ((CoinPresenter)presenter).openRule(this);
    }

    void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts from an empty list that it then mutates; the presenter fills it
        // through addCoinTrades.
        adapter = new CoinAdapter(this, new ArrayList<CoinTrade>());
        mRecyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        mRecyclerView.addItemDecoration(itemDecoration);
        mRefresh.setOnRefreshListener(this);
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        // The adapter supplies both divider colour and thickness, so it must exist before this is
        // called.
        return new HorizontalDividerItemDecoration.Builder(getContext())
                .colorProvider((FlexibleDividerDecoration.ColorProvider) adapter)
                .sizeProvider((FlexibleDividerDecoration.SizeProvider) adapter)
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scroll listener is attached only while the screen is resumed, so load-more checks
        // stop while it is paused.
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void onPause() {
        mRecyclerView.removeOnScrollListener(scrollListener);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        toolbarInjector.unbind();
        // Cancels pending Picasso requests tagged with this class name, which is the tag the
        // adapter puts on trade icon loads.
        Picasso.with(this).cancelTag((Object) getClass().getName());
        super.onDestroy();
    }

    /**
     * Swipe-to-refresh reloads from page 0, replacing the list.
     */
    @Override
    public void onRefresh() {
        ((CoinPresenter)presenter).loadCoins(true);
    }

    void hideRefreshing() {
        mRefresh.setRefreshing(false);
    }

    void addCoinTrades(boolean isRefresh, List<CoinTrade> trades) {
        adapter.addTrades(isRefresh, trades);
    }

    /**
     * On every scroll the presenter checks whether the last item, the load-more footer, is fully
     * visible; layoutManager stays null until initRecyclerView runs.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (layoutManager != null) {
                ((CoinPresenter)presenter).loadMoreIfAtEnd(layoutManager);
            }
        }
    };

    /**
     * Re-reads the current account into the header row.
     */
    void refreshHeader() {
        adapter.updateAccount();
    }

    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Has no effect until the adapter has created its footer view.
     */
    void setLoadMoreVisible(boolean visible) {
        adapter.setLoadMoreVisible(visible);
    }
}
