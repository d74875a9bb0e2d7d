/*
 * Drives a search results screen: it holds the current SearchOptions, fetches result pages and
 * updates the display. Every filter change ends in refreshFilters, which shows the active tags and
 * calls requestSearch. requestSearch zips an item-count request and a "page_view/search_items"
 * request into one SearchResult, which searchObserver applies on the main thread. Scrolling to the
 * end raises the page number and loadNextPage appends the next page through pageObserver. Between
 * onStart and onStop the presenter gets EventBus events from the dropdown tabs, tags, scrolling
 * and subscriptions. parseIntent or restoreOptions has to set searchOptions before any other
 * method uses it.
 */
package com.dalderio.android.search.filter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.brand.Brand;
import com.dalderio.android.brand.BrandTable;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.data.MomosoDbManager;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.search.ItemCountsResponse;
import com.dalderio.android.search.SearchAPI;
import com.dalderio.android.search.data.DocCounts;
import com.dalderio.android.search.data.FilterItem;
import com.dalderio.android.search.data.SearchItem;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.data.SortKey;
import com.dalderio.android.search.data.SortOrder;
import com.dalderio.android.search.filter.dropdown.BrandSelectedEvent;
import com.dalderio.android.search.filter.dropdown.SexTagSelectedEvent;
import com.dalderio.android.search.filter.dropdown.SortSelectedEvent;
import com.dalderio.android.subscribe.data.SubscribeCategory;
import com.dalderio.android.subscribe.event.SubscriptionChangedEvent;
import com.dalderio.android.template.DynamicAPI;
import com.dalderio.android.template.DynamicAPIService;
import com.dalderio.android.widget.recycler.OnLoadMoreEvent;
import com.dalderio.android.widget.recycler.OnScrollDirectionEvent;

