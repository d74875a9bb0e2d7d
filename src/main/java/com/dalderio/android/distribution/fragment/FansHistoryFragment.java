/*
 * Shows one level's history in a recycler view, either as a list of bills or as a list of members.
 * The factory methods store a type code and a level in the fragment arguments. onViewCreated reads
 * them back, builds the list, and asks FansHistoryPresenter for the first page. The presenter then
 * calls back into showBills/showMembers for a first page, appendBills/appendMembers for later
 * pages, and stopRefreshing/showLoadError when a request ends. Scrolling and pull-to-refresh both
 * route through the same type switch, so a type other than 16 or 32 never triggers a load.
 */
package com.dalderio.android.distribution.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.distribution.data.FansBill;
import com.dalderio.android.distribution.data.FansMembers;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class FansHistoryFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.list) RecyclerView mRecyclerView;
    @InjectView(R.id.layout_refresh) SwipeRefreshLayout mRefresh;
    @InjectView(R.id.empty_view_2) View mEmptyView;

    /**
     * Type code read from the arguments: 16 (0x10) means bills and 32 (0x20) means members; each
     * switch below compares against these decimal values.
     */
    int type;
    int level;
    LinearLayoutManager layoutManager;

    private HistoryAdapter adapter;

    /**
     * Stores type 0x20, which is 32, so onViewCreated and onRefresh call loadLevelGroup for this
     * level.
     */
    public static FansHistoryFragment newMembersFragment(int level) {
        FansHistoryFragment fragment = new FansHistoryFragment();
        Bundle b = new Bundle();
        b.putInt("type_key", 0x20);
        b.putInt("type_level", level);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Stores type 0x10, which is 16, so the fragment loads paged bill histories through
     * loadHistories.
     */
    public static FansHistoryFragment newBillsFragment(int level) {
        FansHistoryFragment fragment = new FansHistoryFragment();
        Bundle b = new Bundle();
        b.putInt("type_key", 0x10);
        b.putInt("type_level", level);
        fragment.setArguments(b);
        return fragment;
    }

    @Override protected View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fans_history, container, false);
    }

    /**
     * Every later use casts the base presenter field back to FansHistoryPresenter, so the fragment
     * depends on this method returning that exact type.
     */
    @Override protected FansHistoryPresenter createPresenter() {
        return new FansHistoryPresenter(this);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must be non-null here, so the fragment has to be created through one of
        // the factory methods; the scroll listener reads type and level later, so both are set
        // before initRecyclerView.
        type = getTypeKey();
        level = getTypeLevel();

        initRecyclerView();
        mRefresh.setOnRefreshListener(this);

        switch (type) {
            case 16:
                ((FansHistoryPresenter) presenter).loadHistories(true, level);
                break;
            case 32:
                ((FansHistoryPresenter) presenter).loadLevelGroup(true, level);
                break;
        }

    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Bundle.getInt returns 0 when the key is absent, and 0 matches no case in the type switches.
     */
    private int getTypeKey() {
        return getArguments().getInt("type_key");
    }

    private int getTypeLevel() {
        return getArguments().getInt("type_level");
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Adds a one-pixel divider between rows in an opaque light grey.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(1)
                .color(0xffe5e5e5)
                .build());
        // The adapter is a raw HistoryAdapter, so the same instance can hold either bills or
        // members depending on type.
        adapter = new HistoryAdapter();
        // On every scroll event, bill lists check whether the last row is fully visible so the
        // presenter can fetch the next page; member lists delegate to onMembersScrolled, whose
        // body is empty.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                switch (type) {
                    case 16:
                        ((FansHistoryPresenter) presenter).loadMoreIfAtEnd(layoutManager, level);
                        break;
                    case 32:
                        ((FansHistoryPresenter) presenter).onMembersScrolled(layoutManager, level);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * A null or empty list switches to the empty view and leaves the adapter's current items in
     * place rather than clearing them.
     */
    public void showBills(ArrayList<FansBill> bills) {
        if (bills != null && bills.size() != 0) {
            setEmptyState(false);
            adapter.setItems(bills);
        } else {
            setEmptyState(true);
        }
    }

    /**
     * Appending never touches the empty-state views; a null list is ignored by addItems.
     */
    public void appendBills(ArrayList<FansBill> bills) {
        adapter.addItems(bills);
    }

    public void showMembers(ArrayList<FansMembers> members) {
        if (members != null && members.size() != 0) {
            setEmptyState(false);
            adapter.setItems(members);
        } else {
            setEmptyState(true);
        }
    }

    public void appendMembers(ArrayList<FansMembers> members) {
        adapter.addItems(members);
    }

    /**
     * If a request is already running, only the spinner is stopped, so a pull never starts a
     * second overlapping load. Otherwise the first page is reloaded, and passing true resets the
     * presenter's page to 0.
     */
    @Override public void onRefresh() {
        if (((FansHistoryPresenter) presenter).isLoading()) {
            stopRefreshing();
        } else {
            switch (type) {
                case 16:
                    ((FansHistoryPresenter) presenter).loadHistories(true, level);
                    break;
                case 32:
                    ((FansHistoryPresenter) presenter).loadLevelGroup(true, level);
                    break;
            }
        }
    }

    public void stopRefreshing() {
        mRefresh.setRefreshing(false);
    }

    public void showLoadError() {
        Toast.makeText(getContext(), getContext().getResources()
                .getString(R.string.toast_http_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Exactly one of the empty view and the list is visible after each call.
     */
    private void setEmptyState(Boolean show) {
        if (show) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

}
