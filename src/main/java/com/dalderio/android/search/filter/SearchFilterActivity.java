/*
 * Runs the search results screen: a two-column staggered grid of results with endless scrolling, a
 * drop-down tab bar for audience, brand and sort choices, a category bar of suggested refinements,
 * a removable tag strip and a right-hand filter drawer. A SearchFilterPresenter holds the
 * SearchOptions and result counts. The activity forwards user actions to it (add a category or
 * tag, update filters, restore options, retry). The presenter then calls the package-private
 * show/update methods to refresh the views. Static factories build the launch intents, and two
 * public static click listeners let other screens start a mall or brand search from tagged views.
 */
package com.dalderio.android.search.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.hybrid.Lightning;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.log.DaldeRioAnalytics$Element;
import com.dalderio.android.search.data.DocCounts;
import com.dalderio.android.search.data.SearchItem;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.data.SortKey;
import com.dalderio.android.search.data.SortOrder;
import com.dalderio.android.search.filter.dropdown.BrandSelectionAdapter;
import com.dalderio.android.search.filter.dropdown.DropDownLayoutManager;
import com.dalderio.android.search.filter.dropdown.SexTagSelectionAdapter;
import com.dalderio.android.search.filter.dropdown.SortSelectionAdapter;
import com.dalderio.android.search.filter.widget.CategoryBar;
import com.dalderio.android.search.filter.widget.DropDownTabBar;
import com.dalderio.android.search.filter.widget.DropDownTabBar$OnDropDownTabCallback;
import com.dalderio.android.search.input.SearchHomeInputActivity;
import com.dalderio.android.widget.MomosoProgressDialogHelper;
import com.dalderio.android.widget.recycler.EndlessRecyclerOnScrollListener;
import com.dalderio.android.widget.recycler.LayoutManagerType;
import com.dalderio.android.widget.recycler.OnScrollDirectionListener;
import com.dalderio.android.widget.tag.TagsGroupView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.List;

import org.json.JSONArray;

import timber.log.Timber;

@ILogElement
public class SearchFilterActivity extends AbsSwipeBackActivity implements FilterSelectionFragment.IFilterCallback, ISearchFilterConstant, DropDownTabBar$OnDropDownTabCallback {
    /**
     * Shared static listeners that other screens can attach to views; each one reads the keyword
     * and log source from the view's tags and opens a new search with only that mall or brand.
     */
    public static View.OnClickListener mallSearchClickListener = v -> handleMallSearchClick(v);
    public static View.OnClickListener brandSearchClickListener = v -> handleBrandSearchClick(v);

    /**
     * Injected fields are package-private so the generated view injector can assign them; they
     * must be bound before onCreate uses them.
     */
    @InjectView(R.id.sf_drawer_layout)
    DrawerLayout mDrawerLayout;

    @InjectView(R.id.tb_filter)
    ImageButton mFilterButton;

    @InjectView(R.id.sf_tag_group)
    TagsGroupView mTagsGroupView;

    @InjectView(R.id.sf_category_bar)
    CategoryBar mCategoryBar;

    @InjectView(R.id.sf_drop_down)
    RecyclerView mDropDownView;

    @InjectView(R.id.sf_drop_down_tab_bar)
    DropDownTabBar mDropDownTabBar;

    @InjectView(R.id.sf_overlay)
    View mOverlayView;

    @InjectView(R.id.sf_search_content)
    RecyclerView mSearchContentView;

    @InjectView(R.id.sf_error_view)
    View mErrorView;

    /**
     * Kept as fields so onDestroy can detach them and the presenter callbacks can reset or cancel
     * paging.
     */
    private EndlessRecyclerOnScrollListener endlessScrollListener;
    private OnScrollDirectionListener scrollDirectionListener;
    private SearchLightningAdapter lightningAdapter;
    private DropDownLayoutManager dropDownLayoutManager;
    private SexTagSelectionAdapter sexTagAdapter;
    private BrandSelectionAdapter brandAdapter;
    private SortSelectionAdapter   sortAdapter;

