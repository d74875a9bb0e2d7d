/*
 * Shows share logs of one LogType with pull-to-refresh and paging on scroll, leaving all loading
 * to a CashLogPresenter. onActivityCreated reads the type argument, asks the presenter for the
 * host's DragTopLayout, builds the adapter and starts a refreshing load. The presenter then calls
 * back into showLogs, stopRefreshing, showLoadMore, hideLoadMore and showToast. Scroll and refresh
 * listeners are registered only between onResume and onPause.
 */
package com.dalderio.android.cash;

import android.os.Bundle;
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
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.user.sharelog.ShareLog;
import com.dalderio.android.widget.layout.DragTopLayout;

import java.util.ArrayList;
import java.util.List;

public class CashLogFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.useless_recycler)
    RecyclerView mRecyclerView;

    @InjectView(R.id.srl_useless)
    SwipeRefreshLayout mRefresh;

    LinearLayoutManager layoutManager;

    /**
     * Null when the host activity provides no drag layout; the scroll listener checks for that.
     */
    DragTopLayout dragTopLayout;

    /**
     * Passed to every load request; it defaults to all when no arguments are set.
     */
    LogType logType;

    private CashLogAdapter adapter;

    @Override
    protected FragmentPresenter createPresenter() {
        // Going through createCashLogPresenter means a subclass that overrides it changes the
        // presenter in use.
        return createCashLogPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cash_log_frag, container, false);
    }

    protected CashLogPresenter createCashLogPresenter() {
        return new CashLogPresenter(this);
    }

    public static CashLogFragment newInstance(LogType type) {
        CashLogFragment fragment = new CashLogFragment();
        Bundle args = new Bundle();
        // Stored under "type" and read back in onActivityCreated.
        args.putSerializable("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logType = LogType.all;

        Bundle arguments = getArguments();
        if (arguments != null) {
            logType = (LogType) arguments.getSerializable("type");
        }

        // Looked up once here, so a drag layout the host creates later is not seen.
        dragTopLayout = ((CashLogPresenter) presenter).findDragLayout();

        setupRecyclerView();

        // The spinner is shown before the first load; the presenter hides it through
        // stopRefreshing once a reply arrives.
        mRefresh.setRefreshing(true);
        ((CashLogPresenter) presenter).loadLogs(true, logType);
    }

    @Override
    public void onPause() {
        // The listeners are removed here and re-added in onResume, so each is registered once and
        // none fires while the fragment is paused.
        mRecyclerView.removeOnScrollListener(scrollListener);
        mRefresh.setOnRefreshListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mRecyclerView.addOnScrollListener(scrollListener);
        mRefresh.setOnRefreshListener(this);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // layoutManager stays null until setupRecyclerView runs in onActivityCreated.
            if (presenter != null && layoutManager != null) {
                ((CashLogPresenter) presenter).loadMoreIfAtEnd(layoutManager, logType);

                if (dragTopLayout != null) {
                    // The drag layout's touch mode follows whether the list is scrolled to its
                    // top.
                    dragTopLayout.setTouchMode(ViewHelper.isAtTop(recyclerView));
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter gets a new empty list of its own, which updateLogs then fills.
        adapter = new CashLogAdapter(getContext(), (CashLogPresenter)presenter, new ArrayList<ShareLog>());
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * A swipe reloads from the first page for the current type.
     */
    @Override
    public void onRefresh() {
        ((CashLogPresenter) presenter).loadLogs(true, logType);
    }


    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    public void showLoadMore() {
        if (adapter != null) {
            adapter.showLoadMore();
        }
    }

    public void hideLoadMore() {
        if (adapter != null) {
            adapter.hideLoadMore();
        }
    }

    public void stopRefreshing() {
        mRefresh.setRefreshing(false);
    }

    public void showLogs(boolean refresh, List<ShareLog> logs) {
        adapter.updateLogs(refresh, logs);
    }

    /**
     * The constant names are sent to the server by the presenter through type.name().
     */
    enum LogType {
        rewarded,
        all
    }
}
