/*
 * Shows the orders of one status as a paged list with pull-to-refresh and loading more when the
 * last row is fully visible. Refresh and load-more requests go to OrderListPresenter, which calls
 * back into addOrders, finishLoading, stopRefreshing and showToast. The loading flag is set by
 * onRefresh and the scroll listener and cleared by finishLoading, so scrolling does not start
 * another load while one is outstanding.
 */
package com.dalderio.android.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import com.dalderio.android.R;

import com.dalderio.android.address.data.Address;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.order.data.Order;
import com.dalderio.android.order.data.OrderAPI.OrderStatus;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class OrderListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set by the generated injector after the view is created and nulled again in onDestroyView.
     */
    @InjectView(R.id.list) RecyclerView mRecyclerView;
    @InjectView(R.id.refresh) SwipeRefreshLayout mRefresh;
    /**
     * Read from the arguments in onCreate; picks which orders are requested and whether address
     * updates apply.
     */
    public OrderStatus status;

    OrderListAdapter adapter;
    LinearLayoutManager layoutManager;
    boolean loading = false;
    private RecyclerView.OnScrollListener scrollListener;

    @Override protected FragmentPresenter createPresenter() {
        return newPresenter();
    }


    /**
     * The status travels as its ordinal, so the enum order must match between here and onCreate;
     * the third constant is stored as 2 and read back as values()[2].
     */
    public static OrderListFragment newInstance(OrderStatus status) {
        Bundle args = new Bundle();
        args.putInt("status", status.ordinal());
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached to the container by the
        // system.
        return inflater.inflate(R.layout.activity_coin, container, false);
    }

    protected OrderListPresenter newPresenter() {
        return new OrderListPresenter(this);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key falls back to 0, the first OrderStatus constant.
        status = OrderStatus.values()[getArguments().getInt("status", 0)];
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets the presenter so row actions can call into it; the cast holds because
        // newPresenter builds an OrderListPresenter.
        adapter = new OrderListAdapter(getActivity(), (OrderListPresenter) presenter);
        layoutManager = new LinearLayoutManager(getContext());
        mRefresh.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // createItemDecoration reads the adapter, so the adapter must be built first.
        mRecyclerView.addItemDecoration(createItemDecoration());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here but only attached between onResume and onPause.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 20 rows this fires when row 19 is fully visible; on an empty list both
                // sides are -1, so it passes too.
                if (!loading && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    loading = true;
                    adapter.showLoadMore();
                    ((OrderListPresenter) presenter).loadOrders(false, status);
                }
            }
        };
        // The first load is a refresh, so it requests page 0.
        onRefresh();
    }

    @Override public void onResume() {
        super.onResume();
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override public void onPause() {
        mRecyclerView.removeOnScrollListener(scrollListener);
        super.onPause();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override public void onRefresh() {
        // Also called by the presenter after a delete and after a payment.
        loading = true;
        ((OrderListPresenter) presenter).loadOrders(true, status);
    }

    void addOrders(boolean refresh, List<Order> orders) {
        adapter.appendOrders(refresh, orders);
    }

    void showToast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs after success and after either kind of failure, so the flag never stays set after a
     * finished request.
     */
    void finishLoading() {
        loading = false;
        adapter.hideLoadMore();
    }

    void stopRefreshing() {
        // mRefresh is null once ButterKnife.reset has run.
        if (mRefresh != null && mRefresh.isRefreshing()) mRefresh.setRefreshing(false);
    }

    void updateAddress(String action, Address address) {
        // Only these two tabs list orders whose address can still change.
        if (status == OrderStatus.processing || status == OrderStatus.unpaid) {
            adapter.updateAddress(action, address);
        }
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        // Colour 0 is fully transparent, so the dividers act as gaps whose sizes come from the
        // adapter.
        return new HorizontalDividerItemDecoration.Builder(getContext())
                .color(0)
                .sizeProvider(adapter)
                .build();
    }
}