    /**
     * Held as single final instances so every category bar item of one kind shares the same
     * listener object.
     */
    private final View.OnClickListener categoryItemClickListener    = v -> onCategoryItemClicked(v);
    private final View.OnClickListener subCategoryItemClickListener = v -> onSubCategoryItemClicked(v);
    private final View.OnClickListener tagItemClickListener         = v -> onTagItemClicked(v);

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Builds a launch intent from a search item: its options are converted and attached only when
     * both the item and its options exist, and the item's fields are added to the analytics source
     * element when one is returned.
     */
    public static Intent createIntentForItem(@NonNull final Context context, @Nullable final SearchItem searchItem, @NonNull final String logSource) {
        // add log element
        final DaldeRioAnalytics$Element logElement = DaldeRioAnalytics.sourceFor(SearchFilterActivity.class, context.getClass().getSimpleName());
        if (logElement != null && searchItem != null) {
            logElement.setParams(searchItem.toMap());
        }

        Intent intent = new Intent(context, SearchFilterActivity.class);
        if (searchItem != null && searchItem.options != null) {
            intent.putExtra("extra.search_options", searchItem.options.toSearchOptions());
        }
        intent.putExtra("extra.source", logSource);
        return intent;
    }

    /**
     * Like createIntentForItem but takes options directly; the from-input flag is set only when
     * options are given and the caller is the search input screen.
     */
    public static Intent createIntentForOptions(@NonNull final Context context, @Nullable final SearchOptions options, @NonNull final String logSource) {
        // add log element
        DaldeRioAnalytics.sourceFor(SearchFilterActivity.class, context.getClass().getSimpleName());

        Intent intent = new Intent(context, SearchFilterActivity.class);
        if (options != null) {
            intent.putExtra("extra.search_options", options);

            if (context instanceof SearchHomeInputActivity) {
                intent.putExtra("extra.from_input", true);
            }
        }
        intent.putExtra("extra.source", logSource);
        return intent;
    }

