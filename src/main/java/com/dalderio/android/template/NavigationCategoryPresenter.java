/*
 * Loads a category page for one tab in two stages and keeps the fragment in step with it.
 * loadCategoryPage requests a header from the tab's path; its callback stores the header, resets
 * paging and calls loadMoreItems, which sends the search options to home/category, with the
 * loading flag allowing one item request at a time. onRestoreState saves scroll position, sort
 * settings, offset, header and a timestamp in the bundle and puts the items in a cross-activity
 * cache, and restoreState reuses them while they are fresh. Back-to-top events are received only
 * between onStart and onStop.
 */
package com.dalderio.android.template;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.helper.GsonHelper;
import com.dalderio.android.helper.TemporaryCrossActivityCache;
import com.dalderio.android.hybrid.LightningHelper;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.template.data.NavigationTab;
import com.dalderio.android.widget.event.BackToTopEvent;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;

import timber.log.Timber;

@Deprecated
public class NavigationCategoryPresenter extends FragmentPresenter<NavigationCategoryFragment, RetrofitRepoWrapper<DynamicAPI>> {

    /**
     * Read from the fragment's "tab" argument in onCreate; its path, options and targetId steer
     * every request and the back-to-top matching.
     */
    NavigationTab tab;
    SearchOptions searchOptions;
    /**
     * Latest header answer, saved in its string form so that restoreState can rebuild it.
     */
    JSONObject header;

    /**
     * Allows only one item request in flight; every path of the current items callback clears it.
     */
    volatile boolean loading = false;

    private int lastFilter = 0;
    private NavigationCategoryFragment$SortType priceSortOrder = NavigationCategoryFragment$SortType.DESC;
    private NavigationCategoryFragment$SortType sortOrder = NavigationCategoryFragment$SortType.DESC;
    private Callback<JSONObject> headerCallback;
    /**
     * Package-visible because the header callback replaces it, after which answers to older item
     * requests are ignored.
     */
    Callback<JSONObject> itemsCallback;

    public NavigationCategoryPresenter(NavigationCategoryFragment fragment) {
        super(fragment,
                DynamicAPIService.createService(DynamicAPI.class, NavigationCategoryPresenter.class.getName()));
    }

    /**
     * Entry point for swipe-to-refresh: it restarts from the header, so paging begins again at the
     * first page.
     */
    void reload() {
        display.updateLoadingState(0);
        loadCategoryPage();
    }

