/*
 * Shows a category page as a two-column grid: row 0 is a header that Lightning builds from one
 * JSON response, and the rows after it are product cards fetched page by page. requestFirstPage
 * loads the header and then calls loadItems. loadItems appends pages as the scroll listener nears
 * the end, or replaces everything below the header when a sort tab or the filter screen changes
 * searchOptions. The header's placeholder reports its position through onStickyLayout, and the
 * scroll offset moves stickyView to track that placeholder until it pins at the top. On recreation
 * the loaded rows, page, sort tab and price direction come back from the saved Bundle instead of
 * the network.
 */
package com.dalderio.android.fragment.featrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.animation.OnStickyLayout;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshInterceptLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.view.EmptyRecyclerView;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FilterActivity;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.view.ItemRecyclerViewHolder;
import com.dalderio.android.hybrid.Lightning;
import com.dalderio.android.hybrid.LightningHelper;
import com.dalderio.android.metadata.SearchOptions;
import com.dalderio.android.widget.TopTabbedTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 分类列表
 */
public class NavigationCategoryFragment extends MomosoFragment
        implements android.support.animation.OnStickyLayout, SwipeRefreshInterceptLayout.OnRefreshListener {

    ProgressBar progressBar;
    EmptyRecyclerView recyclerView;
    SwipeRefreshInterceptLayout refreshLayout;
    View stickyView;
    TopTabbedTextView normalFilter;
    TopTabbedTextView latestFilter;
    TopTabbedTextView priceFilter;
    View filterButton;

    /**
     * Top of the header's placeholder in pixels, as last reported by onStickyLayout; while it is
     * zero or less, updateStickyView leaves the sticky view alone.
     */
    private int stickyTop;
    /**
     * How far the header row has scrolled up, in pixels, taken from its top edge while it is the
     * first child.
     */
    int scrollOffset;

    NavigationCategoryAdapter adapter;
    GridLayoutManager layoutManager;

    SearchOptions searchOptions;

    private JSONObject requestOptions;
    private String categoryId;

    private Lightning lightning;
    /**
     * Set when the scroll listener starts a load-more request and cleared by either callback of
     * loadItems, so the listener starts no second request while one is pending.
     */
    boolean loading = false;
    /**
     * Passed to the item API. It is cleared after the first error response so later pages are
     * asked for with false, and set back to true by each header load.
     */
    boolean firstPage = true;

    /**
     * Selected sort tab: 0 default, 1 newest, 2 price; saved under "last_filter".
     */
    private int filterIndex = 0;
    /**
     * Flipped after every price-tab click, so it holds the direction the next click will use, not
     * the one now shown.
     */
    boolean priceDescending = false;

    /**
     * How close to the end, in rows, the visible position may get before the next page is
     * requested. The header response and saved state can override the default of 8.
     */
    int loadMoreOffset = 8;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        searchOptions = new SearchOptions();
        // The "options" argument is a JSON object. Its "data" string seeds searchOptions and its
        // "category_id" picks the category. If it is not valid JSON, the exception is swallowed
        // and requestOptions, categoryId and lightning stay null.
        String options = getArguments().getString("options");
        try {
            requestOptions = new JSONObject(options);
            CommonHelper.parseSearchOptions(searchOptions, requestOptions.optString("data"), false);
            categoryId = requestOptions.optString("category_id");
            lightning = Lightning.create(getActivity()).setTag(this);
        } catch (JSONException e) {

        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refresh_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before the refresh layout is touched, since injection is what
        // assigns refreshLayout.
        ButterKnife.inject(this, view);
        refreshLayout.setColorSchemeResources(R.color.CA1, R.color.CA2, R.color.CA3, R.color.CA4);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        // The lookup reads the adapter field only when layout asks, so the adapter can be created
        // below. The header at position 0 spans both columns and every product takes one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.spanSizeFor(position);
            }
        });
        layoutManager.setSmoothScrollbarEnabled(true);
        // The adapter starts empty and is attached to the RecyclerView only once the header or the
        // restored rows arrive; until then the progress bar stays visible.
        adapter = new NavigationCategoryAdapter(new ArrayList<JSONObject>(),
                getActivity(), lightning, this);
        recyclerView.setOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(new ItemCellInsetDecoration(getActivity()));
        recyclerView.setLayoutManager(layoutManager);
        // With saved state the tab index is restored before restoreItems, whose worker thread
        // re-applies the sort for that tab; otherwise the page starts from the network.
        if (savedInstanceState != null) {
            filterIndex = savedInstanceState.getInt("last_filter");
            restoreItems(savedInstanceState);
        } else {
            requestFirstPage();
        }
        updateFilterTabs();
    }

    private void updateFilterTabs() {
        normalFilter.deselect();
        latestFilter.deselect();
        priceFilter.deselect();
        switch (filterIndex) {
            case 0: normalFilter.select(); break;
            case 1: latestFilter.select(); break;
            case 2:
                priceFilter.select();
                // Because priceDescending was flipped after the last price click, false here means
                // that click sorted descending, so the tab shows DOWN.
                priceFilter.setPriceOrder(!priceDescending ? TopTabbedTextView.PriceOrder.DOWN : TopTabbedTextView.PriceOrder.UP);
                break;
        }
    }

    private void restoreItems(final Bundle savedInstanceState) {
        // Parsing the saved JSON strings runs on a worker thread. Every change to views or the
        // adapter is posted to handler, and each posted block rechecks getView() because the view
        // may have been destroyed by then.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) return;
                ArrayList<String> items = savedInstanceState.getStringArrayList("items");
                // No saved rows means onSaveInstanceState found an empty adapter, so the page
                // loads as if fresh.
                if (items == null || items.size() == 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) return;
                            requestFirstPage();
                        }
                    });
                    return;
                }
                priceDescending = savedInstanceState.getBoolean("up_down", false);
                loadMoreOffset = savedInstanceState.getInt("load_more_offset", loadMoreOffset);
                searchOptions.page = savedInstanceState.getInt("page", 0);
                firstPage = savedInstanceState.getBoolean("first_page", true);
                if (filterIndex == 1) {
                    searchOptions.setSortKey(SearchOptions.SortKey.created_at);
                    searchOptions.setSortOrder(SearchOptions.SortOrder.desc);
                } else if (filterIndex == 2) {
                    searchOptions.setSortKey(SearchOptions.SortKey.price);
                    searchOptions.setSortOrder(priceDescending ? SearchOptions.SortOrder.asc
                            : SearchOptions.SortOrder.desc);
                }
                final int lastPosition = savedInstanceState.getInt("last_position");
                final List<JSONObject> list = new ArrayList<JSONObject>(items.size());
                // A row that fails to parse ends the loop, so only the rows before it are
                // restored.
                try {
                    for (int i = 0; i < items.size(); i++) {
                        list.add(new JSONObject(items.get(i)));
                    }
                } catch (JSONException e) {
                    // nothing to do;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) return;
                        adapter.addItems(list);
                        recyclerView.setAdapter(adapter);
                        // lastPosition is what LightningHelper.findVisiblePosition returned at
                        // save time; -1 skips the scroll.
                        if (lastPosition != -1) {
                            layoutManager.scrollToPosition(lastPosition);
                        }
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }).start();
    }

    /**
     * Fetches the header JSON and makes it row 0, then chains loadItems(false) to fetch the first
     * product page after it. Pull-to-refresh reuses this, so the header and the page counter
     * restart together.
     */
    final void requestFirstPage() {
        // Tagging the request with the fragment lets onDestroyView cancel it with cancelAll(this).
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(
                getActivity(),
                createListRequest(),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (getView() == null || getActivity() == null) return;
                        loadMoreOffset = response.optInt("load_more_offset", loadMoreOffset);
                        // A null adapter means this is the first load, so the header is appended
                        // and the adapter attached. On a refresh, replaceItems drops every row and
                        // keeps only the new header, and loadItems then appends page 0 after it.
                        if (recyclerView.getAdapter() == null) {
                            adapter.addItem(response);
                            recyclerView.setAdapter(adapter);
                            progressBar.setVisibility(View.INVISIBLE);
                        } else {
                            adapter.replaceItems(response);
                        }
                        firstPage = true;
                        refreshLayout.setRefreshing(false);
                        searchOptions.page = 0;
                        loadItems(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getView() == null) return;
                        VolleyHelper.errorToast(getActivity(), error);
                        refreshLayout.setRefreshing(false);
                    }
                }
        )).setTag(this);
    }

    /**
     * replace=true is used when the sort or filter changes: it shows the progress bar and swaps
     * every row after the header for the response. replace=false appends a page while scrolling.
     * The request uses the "method" argument, the current searchOptions including its page, and
     * firstPage.
     */
    private void loadItems(final boolean replace) {
        if (replace) {
            progressBar.setVisibility(View.VISIBLE);
        }
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(
                getActivity(),
                HomelessAPI.categoryItems(
                        getArguments().getString("method", ""),
                        searchOptions, categoryId, firstPage
                ),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (getView() == null) return;
                        if (!CommonHelper.hasError(response)) {
                            JSONArray items = response.optJSONArray("items");
                            // An empty or missing items array changes neither the rows nor the
                            // page, so the next load-more asks for the same page again.
                            if (items != null && items.length() > 0) {
                                List<JSONObject> list = new ArrayList<JSONObject>(items.length());
                                for (int i = 0; i < items.length(); i++) {
                                    list.add(items.optJSONObject(i));
                                }
                                if (replace) {
                                    adapter.replaceKeepingHeader(list);
                                } else {
                                    adapter.addItems(list);
                                }
                                // The page advances only after a non-empty page is shown, so it
                                // counts the pages already loaded: with pages 0 and 1 shown it is
                                // 2.
                                searchOptions.page++;
                            }
                        } else {
                            // The first error while firstPage is true switches to firstPage false
                            // and restarts from page 0; a later error leaves both alone.
                            if (firstPage) {
                                firstPage = false;
                                searchOptions.page = 0;
                            }
                        }
                        // Both callbacks clear loading and hide the bar, so a failed load-more can
                        // be retried by scrolling again.
                        loading = false;
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getView() == null) return;
                        VolleyHelper.errorToast(getActivity(), error);
                        loading = false;
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
        )).setTag(this);
    }

    private VolleyAPI createListRequest() {
        // The "path" argument, defaulting to the category page view, is appended to a fixed base
        // URL. Any "method" other than POST, in any letter case, gives a GET. requestOptions is
        // flattened into the request parameters.
        String url = "https://api.shop.example/ios/v1/" + getArguments().getString("path", "page_view/category");
        boolean post = "POST".equalsIgnoreCase(getArguments().getString("method"));
        Map<String, String> data = LightningHelper.jsonToMap(requestOptions);
        return new VolleyAPI(post? Request.Method.POST : Request.Method.GET, url, false, data);
    }

    @Override
    public void onDestroyView() {
        // Pending restore blocks, network requests tagged with this fragment and image loads
        // tagged with the adapter are dropped first, before ButterKnife.reset nulls the views they
        // would touch.
        handler.removeCallbacksAndMessages(null);
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        Picasso.with(getActivity()).cancelTag(adapter);
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        ArrayList<String> list = adapter.exportItems();
        // exportItems returns null for an empty adapter, and then nothing is saved, which
        // restoreItems treats as a fresh start.
        if (list != null) {
            outState.putStringArrayList("items", list);
            outState.putInt("last_position", LightningHelper.findVisiblePosition(layoutManager, true));
            outState.putInt("last_filter", filterIndex);
            outState.putBoolean("up_down", priceDescending);
            outState.putInt("load_more_offset", loadMoreOffset);
            outState.putInt("page", searchOptions.page);
            outState.putBoolean("first_page", firstPage);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRefresh() {
        requestFirstPage();
    }

    @Override
    public void onStickyLayout(int top, int height) {
        // Called from the header's layout listener with the placeholder's top; the height is not
        // used here.
        stickyTop = top;
        Timber.v("top %d", top);
        updateStickyView();
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset += dy;
            View v = recyclerView.getChildAt(0);
            // While a LinearLayout is the first child, its top edge gives the scroll distance
            // directly: a top of -120 gives 120. Otherwise the sticky view is put back at
            // translation 0.
            if (v instanceof LinearLayout) {
                int top = v.getTop();
                scrollOffset = Math.abs(top);
                updateStickyView();
            } else {
                ViewCompat.setTranslationY(stickyView, 0);
            }
            // With 40 rows and an offset of 8, a request starts once findVisiblePosition(false)
            // reaches 32; a running refresh or load blocks it.
            if (!refreshLayout.isRefreshing() && !loading &&
                    layoutManager.getItemCount() - loadMoreOffset <=
                    LightningHelper.findVisiblePosition(layoutManager, false)) {
                loading = true;
                loadItems(false);
            }
        }
    };

    //以下代码适用于 StickyView 在滑动时发生 TranslationY 的情况
    final void updateStickyView() {
        // The sticky view is moved down by the placeholder's top minus the scroll offset, clamped
        // at zero. With stickyTop 300 and scrollOffset 120 it sits 180 px down, and from
        // scrollOffset 300 onward it stays at 0.
        if (stickyTop > 0 && stickyView != null) {
            int offset = stickyTop - scrollOffset;
            if (offset < 0) offset = 0;
            ViewCompat.setTranslationY(stickyView, offset);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1:
                // Request code 1 is the filter screen started by openFilterActivity. Its returned
                // options replace searchOptions, are reset and restarted from page 0, and the tabs
                // show the default sort before the rows below the header are replaced.
                if (data != null && data.hasExtra("search_options")) {
                    searchOptions = data.getParcelableExtra("search_options");
                    searchOptions.reset();
                    searchOptions.page = 0;
                    priceFilter.deselect();
                    latestFilter.deselect();
                    normalFilter.select();
                    loadItems(true);
                }
                break;
        }
    }

    void openFilterActivity() {
        Intent intent = new Intent(getActivity(), FilterActivity.class);
        // Brand, sub and mall selections are cleared and the count fields set to category, brand
        // and mall before searchOptions goes to the filter screen; travelTime grows by one on each
        // open.
        searchOptions.countFields.clear();
        searchOptions.brand.clear();
        searchOptions.sub.clear();
        searchOptions.mall.clear();
        searchOptions.countFields.add("category");
        searchOptions.countFields.add("brand");
        searchOptions.countFields.add("mall");
        searchOptions.travelTime++;
        intent.putExtra("search_options", searchOptions);
        intent.setAction("action_request_filter");
        startActivityForResult(intent, 1);
    }

    public void onFilterClick(TopTabbedTextView filter) {

        // The default and newest tabs reload only through the check after the switch. The price
        // tab reloads on every click and reverses its direction each time.
        switch (filter.getId()) {
            case R.id.mNormalFilter:
                filterIndex = 0;
                latestFilter.deselect();
                priceFilter.deselect();
                searchOptions.setSortKey(SearchOptions.SortKey.normal);
                break;

            case R.id.mLatestFilter:
                filterIndex = 1;
                searchOptions.setSortKey(SearchOptions.SortKey.created_at);
                searchOptions.setSortOrder(SearchOptions.SortOrder.desc);
                priceFilter.deselect();
                normalFilter.deselect();
                break;

            case R.id.mPriceFilter:
                filterIndex = 2;
                searchOptions.setSortKey(SearchOptions.SortKey.price);
                priceFilter.setPriceOrder(
                        priceDescending ? TopTabbedTextView.PriceOrder.DOWN
                                : TopTabbedTextView.PriceOrder.UP);
                searchOptions.setSortOrder(
                        priceDescending ? SearchOptions.SortOrder.desc
                                : SearchOptions.SortOrder.asc);
                normalFilter.deselect();
                latestFilter.deselect();
                searchOptions.page = 0;
                // Both branches reload. select() marks the tab first, so the check below the
                // switch finds it selected and does not load a second time.
                if (!filter.isTabSelected()) {
                    filter.select();
                    loadItems(true);
                } else {
                    loadItems(true);
                }
                priceDescending = !priceDescending;
                break;

        }
        // For the default and newest tabs this is the only reload, and it runs only when the tab
        // was not already selected, so clicking the current tab does nothing.
        if (!filter.isTabSelected()) {
            filter.select();
            searchOptions.page = 0;
            loadItems(true);
        }
    }

    /**
     * Used to post work back from restoreItems' worker thread. handleMessage adds nothing, and
     * posted Runnables run on the thread whose looper the Handler took when the fragment was
     * built.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Holds the header JSON at index 0, followed by product JSON objects. Position 0 always gets
     * the header type, so callers must keep the header first; replaceKeepingHeader and the header
     * binding both rely on that.
     */
    static class NavigationCategoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        private List<JSONObject> items;
        private LayoutInflater inflater;
        private Lightning lightning;
        private OnStickyLayout stickyListener;

        public NavigationCategoryAdapter(List<JSONObject> items, Context context,
                                         Lightning lightning, OnStickyLayout stickyListener) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
            this.lightning = lightning;
            this.stickyListener = stickyListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder;
            switch (viewType) {
                case 0:
                    holder = new HeaderViewHolder(
                            inflater.inflate(R.layout.navigation_category_header, viewGroup, false),
                            stickyListener);
                    break;
                default:
                    holder = new ItemRecyclerViewHolder(
                            inflater.inflate(R.layout.navigation_category_listitem, viewGroup, false));
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            switch (getItemViewType(position)) {
                case 0:
                    HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
                    holder.lightningContainer.removeAllViews();
                    // Each bind discards the previous Lightning view and inflates a fresh one from
                    // the header JSON.
                    holder.lightningContainer.addView(lightning.inflateView(items.get(position)));
                    break;
                default:
                    bindItem((ItemRecyclerViewHolder) viewHolder, position);
                    break;
            }
        }

        private void bindItem(ItemRecyclerViewHolder holder, int position) {
            JSONObject item = items.get(position);
            Context context = holder.itemView.getContext();
            // Loads are tagged with the adapter so onDestroyView can cancel them all with
            // Picasso.cancelTag(adapter).
            CommonHelper.loadImage(context,
                    item.optString("primary_image", "") + "!normal")
                    .tag(this)
                    .placeholder(R.drawable.ic_defeat_loading)
                    .error(R.drawable.ic_defeat_broken)
                    .into(holder.thumb);
            // Both the image and the whole card carry the item id as a Long, which onClick needs
            // to open the detail screen.
            holder.thumb.setTag(item.optLong("id"));
            holder.thumb.setOnClickListener(this);
            holder.itemView.setTag(item.optLong("id"));
            holder.itemView.setOnClickListener(this);
            holder.title.setText(item.optString("title"));
            JSONObject price = item.optJSONObject("price");
            int discount = price.optInt("discount");
            // A discount of exactly 100 hides the label. Otherwise the value divided by ten goes
            // into the format string, so 85 becomes 8.5.
            if (discount == 100) {
                holder.discount.setVisibility(View.GONE);
            } else {
                holder.discount.setText(context.getString(R.string.list_item_discount, discount / 10.0f));
                holder.discount.setVisibility(View.VISIBLE);
            }
            holder.price.setText(context.getString(R.string.list_price, price.optInt("us_sale")));
            // Only status "DEL" shows the sold-out overlay. Any other or missing status hides it,
            // which resets recycled holders that showed it before.
            switch (item.optString("status", "")) {
                case "DEL":
                    holder.soldOut.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.soldOut.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public int spanSizeFor(int position) {
            return position == 0 ? 2 : 1;
        }

        public void addItem(JSONObject jsonObject) {
            items.add(jsonObject);
            notifyItemInserted(items.size() - 1);
        }

        public void addItems(List<JSONObject> jsonArray) {
            items.addAll(jsonArray);
            // The start index is the size after adding minus the count: adding 20 rows to 1 header
            // gives start 1, count 20.
            notifyItemRangeInserted(items.size() - jsonArray.size(), jsonArray.size());
        }

        public void replaceItems(JSONObject item) {
            items.clear();
            items.add(item);
            notifyDataSetChanged();
        }

        /**
         * Needs at least one row, since items.get(0) throws on an empty list; every row after the
         * header is dropped and replaced.
         */
        public void replaceKeepingHeader(List<JSONObject> jsonArray) {
            JSONObject header = items.get(0);
            items.clear();
            items.add(header);
            items.addAll(jsonArray);
            notifyDataSetChanged();
        }
        /**
         * Returns null rather than an empty list when there are no rows, and onSaveInstanceState
         * then saves nothing.
         */
        public ArrayList<String> exportItems() {
            ArrayList<String> list = null;
            if (items.size() > 0) {
                list = new ArrayList<String>(items.size());
                for (int i = 0; i < items.size(); i++) {
                    list.add(items.get(i).toString());
                }
            }
            return list;
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Views without a Long tag are ignored, and the id is unboxed into a primitive long
            // extra.
            if (tag instanceof Long) {
                Context context = v.getContext();
                context.startActivity(
                new Intent(context, ItemDetailActivity.class)
                        .putExtra("id", (long) (Long) tag));
            }
        }

    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        FrameLayout lightningContainer;
        View placeHolder;

        public HeaderViewHolder(View itemView, final OnStickyLayout layout) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The listener is not removed, so each global layout of the tree re-reports the
            // placeholder's top and height, and a changed header layout updates stickyTop.
            if (layout != null) {
                placeHolder.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (layout != null) {
                                    layout.onStickyLayout(
                                            placeHolder.getTop(), placeHolder.getHeight());
                                }
                            }
                        });
            }
        }
    }

    static class ItemCellInsetDecoration extends RecyclerView.ItemDecoration {

        private int cellInset;

        public ItemCellInsetDecoration(Context context) {
            Resources r = context.getResources();
            this.cellInset = r.getDimensionPixelSize(R.dimen.product_card_margin);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            int position = lm.getPosition(view);
            // The header gets no inset. Products alternate columns, starting at position 1 in the
            // left one. Odd positions get a full left and a half right inset, and even positions
            // the reverse. With cellInset 16, two neighbours have 8 + 8 = 16 between them and 16
            // at the outer edges, plus 16 below each.
            if (position > 0) {
                if ((position & 1) == 0) {
                    outRect.set(cellInset / 2, 0, cellInset, cellInset);
                } else {
                    outRect.set(cellInset, 0, cellInset / 2, cellInset);
                }
            }
        }
    }
}