    /**
     * Returns the options under the same extra key the launch intents use, so the caller reads
     * results and launch arguments alike.
     */
    public static void setResultOptions(@NonNull final Activity activity, @NonNull final SearchOptions options) {
        final Intent data = new Intent();
        data.putExtra("extra.search_options", options);
        activity.setResult(Activity.RESULT_OK, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden whenever this screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mDrawerLayout.setDrawerTitle(Gravity.RIGHT, getString(R.string.title_filter));
        // Turns the swipe-back gesture off while the filter drawer is open and back on when it
        // closes, so swipes inside the drawer don't dismiss the activity.
        mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener(){
            @Override
            public void onDrawerOpened(View drawerView) {
                setSwipeGestureEnabled(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                setSwipeGestureEnabled(true);
            }
        });

        // The progress dialog is shown before the presenter starts loading; hideProgress dismisses
        // it later.
        showProgress();

        // setup content view
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two columns, vertical; the same layout manager is handed to both scroll listeners so
        // they measure positions on the grid that is actually shown.
        mSearchContentView.setLayoutManager(staggeredGridLayoutManager);

        lightningAdapter = new SearchLightningAdapter(Lightning.create(this), LayoutManagerType.STAGGERED);
        mSearchContentView.setAdapter(lightningAdapter);
        // No item animator, so replacing or appending result items causes no change animations.
        mSearchContentView.setItemAnimator(null);
        addItemDividers();

        // setup infinite scrolling
        endlessScrollListener = new EndlessRecyclerOnScrollListener("SearchFilter", staggeredGridLayoutManager);
        mSearchContentView.addOnScrollListener(endlessScrollListener);

        scrollDirectionListener = new OnScrollDirectionListener(staggeredGridLayoutManager);
        mSearchContentView.addOnScrollListener(scrollDirectionListener);

        // Tapping the empty space in the tag strip opens the search input screen.
        mTagsGroupView.setExtraSpacingClickListener(() -> launchSearchInput());

        mTagsGroupView.setTagRemoveCallback(((SearchFilterPresenter) presenter)::removeTag);

        // The drop-down adapters must exist before the presenter parses the intent, because the
        // update and selection methods it calls dereference them.
        setupDropDown();

        // get source
        ((SearchFilterPresenter) presenter).readSource(getIntent());

        // load data
        ((SearchFilterPresenter) presenter).parseIntent(getIntent());
    }

    /**
     * Request code 0 is the one onActivityResult handles by restoring options from the returned
     * intent.
     */
    final void launchSearchInput() {
        startActivityForResult(
                SearchHomeInputActivity.createIntent(this, ((SearchFilterPresenter) presenter).getSearchOptions()),
                0);
    }

    @Override
    protected void onDestroy() {
        if (endlessScrollListener != null) {
            mSearchContentView.removeOnScrollListener(endlessScrollListener);
            endlessScrollListener = null;
        }

        if (scrollDirectionListener != null) {
            mSearchContentView.removeOnScrollListener(scrollDirectionListener);
            scrollDirectionListener = null;
        }

        super.onDestroy();
    }

    /**
     * Adds 8dp dividers in both directions with color 0 (fully transparent), so they act as
     * spacing between grid cells, including after the last row and column.
     */
    private void addItemDividers() {
        mSearchContentView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .size(DeviceInfo.size8Dp)
                        .color(0)
                        .showLastDivider()
                        .build());
        mSearchContentView.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(this)
                        .size(DeviceInfo.size8Dp)
                        .color(0)
                        .showLastDivider()
                        .build());
    }

    /**
     * One RecyclerView serves all three drop-down lists; the show methods swap in the matching
     * adapter and span count.
     */
    private void setupDropDown() {
        mDropDownTabBar.setTabCallback(this);
        dropDownLayoutManager = new DropDownLayoutManager(this, 2);
        // Offsets the drop-down list by 72dp from the top.
        dropDownLayoutManager.setTopOffset(UIUtils.dpToPx(this, 72f));
        mDropDownView.setLayoutManager(dropDownLayoutManager);

        sexTagAdapter = new SexTagSelectionAdapter(this);
        brandAdapter = new BrandSelectionAdapter(this);
        sortAdapter = new SortSelectionAdapter(this);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_search_filter;
    }

    protected SearchFilterPresenter newPresenter() {
        return new SearchFilterPresenter(this);
    }

    public void onBack(View view) {
        finish();
    }

    public void openFilterSelection(View view) {
        mDrawerLayout.openDrawer(Gravity.RIGHT);
    }

    public void onOverlayClicked(View view) {
        // Tapping the dim overlay behaves like closing the drop-down: it hides it and resets the
        // tab bar.
        refreshDropDownTabs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored, so data is only read for successful results.
        if (resultCode == RESULT_CANCELED) return;

        switch (requestCode) {
            case 0:
                ((SearchFilterPresenter) presenter).restoreOptions(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (isDropDownVisible()) {
            refreshDropDownTabs();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onTabUnselected(int index) {
        DaldeRioAnalytics.actionNamed("Close").put("tab_index", Integer.toString(index)).send();
        hideDropDown();
    }

    @Override
    public void onTabSelected(int index) {
        DaldeRioAnalytics.actionNamed("Open").put("tab_index", Integer.toString(index)).send();

        switch (index) {
            case 0:
                showSexTagList();
                break;
            case 1:
                showBrandList();
                break;
            case 2:
                showSortList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFilterClosed() {
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void onFilterConfirmed(List<String> malls, List<String> levels, String lowerPrice, String upperPrice) {
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
        ((SearchFilterPresenter) presenter).updateFilters(malls, levels, lowerPrice, upperPrice);
    }

    @OnClick(R.id.sf_error_view)
    public void onErrorClicked() {
        DaldeRioAnalytics.actionNamed("reload").send();
        ((SearchFilterPresenter) presenter).requestSearch();
    }

    void showProgress() {
        MomosoProgressDialogHelper.showProgress(this, true);
    }

    void hideProgress() {
        MomosoProgressDialogHelper.dismissProgress();
    }

    void showContent() {
        mSearchContentView.setVisibility(View.VISIBLE);
    }

    void showError() {
        mErrorView.setVisibility(View.VISIBLE);
    }

    void hideError() {
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * Resets the endless-scroll listener's page tracking; both scroll helpers do nothing if the
     * listener is already gone.
     */
    void resumeEndlessScroll() {
        if (endlessScrollListener != null) {
            endlessScrollListener.resetPage();
        }
    }

    void pauseEndlessScroll() {
        if (endlessScrollListener != null) {
            endlessScrollListener.cancelLoading();
        }
    }

    /**
     * Makes the drop-down and its overlay visible if hidden, then shows audience tags in two
     * columns; requestLayout makes the new span count take effect.
     */
    void showSexTagList() {
        if (mDropDownView.getVisibility() == View.GONE) {
            mDropDownView.setVisibility(View.VISIBLE);
        }

        if (mOverlayView.getVisibility() == View.GONE) {
            mOverlayView.setVisibility(View.VISIBLE);
        }

        mDropDownView.setAdapter(sexTagAdapter);
        dropDownLayoutManager.setSpanCount(2);
        dropDownLayoutManager.requestLayout();
    }

    void showBrandList() {
        if (mDropDownView.getVisibility() == View.GONE) {
            mDropDownView.setVisibility(View.VISIBLE);
        }

        if (mOverlayView.getVisibility() == View.GONE) {
            mOverlayView.setVisibility(View.VISIBLE);
        }

        mDropDownView.setAdapter(brandAdapter);
        dropDownLayoutManager.setSpanCount(2);
        dropDownLayoutManager.requestLayout();
    }

    /**
     * The sort list uses one column, unlike the two-column audience and brand lists.
     */
    void showSortList() {
        if (mDropDownView.getVisibility() == View.GONE) {
            mDropDownView.setVisibility(View.VISIBLE);
        }

        if (mOverlayView.getVisibility() == View.GONE) {
            mOverlayView.setVisibility(View.VISIBLE);
        }

        mDropDownView.setAdapter(sortAdapter);
        dropDownLayoutManager.setSpanCount(1);
        dropDownLayoutManager.requestLayout();
    }

    void hideDropDown() {
        if (mDropDownView.getVisibility() == View.VISIBLE) {
            mDropDownView.setVisibility(View.GONE);
        }

        if (mOverlayView.getVisibility() == View.VISIBLE) {
            mOverlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the drop-down and clears the tab bar selection, then rewrites all three tab labels
     * from the presenter's current audience and brand labels and the selected sort name.
     */
    void refreshDropDownTabs() {
        hideDropDown();
        mDropDownTabBar.resetIndicator();
        mDropDownTabBar.clearSelection();
        mDropDownTabBar.setTabText(0, ((SearchFilterPresenter) presenter).getGroupLabel());
        mDropDownTabBar.setTabText(1, ((SearchFilterPresenter) presenter).getBrandLabel());
        mDropDownTabBar.setTabText(2, sortAdapter.getSelectedName());
    }

    boolean isDropDownVisible() {
        return mDropDownView.getVisibility() == View.VISIBLE;
    }

    /**
     * Fills the audience list from the given tags and marks the ones already in the current search
     * options; null is passed when there are no counts.
     */
    void updateSexTags(@Nullable List<SearchItem> sexTags) {
        sexTagAdapter.setItems(
                "\u6240\u6709\u4eba\u7fa4",
                sexTags,
                ((SearchFilterPresenter) presenter).getSearchOptions().getSexTags());
    }

    void updateBrandTags(@Nullable List<SearchItem> brandTags) {
        brandAdapter.setItems("\u6240\u6709\u54c1\u724c",
                brandTags,
                ((SearchFilterPresenter) presenter).getSearchOptions().getBrands());
    }

    /**
     * Selects the sort entry matching the key and order; the tab label only changes on the next
     * updateTabCount(2) or refreshDropDownTabs.
     */
    void updateSortSelection(@NonNull final SortKey key, @NonNull final SortOrder order) {
        sortAdapter.selectSort(key, order);
    }

    /**
     * Passes the name to the adapter's deselectName.
     */
    void setSexTagSelection(@NonNull final String name) {
        sexTagAdapter.deselectName(name);
    }

    void setBrandSelection(@NonNull final String name) {
        brandAdapter.deselectName(name);
    }

    /**
     * Rewrites a single tab label using the same source as refreshDropDownTabs; indices outside 0
     * to 2 are ignored.
     */
    void updateTabCount(int tabIndex) {
        switch (tabIndex) {
            case 0:
                mDropDownTabBar.setTabText(0, ((SearchFilterPresenter) presenter).getGroupLabel());
                break;
            case 1:
                mDropDownTabBar.setTabText(1, ((SearchFilterPresenter) presenter).getBrandLabel());
                break;
            case 2:
                mDropDownTabBar.setTabText(2, sortAdapter.getSelectedName());
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the whole tag strip rather than merging, so the given list becomes the full set of
     * shown tags.
     */
    void showTags(List<String> tags) {
        mTagsGroupView.clearTags();
        mTagsGroupView.addTags(tags);
    }

    /**
     * Refreshes the category bar, the audience and brand lists and the filter icon from the
     * presenter's counts; with no counts, all three get null and the unselected icon is used.
     */
    void refreshFilterButton() {
        // update category bar, sex tags and brands
        if (((SearchFilterPresenter) presenter).getDocCounts() == null) {
            // update category bar
            updateCategoryBar((List<SearchItem>) null, null);
            updateSexTags(null);
            updateBrandTags(null);
            mFilterButton.setImageResource(R.drawable.ic_menu_search_unselected);
        } else {
            // update category bar
            updateCategoryBar(((SearchFilterPresenter) presenter).getDocCounts().catSearchItems, ((SearchFilterPresenter) presenter).getDocCounts().tagSearchItem);
            updateSexTags(((SearchFilterPresenter) presenter).getDocCounts().sexSearchItems);
            updateBrandTags(((SearchFilterPresenter) presenter).getDocCounts().brandSearchItems);
            mFilterButton.setImageResource(R.drawable.ic_menu_search_selected);
        }
    }

    void setFilterKeyword(final String keyword) {
        // An empty keyword is ignored, and nothing happens when no fragment is in the filter
        // container; any fragment found is cast to FilterSelectionFragment.
        if (!TextUtils.isEmpty(keyword)) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.sf_filter_container);
            if (fragment != null) {
                ((FilterSelectionFragment) fragment).setSelectedItem(keyword);
            }
        }
    }

    /**
     * Sets the drawer's filter fragment, if present, to its loading state.
     */
    void resetFilterFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.sf_filter_container);
        if (fragment != null) {
            ((FilterSelectionFragment) fragment).showLoading();
        }
    }

    /**
     * Passes the counts (possibly null) and current options to the drawer's filter fragment, if
     * present.
     */
    void updateFilterCounts(@Nullable final DocCounts docCounts, @NonNull final SearchOptions options) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.sf_filter_container);
        if (fragment != null) {
            ((FilterSelectionFragment) fragment).showContent(docCounts, options);
        }
    }

    /**
     * Templates are set before items, so the new items are laid out with the new templates.
     */
    void updateLightningItems(JSONArray templates, JSONArray items) {
        lightningAdapter.setTemplates(templates);
        lightningAdapter.setItems(items);
    }

    void appendLightningItems(JSONArray items) {
        lightningAdapter.appendItems(items);
    }

    /**
     * If both lists are null or empty, the bar is not rebuilt and the views slide back to
     * translation 0. Otherwise the bar is cleared and refilled, then moved by hideCategoryBar. No
     * items are added when the presenter has no options.
     */
    void updateCategoryBar(@Nullable List<SearchItem> categoryItems, @Nullable List<SearchItem> tagItems) {
        if (CollectionUtils.isNullOrEmpty(categoryItems) && CollectionUtils.isNullOrEmpty(tagItems)) {
            // empty category bar
            showCategoryBar();
        } else {
            // update category bar
            mCategoryBar.clearItems();

            SearchOptions options = ((SearchFilterPresenter) presenter).getSearchOptions();

            if (categoryItems != null) {
                // A single category is expanded into its sub-categories, skipping subs already in
                // the options. For example, a root with three subs, one already chosen, adds two
                // sub-category items.
                if (categoryItems.size() == 1) {
                    SearchItem rootItem = categoryItems.get(0);
                    if (rootItem != null && !CollectionUtils.isNullOrEmpty(rootItem.subs)) {
                        for (SearchItem item : rootItem.subs) {
                            if (item == null) continue;
                            if (options != null && !options.containsSubItem(item)) {
                                mCategoryBar.addItem(item, subCategoryItemClickListener);
                            }
                        }
                    }
                } else {
                    // With several categories, each one is listed unless the options already hold
                    // a sub-item of it, and tapping it adds a main category.
                    for (SearchItem item : categoryItems) {
                        if (item == null) continue;
                        if (options != null && !options.hasSubItem(item)) {
                            mCategoryBar.addItem(item, categoryItemClickListener);
                        }
                    }
                }
            }

            if (tagItems != null) {
                for (SearchItem item : tagItems) {
                    if (item == null) continue;
                    if (options != null && !options.hasSubItem(item)) {
                        mCategoryBar.addItem(item, tagItemClickListener);
                    }
                }
            }

            // Runs after the bar is rebuilt, so when every item was filtered out the bar is empty
            // and nothing is moved.
            hideCategoryBar();
        }
    }

    /**
     * Animates the bar, tab bar, drop-down and results back to translation 0 over 500 ms,
     * together, so the views keep their relative positions.
     */
    void showCategoryBar() {
        mCategoryBar.animate().translationY(0).setDuration(500L).start();
        mDropDownTabBar.animate().translationY(0).setDuration(500L).start();
        mDropDownView.animate().translationY(0).setDuration(500L).start();
        mSearchContentView.animate().translationY(0).setDuration(500L).start();
    }

    void hideCategoryBar() {
        // The offset is the bar's measured height, so this relies on the bar having been laid out;
        // all four views move down by it over 500 ms.
        if (!mCategoryBar.isEmpty()) {
            final int offset = mCategoryBar.getHeight();

            mCategoryBar.animate().translationY(offset).setDuration(500L).start();
            mDropDownTabBar.animate().translationY(offset).setDuration(500L).start();
            mDropDownView.animate().translationY(offset).setDuration(500L).start();
            mSearchContentView.animate().translationY(offset).setDuration(500L).start();
        }
    }

    void inflateOverlay() {
        // The stub is gone once inflated, so findViewById returns null on later calls and the
        // overlay is inflated at most once.
        ViewStub stub = (ViewStub) findViewById(R.id.overlay_stub);
        if (stub != null) {
            FrameLayout container = (FrameLayout) stub.inflate();
            container.setOnClickListener(v -> hideOnClick(container, v));
        }
    }

    /**
     * Hides the inflated overlay container on any tap; the tapped view itself is not used.
     */
    static void hideOnClick(FrameLayout container, View v) {
        container.setVisibility(View.GONE);
    }

    final void onCategoryItemClicked(View v) {
        // Reads the SearchItem stored in the tapped view's tag; views without one are ignored.
        final SearchItem item = (SearchItem) v.getTag();
        if (item != null) {
            ((SearchFilterPresenter) presenter).addMainCategory(item);
        }
    }

    final void onSubCategoryItemClicked(View v) {
        final SearchItem item = (SearchItem) v.getTag();
        if (item != null) {
            ((SearchFilterPresenter) presenter).addSubCategory(item);
        }
    }

    final void onTagItemClicked(View v) {
        final SearchItem item = (SearchItem) v.getTag();
        if (item != null) {
            ((SearchFilterPresenter) presenter).addTag(item);
        }
    }

    private static void handleMallSearchClick(final View view) {
        // Keyword and log source are read from the view's tags; a missing or empty keyword only
        // logs a debug message and starts nothing.
        final String keyword = (String) view.getTag(R.id.search_tag_data);
        final String source = (String) view.getTag(R.id.search_tag_source);

        if (!TextUtils.isEmpty(keyword)) {
            DaldeRioAnalytics.actionNamed("mall_search").put("mall", keyword).send();

            // The new search holds only this mall, not the options of the screen that was tapped.
            SearchOptions options = new SearchOptions();
            options.addMall(keyword);

            // Starts from the view's own context, so it works from any screen that attaches the
            // listener; the from-input flag is set only when that context is the search input
            // screen.
            Intent intent = createIntentForOptions(view.getContext(), options, source);
            view.getContext().startActivity(intent);
        } else {
            Timber.d("click_search : mall search name is null");
        }
    }

    private static void handleBrandSearchClick(final View view) {
        final String keyword = (String) view.getTag(R.id.search_tag_data);
        final String source = (String) view.getTag(R.id.search_tag_source);

        if (!TextUtils.isEmpty(keyword)) {
            DaldeRioAnalytics.actionNamed("brand_search").put("brand", keyword).send();

            // Same flow as the mall search, with a single brand in place of a mall.
            SearchOptions options = new SearchOptions();
            options.addBrand(keyword);

            Intent intent = createIntentForOptions(view.getContext(), options, source);
            view.getContext().startActivity(intent);
        } else {
            Timber.d("click_search : brand search name is null");
        }
    }
}
