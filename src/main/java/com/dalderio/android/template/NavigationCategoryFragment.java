/*
 * Shows a two-column staggered grid of category items under a swipe-to-refresh layout and leaves
 * all loading to NavigationCategoryPresenter. The presenter drives the view back through
 * updateLoadingState, setHeaderData, setLoadMoreOffset and scrollToItem, while the scroll listener
 * triggers further pages. The Lightning instance is built in onCreate before onViewCreated hands
 * it to the adapter, and its pagers run only while the fragment is resumed or visible to the user.
 * On first creation the view asks for a fresh page; after a state restore the presenter tries to
 * reuse saved data.
 */
package com.dalderio.android.template;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshInterceptLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.hybrid.Lightning;
import com.dalderio.android.template.widget.NavigationCategoryAdapter;
import com.dalderio.android.widget.MomosoProgressDialog;
import com.dalderio.android.widget.recycler.EmptyRecyclerView;

import org.json.JSONObject;

@Deprecated
public class NavigationCategoryFragment extends BaseFragment
        implements SwipeRefreshInterceptLayout.OnRefreshListener {

    @InjectView(R.id.rv_list_view)
    EmptyRecyclerView mRecyclerView;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshInterceptLayout mRefresh;
    /**
     * Set in onViewCreated; the scroll listener and the saved-state code both read it, so they
     * rely on the view existing.
     */
    StaggeredGridLayoutManager layoutManager;
    NavigationCategoryAdapter adapter;
    Lightning lightning;
    /**
     * Running sum of vertical scroll deltas, written by the scroll listener.
     */
    int scrollOffset;
    /**
     * Number of items before the end at which the next page is requested; values below 2 are never
     * stored.
     */
    int loadMoreOffset = 2;

    /**
     * The column count of 2 matches the two-span layout manager built in onViewCreated.
     */
    RecyclerView.OnScrollListener scrollListener = new NavigationCategoryFragment$1(this, DaldeRio.instance, 1, 2);
    private MomosoProgressDialog progressDialog;

    @Override
    protected FragmentPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lightning = Lightning.create(getActivity()).setTag(getClass().getName());
    }

    /**
     * The null check covers calls that arrive before onCreate has built the Lightning instance.
     */
    void setLightningActive(boolean isActive) {
        if (isActive) {
            if (lightning != null) {
                lightning.startPagers();
            }
        } else {
            if (lightning != null) {
                lightning.stopPagers();
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation_category, container, false);
    }

    protected NavigationCategoryPresenter newPresenter() {
        return new NavigationCategoryPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setup swipe refresh layout
        mRefresh.setProgressViewEndTarget(false,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                        getResources().getDisplayMetrics()));
        mRefresh.setColorSchemeResources(
                R.color.color1,
                R.color.color2,
                R.color.color3,
                R.color.color4);
        mRefresh.setOnRefreshListener(this);

        // setup recycler view
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // The scroll listener reads this field, so it is assigned before the listener is attached
        // below.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        adapter = new NavigationCategoryAdapter(lightning);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.addItemDecoration(new NavigationCategoryFragment$ItemCellInsetDecoration(getActivity()));
        mRecyclerView.setLayoutManager(layoutManager);

        // A saved state lets the presenter reuse cached items instead of loading again.
        if (savedInstanceState != null) {
            ((NavigationCategoryPresenter) presenter).restoreState(savedInstanceState);
        } else {
            ((NavigationCategoryPresenter) presenter).loadCategoryPage();
        }
    }

    /**
     * Does nothing while the fragment is hidden from the user. State 0 shows the progress dialog
     * and the refresh indicator, 4 and 8 hide both, and any other value leaves them as they are;
     * the dialog is built on first use.
     */
    void updateLoadingState(int state) {
        if (!this.getUserVisibleHint()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new MomosoProgressDialog(getActivity());
        }
        switch (state) {
            case 0:
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                break;
            case 4:
            case 8:
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                break;
        }

        if (mRefresh == null) {
            return;
        }
        switch (state) {
            case 0:
                mRefresh.setRefreshing(true);
                break;
            case 4:
            case 8:
                mRefresh.setRefreshing(false);
                break;
        }
    }

    void scrollToItem(int position) {
        // Position 0 is already the top, and calls that are out of range or come without a view
        // are ignored.
        if (position <= 0) {
            return;
        }

        if (mRefresh != null && adapter != null && position < adapter.getItemCount()) {
            layoutManager.scrollToPosition(position);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the listener and releases the adapter before the base class tears down the
        // view.
        mRecyclerView.removeOnScrollListener(scrollListener);
        adapter.release();
        super.onDestroyView();
    }

    void setHeaderData(JSONObject header) {
        adapter.setHeader(header);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setLightningActive(isVisibleToUser);
    }

    @Override
    public void onPause() {
        if (lightning != null) {
            lightning.stopPagers();
        }
        // Dismissing here keeps the dialog from staying open after the fragment pauses.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lightning != null) {
            lightning.startPagers();
        }
    }

    @Override
    public void onRefresh() {
        ((NavigationCategoryPresenter) presenter).reload();
    }

    void setLoadMoreOffset(int offset) {
        // A header without load_more_offset yields 0, which leaves the current offset in place.
        if (offset >= 2) {
            loadMoreOffset = offset;
        }
    }

    int getLoadMoreOffset() {
        return loadMoreOffset;
    }

    /**
     * The presenter writes its state into outState before the base class saves it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        ((NavigationCategoryPresenter) presenter).onRestoreState(outState);
        super.onSaveInstanceState(outState);
    }
}