import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SearchFilterPresenter
        extends ActivityPresenter<SearchFilterActivity, RetrofitRepoWrapper<SearchAPI>>
        implements ISearchFilterConstant {

    /**
     * The options behind the next request. Handlers change it and then call buildQuery and
     * refreshFilters.
     */
    SearchOptions searchOptions;
    /**
     * The last combined result delivered to searchObserver; it stays null until the first search
     * succeeds.
     */
    SearchResult  result;
    /**
     * When true, the next successful search copies the server's filter items into searchOptions
     * and then resets this flag.
     */
    boolean       fromInput = false;

    /**
     * Created once and reused by requestSearch and loadNextPage. loadNextPage does not set
     * "source", so pages keep the value from the last full search.
     */
    private       HashMap<String, String> requestParams;
    private       DynamicAPI              dynamicApi;
    /**
     * Handles for the in-flight full search and page load, kept so cancelRequests can unsubscribe
     * them.
     */
    private       Subscription            itemsSubscription;
    private       Subscription            pageSubscription;
    private       String                  source;
    private final Observer<SearchResult>  searchObserver;
    private final Observer<JSONObject>    pageObserver;

    public SearchFilterPresenter(SearchFilterActivity activity) {
        super(activity, MomosoApiService.createRepository(SearchAPI.class, "SearchFilter"));

        // Handles full searches, both the first page and every filter change, as opposed to the
        // page appends in pageObserver.
        searchObserver = new Observer<SearchResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w("Error when searching. " + e.getMessage());
                if (e instanceof RetrofitError) {
                    ToastUtils.showLong(R.string.toast_network_error);
                }
                if (!isDestroyed()) {
                    // The error view appears only when the list is empty, so results already on
                    // screen stay visible after a failed refresh.
                    if (display.mSearchContentView.getLayoutManager().getItemCount() <= 0) {
                        display.showError();
                    }
                    display.pauseEndlessScroll();
                    display.hideProgress();
                }
            }

            @Override
            public void onNext(SearchResult result) {
                if (!isDestroyed()) {
                    SearchFilterPresenter.this.result = result;
                    // The query is cleared once a result arrives, after it has been sent in the
                    // request JSON.
                    searchOptions.setQuery(null);

                    if (result.docCounts != null && !CollectionUtils.isNullOrEmpty(result.docCounts.sizeSearchItems)) {
                        // The size hint overlay is shown once per install: the
                        // "has_shown_size_hint" flag in "pref_search" is set the first time size
                        // items come back.
                        SharedPreferences sp = DaldeRio.instance.getSharedPreferences("pref_search", Context.MODE_PRIVATE);
                        if (!sp.getBoolean("has_shown_size_hint", false)) {
                            display.inflateOverlay();
                            sp.edit().putBoolean("has_shown_size_hint", true).apply();
                        }
                    }

                    // For searches started from text input, the server's filter items are merged
                    // into the options so that the tags and the counts of tabs 0 (sex tags) and 1
                    // (brands) match them.
                    if (fromInput) {
                        fromInput = false;
                        searchOptions.applyFilters(result.filterItems);
                        display.showTags(searchOptions.getAllValues());

                        display.updateTabCount(0);
                        display.updateTabCount(1);
                    }
                    display.refreshFilterButton();
                    display.updateFilterCounts(result.docCounts, searchOptions);
                    display.resumeEndlessScroll();
                    display.updateLightningItems(result.layouts, result.items);
                    display.showContent();
                    display.hideError();
                    display.hideProgress();
                }
            }
        };
        pageObserver = new Observer<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w("Error when searching. " + e.getMessage());
                if (e instanceof RetrofitError) {
                    ToastUtils.showLong(R.string.toast_network_error);
                }
                if (!isDestroyed()) {
                    display.pauseEndlessScroll();
                }
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                // Appends only the "items" array of the page. optJSONArray yields null when that
                // key is missing.
                if (!isDestroyed() && jsonObject != null) {
                    display.appendLightningItems(jsonObject.optJSONArray("items"));
                }
            }
        };

        dynamicApi = DynamicAPIService.createService(DynamicAPI.class, "SearchFilter").getWrapped();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the time the
        // screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void release() {
        // Both subscriptions are cancelled first so no observer runs on a display that is being
        // released.
        cancelRequests();
        super.release();
    }

    private void cancelRequests() {
        if (itemsSubscription != null && !itemsSubscription.isUnsubscribed()) {
            itemsSubscription.unsubscribe();
        }
        if (pageSubscription != null && !pageSubscription.isUnsubscribed()) {
            pageSubscription.unsubscribe();
        }
    }

    @Nullable
    DocCounts getDocCounts() {
        return result == null ? null : result.docCounts;
    }

    SearchOptions getSearchOptions() {
        return searchOptions;
    }

    /**
     * Takes the options from the intent, or starts empty ones, and starts the first search at once
     * through refreshFilters. Tab counts and the sort selection are then brought in line with what
     * the intent carried.
     */
    void parseIntent(@NonNull Intent intent) {
        searchOptions = intent.getParcelableExtra("extra.search_options");
        if (searchOptions == null) {
            searchOptions = new SearchOptions();
        }
        // fromInput is overwritten only when the extra is present; otherwise it keeps its current
        // value.
        if (intent.hasExtra("extra.from_input")) {
            fromInput = intent.getBooleanExtra("extra.from_input", false);
        }
        refreshFilters();

        if (searchOptions.hasSexTags()) {
            display.updateTabCount(0);
        }
        if (searchOptions.hasBrands()) {
            display.updateTabCount(1);
        }
        if (searchOptions.hasSort()) {
            display.updateSortSelection(searchOptions.getSortKey(), searchOptions.getSortOrder());
            display.updateTabCount(2);
        }
        // The raw query is shown as a single tag only when no other filter value exists to show.
        if (searchOptions.isEmpty() && !TextUtils.isEmpty(searchOptions.getQuery())) {
            List<String> keywords = new ArrayList<>(1);
            keywords.add(searchOptions.getQuery());
            display.showTags(keywords);
        }
    }

    /**
     * Call this before requestSearch; otherwise "source" is sent as null.
     */
    void readSource(@NonNull Intent intent) {
        this.source = intent.getStringExtra("extra.source");
    }

    /**
     * Starts a new first-page search. Earlier requests are cancelled first so a stale response
     * cannot overwrite newer results.
     */
    void requestSearch() {
        display.resetFilterFragment();
        display.showProgress();
        String json = searchOptions.toJson();
        if (requestParams == null) {
            requestParams = new HashMap<>(2);
        }
        requestParams.put("data", json);
        requestParams.put("source", source);
        requestParams.put("page", Integer.toString(searchOptions.getPage()));
        Timber.d("create_search options " + requestParams.toString());

        cancelRequests();

        // zip waits for one emission from each request and merges them with combineResults. If
        // either request fails, searchObserver.onError runs instead. Network work runs on the io
        // scheduler and delivery on the main thread.
        itemsSubscription = Observable.zip(
                repository.getWrapped().itemCountsV3(json),
                dynamicApi.dynamicPost("page_view/search_items", requestParams),
                SearchFilterPresenter::combineResults)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchObserver);
    }

    /**
     * Either input may be null. A missing part leaves its fields at their defaults, and a missing
     * "page" reads as 0 through optInt.
     */
    static SearchResult combineResults(ItemCountsResponse counts, JSONObject items) {
        SearchResult result = new SearchResult();
        if (counts != null) {
            result.filterItems = counts.filterItems;
            result.docCounts = counts.docCounts;
        }
        if (items != null) {
            result.page = items.optInt("page");
            result.layouts = items.optJSONArray("layouts");
            result.items = items.optJSONArray("items");
        }
        return result;
    }

    /**
     * Requests only the items for the current page number; the count request is not repeated. The
     * caller raises the page before calling, so page 1 becomes 2.
     */
    void loadNextPage() {
        String json = searchOptions.toJson();
        if (requestParams == null) {
            requestParams = new HashMap<>(2);
        }
        requestParams.put("data", json);
        requestParams.put("page", Integer.toString(searchOptions.getPage()));

        pageSubscription = dynamicApi.dynamicPost("page_view/search_items", requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageObserver);
    }

    public void onEventMainThread(OnLoadMoreEvent event) {
        // Only load-more events tagged "SearchFilter" are handled; other lists share the bus.
        if ("SearchFilter".equals(event.tag)) {
            searchOptions.incrementPage();
            loadNextPage();
        }
    }

    public void onEventMainThread(OnScrollDirectionEvent event) {
        // Scrolling down shows the category bar and scrolling up hides it; any other direction
        // leaves it alone.
        if (event.direction == OnScrollDirectionEvent.Direction.DOWN) {
            display.showCategoryBar();
        } else if (event.direction == OnScrollDirectionEvent.Direction.UP) {
            display.hideCategoryBar();
        }
    }

    /**
     * An empty event or a null item means "all": the sex-tag filter is cleared and tab 0 is reset.
     * Otherwise the item is added or removed and the tab count is refreshed.
     */
    public void onEventMainThread(SexTagSelectedEvent event) {
        if (event.empty || event.item == null) {
            selectAllSexTags();
            display.mDropDownTabBar.resetTab(0);
        } else {
            if (event.selected) {
                addSexTag(event.item);
            } else {
                removeSexTag(event.item);
            }
            display.updateTabCount(0);
        }
    }

    /**
     * Same pattern as the sex-tag handler, applied to brands and tab 1.
     */
    public void onEventMainThread(BrandSelectedEvent event) {
        if (event.empty || event.item == null) {
            selectAllBrands();
            display.mDropDownTabBar.resetTab(1);
        } else {
            if (event.selected) {
                addBrand(event.item);
            } else {
                removeBrand(event.item);
            }
            display.updateTabCount(1);
        }
    }

    public void onEventMainThread(SortSelectedEvent event) {
        // A null key together with a null order clears the sort and resets tab 2. Any other pair,
        // even with one side null, is applied as given.
        if (event.key == null && event.order == null) {
            changeSort((SortKey)null, (SortOrder)null);
            display.mDropDownTabBar.resetTab(2);
        } else {
            changeSort(event.key, event.order);
            display.updateTabCount(2);
        }
    }

    /**
     * The list goes back to the top before the search so the new results start from the first
     * item.
     */
    public void onEventMainThread(TagSelectedEvent event) {
        if (!TextUtils.isEmpty(event.tag)) {
            searchOptions.addTag(event.tag);
            searchOptions.buildQuery();
            display.mSearchContentView.scrollToPosition(0);
            refreshFilters();
        }
    }

    /**
     * The database change runs on an AsyncTask background thread. onPostExecute runs on the main
     * thread and refreshes adapter item 0 only when a row actually changed.
     */
    public void onEventMainThread(SubscriptionChangedEvent event) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return updateSubscription((SubscriptionChangedEvent[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                notifyChanged((Boolean)o);
            }

            protected Boolean updateSubscription(SubscriptionChangedEvent... params) {
                boolean changed = false;
                String name = params[0].identifier;
                // On subscribe the brand is looked up by English name and stored as a subscribe
                // category; an unknown name changes nothing. On unsubscribe, rows in
                // "subscribe_categories" with that name are deleted.
                if (params[0].isSubscribed()) {
                    Brand brand = MomosoDbManager.getInstance()
                            .getObject(Brand.class, BrandTable.queryByEnglishName(name));
                    if (brand != null) {
                        SubscribeCategory subscribeCategory = new SubscribeCategory();
                        subscribeCategory.fillFromBrand(brand);
                        PutResult result = MomosoDbManager.getInstance().putObject(subscribeCategory);
                        changed = result.wasInserted() || result.wasUpdated();
                    }
                } else {
                    DeleteResult result = MomosoDbManager.getInstance().deleteByQuery(DeleteQuery.builder()
                            .table("subscribe_categories")
                            .where("name = ?")
                            .whereArgs(name)
                            .build());
                    changed = (result.numberOfRowsDeleted() > 0);
                }
                return changed;
            }

            protected void notifyChanged(Boolean changed) {
                if (changed) {
                    display.mSearchContentView.getAdapter().notifyItemChanged(0);
                }
            }
        }.execute(new SubscriptionChangedEvent[]{event});
    }

    /**
     * All three setters run, because each result is stored before the check, and together they
     * start at most one search. Each setter's return value says whether its part changed.
     */
    void updateFilters(List<String> tags, List<String> selectedSizes, String lowerPrice, String upperPrice) {
        boolean changedTag = searchOptions.setMalls(tags);
        boolean changedSize = searchOptions.setSizes(selectedSizes);
        boolean changedPrice = searchOptions.setPriceRange(lowerPrice, upperPrice);

        if (changedTag || changedSize || changedPrice) {
            refreshFilters();
        }
    }

    /**
     * Acts only when the intent carries options. Setting fromInput makes the next result's filter
     * items apply to those options.
     */
    void restoreOptions(@NonNull Intent intent) {
        if (intent.hasExtra("extra.search_options")) {
            fromInput = true;
            searchOptions = intent.getParcelableExtra("extra.search_options");
            if (!TextUtils.isEmpty(searchOptions.getQuery())) {
                List<String> keywords = new ArrayList<>(1);
                keywords.add(searchOptions.getQuery());
                display.showTags(keywords);
            } else {
                display.showTags(null);
            }
            display.showCategoryBar();
            requestSearch();
        }
    }


    void addMainCategory(@NonNull SearchItem item) {
        // Each add method searches again and logs to analytics only when searchOptions reports
        // that the value changed. A null options field is ignored.
        if (item.options != null && searchOptions.setMain(item.options.getMain())) {
            refreshFilters();
            DaldeRioAnalytics.actionNamed("Add").put("main", item.name).send();
        }
    }

    void addSubCategory(@NonNull SearchItem item) {
        if (item.options != null && searchOptions.addSub(item.options.getSub())) {
            refreshFilters();
            DaldeRioAnalytics.actionNamed("Add").put("sub", item.name).send();
        }
    }

    void addTag(@NonNull SearchItem item) {
        if (item.options != null && searchOptions.addTag(item.options.getTag())) {
            refreshFilters();
            DaldeRioAnalytics.actionNamed("Add").put("tag", item.name).send();
        }
    }

    /**
     * Zero brands gives "所有品牌", one gives that brand's name, and three gives "3个品牌".
     */
    String getBrandLabel() {
        int size = searchOptions.getBrands().size();
        return size > 1 ? size + "个品牌" : (size == 1 ? searchOptions.getBrands().get(0) : "所有品牌");
    }

    /**
     * Same rule as getBrandLabel, applied to sex tags.
     */
    String getGroupLabel() {
        int size = searchOptions.getSexTags().size();
        return size > 1 ? size + "个人群" : (size == 1 ? searchOptions.getSexTags().get(0) : "所有人群");
    }

    /**
     * The removed value is passed to the sex-tag, brand and keyword controls alike, so whichever
     * one holds it updates its state.
     */
    void removeTag(@Nullable String value) {
        if (searchOptions.removeValue(value)) {
            searchOptions.buildQuery();
            refreshFilters();
            display.setSexTagSelection(value);
            display.setBrandSelection(value);
            display.refreshDropDownTabs();
            display.setFilterKeyword(value);
            DaldeRioAnalytics.actionNamed("remove").put("tag", value).send();
        }
    }

    void selectAllBrands() {
        searchOptions.clearBrands();
        searchOptions.buildQuery();
        refreshFilters();
        DaldeRioAnalytics.actionNamed("select_all_brands").send();
    }

    void addBrand(@NonNull SearchItem item) {
        if (searchOptions.addBrand(item.name)) {
            searchOptions.buildQuery();
            refreshFilters();
            DaldeRioAnalytics.actionNamed("Add").put("brand", item.name).send();
        }
    }

    void removeBrand(@NonNull SearchItem item) {
        if (searchOptions.removeBrand(item.name)) {
            searchOptions.buildQuery();
            refreshFilters();
            DaldeRioAnalytics.actionNamed("Delete").put("brand", item.name).send();
        }
    }

    void selectAllSexTags() {
        searchOptions.clearSexTags();
        searchOptions.buildQuery();
        refreshFilters();
        DaldeRioAnalytics.actionNamed("select_all_sex_tags").send();
    }

    void addSexTag(@NonNull SearchItem item) {
        if (searchOptions.addSexTag(item.name)) {
            searchOptions.buildQuery();
            refreshFilters();
            DaldeRioAnalytics.actionNamed("Add").put("sex_tag", item.name).send();
        }
    }

    void removeSexTag(@NonNull SearchItem item) {
        if (searchOptions.removeSexTag(item.name)) {
            searchOptions.buildQuery();
            refreshFilters();
            DaldeRioAnalytics.actionNamed("Delete").put("sex_tag", item.name).send();
        }
    }

    /**
     * Analytics records null for a cleared key or order, and only when setSort reports a change.
     */
    void changeSort(@Nullable SortKey key, @Nullable SortOrder order) {
        if (searchOptions.setSort(key, order)) {
            searchOptions.buildQuery();
            refreshFilters();
            DaldeRioAnalytics.actionNamed("Change")
                    .put("sort_key", key == null ? null : key.name())
                    .put("sort_order", order == null ? null : order.name())
                    .send();
        }
    }

    /**
     * The shared path for every option change: show the current tags, bring back the category bar,
     * and search again from the current options.
     */
    private void refreshFilters() {
        List<String> tags = searchOptions.getAllValues();
        display.showTags(tags);
        display.showCategoryBar();
        requestSearch();
    }

    /**
     * Merged output of the two search requests. Count data comes from itemCountsV3 and layouts,
     * items and page come from the dynamic items call.
     */
    static class SearchResult {
        public DocCounts docCounts;
        public List<FilterItem> filterItems;
        public JSONArray layouts;
        public JSONArray items;
        public int page;
    }
}
