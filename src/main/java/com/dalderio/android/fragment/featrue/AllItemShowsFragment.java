/*
 * Shows a paged, pull-to-refresh list of featured item shows fetched with Volley. A refresh sets
 * the page counter back to 0 and replaces the adapter contents. Scrolling to the bottom adds a
 * spinner footer and requests the next page, which is appended. Each response goes through
 * parseDates, which rewrites each record's date text into epoch milliseconds, before
 * applyItemShows puts it in the list. The refreshing flag and the footer's presence gate further
 * requests, and every request is tagged with the fragment so onDestroyView can cancel them.
 */
package com.dalderio.android.fragment.featrue;

import com.android.volley.Response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyProcessor;
import android.support.volley.VolleyRequest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.fragment.MomosoSwipeRefreshListFragment;
import com.dalderio.android.helper.RefreshHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllItemShowsFragment extends MomosoSwipeRefreshListFragment implements AbsListView.OnScrollListener,
        SwipeRefreshLayout.OnRefreshListener {

    private View headerView;
    private View footerView;
    private AllItemShowsFragment$AllItemShowsAdapter adapter;

    /**
     * Zero-based index of the last requested page: set to 0 on refresh, incremented before a
     * load-more request and decremented again if that request fails.
     */
    private int page = 0;

    public static Intent createIntent(Context context) {
        return FragmentActivity.createIntent(context, AllItemShowsFragment.class, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new AllItemShowsFragment$AllItemShowsAdapter(getActivity(), new ArrayList<JSONObject>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty header view; it makes getHeaderViewsCount() return 1, and onListItemClick and
        // onScroll subtract that count when they map positions.
        headerView = new View(getActivity());
        footerView = inflater.inflate(R.layout.include_spinner, null, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RefreshHelper.setup(getSwipeRefreshLayout(), null, this);
        // The header is added here, before onActivityCreated sets the adapter; ListView on older
        // platform versions rejects headers added after setAdapter.
        getListView().addHeaderView(headerView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(adapter);
        requestItems(true);
        getListView().setOnScrollListener(this);
    }

    @Override
    public void onRefresh() {
        requestItems(true);
    }

    /**
     * With refresh set, loading restarts at page 0 and the refresh indicator shows; otherwise the
     * next page is requested. For example, after pages 0 and 1 have loaded, a load-more sets page
     * to 2; if it fails, the error listener puts page back to 1, so the next scroll asks for page
     * 2 again.
     */
    private void requestItems(final boolean refresh) {
        if (refresh) {
            page = 0;
            setRefreshing(true);
        } else {
            page++;
        }

        VolleyRequest request = new VolleyRequest(getActivity(), ItemAPI.allItemShows(page),
                new VolleyProcessor() {
                    @Override
                    public void asyncProcess(Context context, Object json) {
                        parseDates(context, (JSONObject) json);
                    }
                },
                new Response.Listener() {
                    @Override
                    public void onResponse(Object json) {
                        applyItemShows(refresh, (JSONObject) json);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!refresh) {
                            page--;
                        }
                        showError(error);
                    }
                });

        // Tagging the request with this fragment lets cancelAll(this) in onDestroyView drop every
        // request this screen still has pending.
        DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
    }

    /**
     * Changes the response in place: each "date" string in the itemshows entries, in yyyy-MM-dd
     * HH:mm form, becomes a long of epoch milliseconds parsed in the device's default time zone.
     * An entry that is missing or fails to parse is logged and left as it was, and the loop goes
     * on; a response without an itemshows array is left untouched.
     */
    static void parseDates(Context context, JSONObject json) {
        final JSONArray jsonArray = json.optJSONArray("itemshows");
        if (jsonArray != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    Date date = format.parse(jsonObject.optString("date"));
                    jsonObject.put("date", date.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs for each successful response. It stops the refresh indicator and removes the load-more
     * footer whether or not one was added, then replaces the rows on a refresh or appends them on
     * a load-more. A response without an itemshows array leaves the adapter unchanged.
     */
    private void applyItemShows(boolean refresh, JSONObject json) {
        setRefreshing(false);
        getListView().removeFooterView(footerView);
        final JSONArray jsonArray = json.optJSONArray("itemshows");
        if (jsonArray != null) {
            List<JSONObject> items = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                items.add(jsonArray.optJSONObject(i));
            }
            if (refresh) {
                adapter.clear();
            }
            adapter.addAll(items);
        }
    }

    private void showError(VolleyError error) {
        setRefreshing(false);
        getListView().removeFooterView(footerView);
        VolleyHelper.errorToast(getActivity(), error);
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.featured_item_shows));
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view is destroyed stops Volley from delivering responses to
        // listeners that would otherwise call getListView() on a destroyed view.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        super.onDestroyView();
    }

    @Override
    public void onListItemClick(ListView listView, View v, int position, long id) {
        // List positions include the header row, so the header count is subtracted to index the
        // adapter; with one header, clicking position 3 opens the record at adapter index 2. The
        // record's String.valueOf form, its JSON text, is what is passed to ItemShowFragment.
        startActivity(ItemShowFragment.newIntent(getActivity(), String.valueOf(adapter.getItem(position - getListView().getHeaderViewsCount()))));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load-more fires only when no refresh is running, no footer is showing (so only one
        // load-more runs at a time), and the visible range reaches totalItemCount minus the header
        // count. Example: 1 header and 20 rows give totalItemCount 21, so firstVisibleItem 12 with
        // visibleItemCount 8 sums to 20, which equals 21 - 1, and the next page is requested.
        boolean shouldRequestMoreItems = !isRefreshing()
                && getListView().getFooterViewsCount() == 0
                && firstVisibleItem + visibleItemCount == totalItemCount - getListView().getHeaderViewsCount();
        if (shouldRequestMoreItems) {
            // The footer is not selectable, and its presence is the in-flight marker checked
            // above; applyItemShows and showError remove it.
            getListView().addFooterView(footerView, null, false);
            requestItems(false);
        }
    }
}
