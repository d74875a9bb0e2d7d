package com.dalderio.android.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Request;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.analytics.AnalyticsProxy;

/**
 * A list fragment whose list sits in a SwipeRefreshLayout. Pull to refresh is on when the
 * subclass implements SwipeRefreshLayout.OnRefreshListener, which then receives the refreshes.
 */
public class MomosoSwipeRefreshListFragment extends ListFragment {

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list fragment's own view (list, progress and empty text) goes inside the refresh
        // layout, which fills the container.
        final View listFragmentView = super.onCreateView(inflater, container, savedInstanceState);
        swipeRefreshLayout = new ListSwipeRefreshLayout(inflater.getContext());
        swipeRefreshLayout.addView(listFragmentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRefreshLayout.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (this instanceof SwipeRefreshLayout.OnRefreshListener) {
            swipeRefreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) this);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
        return swipeRefreshLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsProxy.getInstance().onFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsProxy.getInstance().onFragmentPause(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        swipeRefreshLayout = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DaldeRio.watch(this);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    /**
     * Called on a pull when the subclass does not handle it; ends the refresh.
     */
    public void onRefresh() {
        setRefreshing(false);
    }

    /**
     * Colors of the refresh indicator, as color resources.
     */
    public void setColorScheme(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
        swipeRefreshLayout.setColorSchemeResources(colorRes1, colorRes2, colorRes3, colorRes4);
    }

    public boolean isRefreshing() {
        return swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing();
    }

    public void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Queues a request tagged with this screen.
     */
    public Request<?> addRequest(Request<?> request) {
        return DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
    }

    /**
     * Queues a request under a tag, so cancelRequests can drop it.
     */
    public Request<?> addRequest(Request<?> request, String tag) {
        return DaldeRio.getInstance().getRequestQueue().add(request).setTag(tag);
    }

    public void cancelRequests(String tag) {
        DaldeRio.getInstance().getRequestQueue().cancelAll(tag);
    }

    /**
     * The host's action bar; null when it has none.
     */
    public ActionBar getActionBar() {
        return getActivity() instanceof AppCompatActivity ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
    }

    /**
     * The name this screen is logged under.
     */
    public String getAnalyticID() {
        return getClass().getSimpleName();
    }

    /**
     * Sets the title of the host activity.
     */
    public void setTitle(CharSequence title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    /**
     * Sets the title shown in the host's action bar, or the activity title when it has none.
     */
    public void setActionBarTitle(CharSequence title) {
        if (getActivity() instanceof AppCompatActivity && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
        } else {
            setTitle(title);
        }
    }

    /**
     * Starts a refresh gesture only when the list is scrolled to its top, also while the list is
     * hidden behind the progress view.
     */
    private class ListSwipeRefreshLayout extends SwipeRefreshLayout {

        ListSwipeRefreshLayout(android.content.Context context) {
            super(context);
        }

        @Override
        public boolean canChildScrollUp() {
            final ListView listView = getListView();
            return listView.getVisibility() == View.VISIBLE && ViewCompat.canScrollVertically(listView, -1);
        }
    }
}