    /**
     * Each recognised key adds to or sets one search option; a malformed string is logged and
     * changes nothing.
     */
    private void applyJsonOptions(String optionJson, SearchOptions opts) {
        try {
            JSONObject optObj = new JSONObject(optionJson);
            if (optObj.has("brand")) {
                opts.addBrand(optObj.optString("brand"));
            }
            if (optObj.has("mall")) {
                opts.addMall(optObj.optString("mall"));
            }
            if (optObj.has("sub")) {
                opts.addSub(optObj.optString("sub"));
            }
            if (optObj.has("main")) {
                opts.setMain(optObj.optString("main"));
            }
            if (optObj.has("sex_tag")) {
                opts.addSexTag(optObj.optString("sex_tag"));
            }
            if (optObj.has("tags")) {
                opts.addTag(optObj.optString("tags"));
            }
        } catch (JSONException e) {
            Timber.d(e, "convert json to search option error.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchOptions = new SearchOptions();
        // The arguments must hold a "tab" parcelable, and the callbacks below exist only after
        // this point, so no load may start before onCreate.
        final Bundle fragmentArgs = display.getArguments();
        tab = fragmentArgs.getParcelable("tab");
        applyJsonOptions(tab.options.data, searchOptions);
        headerCallback = new NavigationCategoryPresenter$1(this);
        itemsCallback = new NavigationCategoryPresenter$2(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Falls back to a fresh load when the save is older than 120000 ms, the header is empty or the
     * cache has no items; if the state was saved 60000 ms ago with both present, the cached items,
     * header and sort settings are reused.
     */
    void restoreState(Bundle savedInstanceState) {
        final long lastSaveTime = savedInstanceState.getLong("last_save_time");
        String lightningHeader = savedInstanceState.getString("lightning_header");
        final JSONArray cachedItems =
                (JSONArray) TemporaryCrossActivityCache.take(getCacheKey());
        if (System.currentTimeMillis() - lastSaveTime > 120000L ||
                TextUtils.isEmpty(lightningHeader) ||
                cachedItems == null) {
            loadCategoryPage();
            return;
        }

        lastFilter = savedInstanceState.getInt("last_filter");
        int priceSortOrdinal = savedInstanceState.getInt("price_up_down", 0);
        priceSortOrder = NavigationCategoryFragment$SortType.values()[priceSortOrdinal];
        int sortOdinal = savedInstanceState.getInt("up_down", 0);
        sortOrder = NavigationCategoryFragment$SortType.values()[sortOdinal];
        int lastPosition = savedInstanceState.getInt("last_position");
        display.setLoadMoreOffset(savedInstanceState.getInt("load_more_offset"));

        try {
            header = new JSONObject(lightningHeader);
            display.setHeaderData(header);
            display.adapter.setItems(cachedItems);
        } catch (Throwable e) {
            Timber.d(e, "lightning json parse failed.");
        }
        if (lastPosition >= 0) {
            display.scrollToItem(lastPosition);
        }
    }

    @DebugLog
    void loadCategoryPage() {
        display.updateLoadingState(0);
        // An empty tab path falls back to the default, and a leading slash is cut, so "/shop/x"
        // becomes "shop/x".
        String refreshPath = TextUtils.isEmpty(tab.path) ? "page_view/category" : tab.path;
        if (refreshPath.startsWith("/")) {
            refreshPath = refreshPath.substring(1);
        }
        // Stays null if the options cannot be turned into JSON; the request is still sent.
        Map<String, String> postParams = null;
        try {
            JSONObject optionsObj = new JSONObject(GsonHelper.toJson(tab.options));
            postParams = LightningHelper.jsonToMap(optionsObj);
        } catch (JSONException e) {
            Timber.d(e, "lighting post params parse error.");
        }
        // The tab decides whether the request goes out as POST or GET, and the same choice applies
        // to item pages.
        if (tab.isPost()) {
            repository.getWrapped().dynamicPost(refreshPath, postParams, headerCallback);
        } else {
            repository.getWrapped().dynamicGet(refreshPath, postParams, headerCallback);
        }
    }

    @DebugLog
    void loadMoreItems() {
        // Cleared by the items callback on success and on failure, and by a new header answer.
        if (loading) {
            return;
        } else {
            loading = true;
        }
        Map<String, String> postParams = new HashMap<>();
        if (!TextUtils.isEmpty(tab.options.categoryId)) {
            postParams.put("category_id", tab.options.categoryId);
        }
        postParams.put("data", searchOptions.toJson());
        if (tab.isPost()) {
            repository.getWrapped().dynamicPost("home/category", postParams, itemsCallback);
        } else {
            repository.getWrapped().dynamicGet("home/category", postParams, itemsCallback);
        }
    }

    private String getCacheKey() {
        // A null category id becomes the key "null", so all such tabs share one cache entry.
        return String.valueOf(tab.options.categoryId);
    }

    /**
     * Called from the fragment's onSaveInstanceState; each key written here is read back by
     * restoreState.
     */
    @Override
    public void onRestoreState(Bundle outState) {
        final int lastItem =
                LightningHelper.findVisiblePosition(display.layoutManager, true);
        outState.putInt("last_position", lastItem);
        outState.putInt("last_filter", lastFilter);
        outState.putInt("price_up_down", priceSortOrder.ordinal());
        outState.putInt("up_down", sortOrder.ordinal());
        outState.putInt("load_more_offset", display.getLoadMoreOffset());
        outState.putLong("last_save_time", System.currentTimeMillis());
        if (header != null) {
            outState.putString("lightning_header", String.valueOf(header));
        }
        // Items go to the cache rather than the bundle, keyed by category id.
        if (display != null && display.adapter != null && display.adapter.getItems() != null) {
            TemporaryCrossActivityCache.put(getCacheKey(), display.adapter.getItems());
        }
        super.onRestoreState(outState);
    }

    @DebugLog
    public void onEventMainThread(BackToTopEvent event) {
        if (isViewActive() && TextUtils.equals(tab.targetId, event.tag)) {
            // back-to-top
            display.mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
    }
}
