/*
 * Shows a paged, pull-to-refresh list of the user's cash logs for one log type, read from the
 * log_type argument. onCreate makes the data fetcher. onViewCreated binds the views, sets up the
 * list and starts the first load through onRefresh, and onActivityCreated looks up an optional
 * drag-top layout from the host. Pull-to-refresh and the scroll listener start page loads. The
 * fetcher reports back through showPage and onLoadFailed, which hide the progress and clear the
 * loading flag.
 */
package com.dalderio.android.fragment.featrue;

import com.dalderio.android.repos.UserCashRepository$LogType;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.view.DragTopLayout;
import android.support.view.EmptyRecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.bean.user.CashLog;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.repos.UserCashRepository;

import java.lang.reflect.Method;
import java.util.List;

public class CashLogFragment extends MomosoFragment implements SwipeRefreshLayout.OnRefreshListener {
    ProgressBar progressBar;

    SwipeRefreshLayout refreshLayout;

    EmptyRecyclerView recyclerView;

    View emptyView;

    /**
     * Created in onViewCreated and read by the scroll listener to count items and find the visible
     * position.
     */
    LinearLayoutManager layoutManager;

    /**
     * Null when the host activity has no public getDragLayout method or that method returns
     * something else.
     */
    DragTopLayout dragTopLayout;

    /**
     * Stays null when there are no arguments; a missing or unknown log_type in the arguments falls
     * back to all.
     */
    UserCashRepository$LogType logType;

    /**
     * Set by the scroll listener before it asks for a page and cleared in showPage and onLoadFailed,
     * so one burst of scroll events starts at most one request.
     */
    volatile boolean loading = false;

    CashLogFragment$CashLogDataFetcher dataFetcher;

    private CashLogFragment$CashLogAdapter adapter;

    private RecyclerView.OnScrollListener scrollListener = new CashLogFragment$1(this);

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancels the repository before the views are unbound.
        dataFetcher.release();
        refreshLayout.setOnRefreshListener(null);
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views must be injected before the listener and adapter below are set up.
        ButterKnife.inject(this, view);

        refreshLayout.setOnRefreshListener(this);

        adapter = new CashLogFragment$CashLogAdapter(getActivity());

        super.onViewCreated(view, savedInstanceState);

        recyclerView.setEmptyView(emptyView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnScrollListener(scrollListener);

        // Covers the first load; showPage or onLoadFailed hides it.
        progressBar.setVisibility(View.VISIBLE);
        onRefresh();
    }

    private DragTopLayout findDragTopLayout() {
        FragmentActivity activity = getActivity();
        Class<?> clazz = activity.getClass();
        try {
            // getMethod finds only public methods, including inherited ones; any failure, such as
            // a missing method, leaves the result null.
            Method method = clazz.getMethod("getDragLayout");
            method.setAccessible(true);
            if (method != null) {
                Object object = method.invoke(activity);
                if (object instanceof DragTopLayout) {
                    return (DragTopLayout) object;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cash_log, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                logType = UserCashRepository$LogType.valueOf(bundle.getString("log_type", UserCashRepository$LogType.all.name()));
            } catch (Exception e) {
                logType = UserCashRepository$LogType.all;
            }
        }

        // Created before any view exists. The fetcher reaches the views only through showPage and
        // onLoadFailed.
        dataFetcher = new CashLogFragment$CashLogDataFetcher(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dragTopLayout = findDragTopLayout();
    }

    @Override
    public void onRefresh() {
        // Starting again at page 0 makes showPage clear the adapter before adding the fresh rows.
        dataFetcher.setPage(0);
        refreshLayout.setRefreshing(true);
        // loadNextPage does nothing while another request is in flight.
        dataFetcher.loadNextPage();
    }

    /**
     * page is the zero-based page just loaded: page 0 replaces the list and later pages append.
     * total, totalPages, num and count are not used here.
     */
    public void showPage(int total, int totalPages, int page, int num, int count, List<CashLog> list) {
        // The null check covers a callback that arrives after ButterKnife.reset has cleared the
        // views.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
        }

        if (page == 0) {
            adapter.clearItems();
        }
        if (list != null && !list.isEmpty()) {
            adapter.addItems(list);
        }
        adapter.notifyDataSetChanged();
        loading = false;
    }

    /**
     * Only hides the progress indicators; rows already shown stay, and the fetcher has already
     * stepped its page back so the next request retries it.
     */
    public void onLoadFailed(Throwable e) {
        loading = false;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
