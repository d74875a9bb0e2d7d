/*
 * Shows search results in a paged staggered grid, fetched from ItemAPI through the app's Volley
 * request queue, with sort tabs and a separate filter screen. onCreate reads the SearchOptions and
 * title from the arguments, and onActivityCreated attaches the adapter and starts the first
 * reload. onScroll then asks for further pages as the user scrolls. Every request ends in
 * showItems or onRequestFailed, and both call endRequest to undo the loading UI. searchOptions and
 * pendingOptions start as the same object, so sort changes and page counters written through
 * pendingOptions also change searchOptions until a response from other options replaces
 * pendingOptions.
 */
package com.dalderio.android.fragment.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.etsy.android.grid.StaggeredGridView;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FilterActivity;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.adapter.CardItemGridAdapter;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.metadata.SearchOptions;
import com.dalderio.android.widget.TopTabbedTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the grid's scroll listener, to load more pages, and as its item click
 * listener, to open item details.
 */
public class SearchItemsFragment extends MomosoFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    public static final String TAG = SearchItemsFragment.class.getSimpleName();
    TopTabbedTextView normalFilter;
    TopTabbedTextView latestFilter;
    TopTabbedTextView priceFilter;
    TopTabbedTextView complexFilter;
    ProgressBar progressBar;
    LinearLayout quickReturnFooter;
    StaggeredGridView grid;
    View emptyView;

    /**
     * Holds the result count from the last response and is compared with the adapter count to
     * decide whether more pages remain; at 0, before any response, onScroll never pages.
     */
    private int total = 0;
    /**
     * Inflated in onCreateView and attached as the grid footer only while a next-page request
     * runs; while it is attached, the footer count of 1 blocks a second page request.
     */
    private View footerView;
    private CardItemGridAdapter adapter;
    private String title;
    private SearchOptions searchOptions;
    /**
     * Starts as searchOptions, then holds the options the last shown response was requested with.
     */
    private SearchOptions pendingOptions;

    /**
     * Puts the options and title under the "search_options" and "title" keys that onCreate reads
     * back, and lets FragmentActivity host this fragment.
     */
    public static Intent newIntent(Context context, SearchOptions options, String title) {
        Bundle args = new Bundle();
        args.putParcelable("search_options", options);
        args.putString("title", title);
        return FragmentActivity.createIntent(context, SearchItemsFragment.class, args);
    }

    /**
     * Returns early once the views have been nulled by reset. Each sort tab deactivates the other
     * two sort tabs, writes its sort key into pendingOptions and reloads from page 0; the complex
     * tab opens the filter screen instead.
     */
    public void onFilterClick(TopTabbedTextView tab) {
        if (latestFilter == null) {
            return;
        }
        switch (tab.getId()) {
            case R.id.filter_normal:
                latestFilter.deactivate();
                priceFilter.deactivate();
                pendingOptions.setSortKey(SearchOptions.SortKey.normal);
                break;
            case R.id.filter_latest:
                pendingOptions.setSortKey(SearchOptions.SortKey.created_at);
                priceFilter.deactivate();
                normalFilter.deactivate();
                break;
            case R.id.filter_price:
                pendingOptions.setSortKey(SearchOptions.SortKey.price);
                // Maps the price tab's arrow to a sort order: DOWN gives desc, UP gives asc, and
                // any other state leaves the sort order null.
                TopTabbedTextView.PriceOrder order = priceFilter.getPriceOrder();
                SearchOptions.SortOrder orderOption =
                        order == TopTabbedTextView.PriceOrder.DOWN ?
                                SearchOptions.SortOrder.desc : (order == TopTabbedTextView.PriceOrder.UP ?
                                SearchOptions.SortOrder.asc : null);
                pendingOptions.setSortOrder(orderOption);
                normalFilter.deactivate();
                latestFilter.deactivate();
                // Both branches reload, so the price tab queries again even when already active,
                // picking up whatever order the tab now shows.
                if (tab.isActive()) {
                    requestItems(true, pendingOptions);
                } else {
                    tab.activate();
                    requestItems(true, pendingOptions);
                }
                break;
            // Sends a copy made from searchOptions, not pendingOptions, to the filter screen under
            // request code 1, which onActivityResult handles.
            case R.id.filter_complex:
                Intent filterIntent = new Intent(getActivity(), FilterActivity.class);
                filterIntent.putExtra("search_options", searchOptions.copy(searchOptions));
                filterIntent.setAction("action_request_filter");
                startActivityForResult(filterIntent, 1);
                break;
            default: break;
        }
        // Normal and latest reload only here, when their tab was not yet active; the complex tab
        // is excluded because its result comes back through onActivityResult.
        if (!tab.isActive() && tab.getId() != R.id.filter_complex) {
            tab.activate();
            requestItems(true, pendingOptions);
        }
    }

    private VolleyAPI buildApi(SearchOptions options) {
        return ItemAPI.searchItems(options);
    }

    /**
     * When reload is true, this resets options.page to 0 and fades the progress bar in. The
     * request is tagged with this fragment so the cancelAll(this) in onDestroyView can drop it.
     */
    private void requestItems(boolean reload, SearchOptions options) {
        // A reload always starts from page 0 of the given options, which may be the same object as
        // searchOptions.
        if (reload) {
            options.page = 0;
            progressBar.animate().alpha(1f).setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime)).start();
        }
        // Hidden while a request is in flight; endRequest shows it again on success or failure.
        quickReturnFooter.setVisibility(View.GONE);
        // The callbacks capture reload and options, so each handler knows which page and which
        // option set the answer belongs to. Tagging with this lets onDestroyView cancel the
        // request.
        DaldeRio.getInstance().getRequestQueue()
                .add(new VolleyRequest(getActivity(), buildApi(options), null,
                        (response) -> showItems(reload, options, (JSONObject) response),
                        (error) -> onRequestFailed(reload, options, error)))
                .setTag(this);
    }

    /**
     * Copies each entry of the "items" array into a list before touching the adapter.
     */
    private void showItems(boolean reload, SearchOptions options, JSONObject response) {
        Log.d(TAG, String.valueOf(response));
        JSONArray itemArray = response.optJSONArray("items");
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < itemArray.length(); ++i) {
            items.add(itemArray.optJSONObject(i));
        }
        // Updates total before adding items, so the next onScroll check compares against the new
        // count.
        this.total = response.optInt("total");
        endRequest(reload);
        // A reload replaces the grid contents, while a next-page response appends to them.
        if (reload) {
            adapter.clear();
        }
        adapter.addAll(items);
        // The empty view is attached only after the first response, so "no results" does not show
        // during the initial load.
        if (grid.getEmptyView() == null) {
            grid.setEmptyView(emptyView);
        }
        // Later pages build on these options: after a filter-screen reload, paging continues with
        // the returned options rather than the old ones.
        this.pendingOptions = options;
    }

    private void showError(VolleyError error) {
        VolleyHelper.errorToast(getActivity(), error);
    }

    /**
     * A failed next-page request undoes the increment from onScroll, so the next scroll asks for
     * the same page again. For example, page 2 fails, page returns to 1, and the next scroll
     * raises it back to 2. A reload keeps page 0.
     */
    private void onRequestFailed(boolean reload, SearchOptions options, VolleyError error) {
        endRequest(reload);
        if (!reload) {
            options.page --;
        }
        showError(error);
    }

    /** A request has ended, answered or failed: the next-page footer goes, or the reload's progress bar fades out. */
    private void endRequest(boolean reload) {
        if (!reload) {
            grid.removeFooterView(footerView);
        } else {
            progressBar.animate().alpha(0f).setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime)).start();
        }
        quickReturnFooter.setVisibility(View.VISIBLE);
    }

    /**
     * Always reloads from the argument options, never from pendingOptions.
     */
    private void reload(boolean reload) {
        requestItems(reload, this.searchOptions);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchOptions = getArguments().getParcelable("search_options");
        // Same reference, not a copy, so the sort tabs write into the argument object too until
        // showItems swaps pendingOptions.
        pendingOptions = searchOptions;
        title = getArguments().getString("title");
        // Created here so the loaded items live on the fragment and outlive its views.
        adapter = new CardItemGridAdapter(getActivity(), new ArrayList<>());
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without being attached; onScroll adds it to the grid only while a page is
        // loading.
        footerView = inflater.inflate(R.layout.view_quick_return, container, false);
        View view = inflater.inflate(R.layout.fragment_fall, container, false);
        // Must follow inflation: it fills every view field that the later callbacks use.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewHelper.setupEmptyView(emptyView,
                R.drawable.img_empty_search,
                getString(R.string.no_results),
                getString(R.string.no_results_hint));
        // With no count fields there is nothing for the filter screen to offer, so its tab is
        // hidden.
        if (searchOptions.countFields.size() == 0) {
            complexFilter.setVisibility(View.GONE);
        }
        // This single header shifts grid positions by one, which the position check in onScroll
        // relies on.
        grid.addHeaderView(getActivity().getLayoutInflater().inflate(R.layout.header_stub, grid, false));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        grid.setAdapter(adapter);
        // The adapter is attached before the first request, and the listeners are set afterwards,
        // so scrolling cannot page before page 0 is requested.
        reload(true);
        grid.setOnScrollListener(this);
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Only an OK result with data reloads; normal becomes the active tab.
                // pendingOptions changes to the returned options when their response arrives.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    SearchOptions searchOptions = data.getParcelableExtra("search_options");
                    Log.d(TAG, "received data " + searchOptions);
                    latestFilter.deactivate();
                    priceFilter.deactivate();
                    normalFilter.activate();
                    requestItems(true, searchOptions);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        footerView = null;
        // Drops every in-flight request tagged in requestItems, so no callback touches views after
        // reset nulls them.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        // Nulls the injected views; onFilterClick checks latestFilter for this state.
        ButterKnife.reset(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) { }

    /**
     * Pages only when items exist, more remain on the server, no page is in flight (footer count
     * not 1) and the last item is visible. With the header at position 0 and 20 items at positions
     * 1 to 20, the last item's position equals getCount(), 20.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // load the next page once the last loaded item comes into view
        if (adapter.getCount() > 0
                && total > adapter.getCount()
                && grid.getFooterViewsCount() != 1
                && grid.getLastVisiblePosition() == adapter.getCount()) {
            // The footer goes in first, both to show loading and to block repeat requests until
            // endRequest removes it. The page number is raised before the request is built.
            grid.addFooterView(footerView);
            pendingOptions.page ++;
            requestItems(false, pendingOptions);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the adapter's id for the tapped row to the detail screen as the "id" extra.
        startActivity(new Intent(getActivity(), ItemDetailActivity.class)
                .putExtra("id", id));
    }
}
