/*
 * Lets the user narrow a search through tabbed filter pages and then applies the chosen options.
 * onCreate takes the search options from the intent and, unless price is the only count field,
 * asks the server for document counts; loadFilterCounts turns the groups in the reply into page
 * codes (1 categories, 2 brands, 3 malls, Integer.MAX_VALUE for the others page), prepares a
 * sorted brand list and builds the pager on the UI thread. The apply item lets each live filter
 * page write into the shared searchOptions, then returns them to the caller or opens a search.
 */
package com.dalderio.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.volley.VolleyProcessor;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.fragment.item.SearchItemsFragment;
import com.dalderio.android.fragment.search.BrandsFilterFragment;
import com.dalderio.android.fragment.search.CategoriesFilterFragment;
import com.dalderio.android.fragment.search.MallsFilterFragment;
import com.dalderio.android.fragment.search.OthersFilterFragment;
import com.dalderio.android.metadata.SearchOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterActivity extends MomosoActivity {
    public static final String TAG = FilterActivity.class.getSimpleName();

    PagerSlidingTabStrip tabs;
    ViewPager pager;
    /**
     * 搜索的参数
     */
    public SearchOptions searchOptions;
    /**
     * 全部分类的数据
     */
    public JSONArray categories;
    /**
     * 全部品牌的数据
     */
    public JSONArray brands;
    public JSONArray malls;
    /**
     * 品牌的数据筛选
     * 按照 en 字段进行排序
     */
    public List<JSONObject> brandList;

    private FilterPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        setTitle(getString(R.string.filter_title));
        ButterKnife.inject(this);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without a search_options extra the filters start from a fresh SearchOptions.
        if (getIntent().hasExtra("search_options")) {
            searchOptions = getIntent().getParcelableExtra("search_options");
        } else {
            searchOptions = new SearchOptions();
        }

        final List<Integer> list = new ArrayList<>();

        // When price is the only count field no request is made and the pager gets just the others
        // page.
        if (searchOptions.countFields.size() == 1 && "price".equals(searchOptions.countFields.get(0))) {
            list.add(Integer.MAX_VALUE);
            setupPager(list);
        } else {
            VolleyRequest request = new VolleyRequest(this, ItemAPI.itemCounts(searchOptions), new VolleyProcessor() {
                @Override
                public void asyncProcess(Context context, Object response) {
                    loadFilterCounts(list, context, (JSONObject) response);
                }
            });
            DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
        }
    }

    /**
     * Fills list with the page codes of the count groups in the reply and ends by posting
     * setupPager to the UI thread; if doc_counts is missing it returns before that, so no pager
     * adapter is set.
     */
    private void loadFilterCounts(final List list, Context context, JSONObject response) {
        Log.d(TAG, "count fields: " + response);

        try {
            JSONObject data = response.optJSONObject("doc_counts");
            if (data == null) return;
            if (data.has("category")) {
                categories = data.optJSONArray("category");
                list.add(Integer.valueOf(1));
            }
            if (data.has("brand")) {
                brands = data.optJSONArray("brand");
                list.add(2);
            }
            if (data.has("mall")) {
                // getJSONArray throws when mall is not an array; the catch below logs it, code 3
                // is not added, and the pages found so far are still shown.
                malls = data.getJSONArray("mall");
                list.add(3);
            }
        } catch (Exception e) {
            Log.wtf(TAG, e);
        }

        Log.d(TAG, "brands " + brands);
        brandList = new ArrayList<JSONObject>();

        // Without a brand group brands stays null, and brandList stays empty.
        for (int i = 0; brands != null && i < brands.length(); i++) {
            JSONObject object = brands.optJSONObject(i);
            // Brands without an en value are left out of brandList but remain in brands.
            if (!TextUtils.isEmpty(object.optString("en"))) {
                brandList.add(object);
            }
        }

        // Sorts by the upper-cased en value, so "apple", "Zeta" and "bravo" end up as apple,
        // bravo, Zeta.
        Collections.sort(brandList, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByEnglishName((JSONObject) lhs, (JSONObject) rhs);
            }

            private int compareByEnglishName(JSONObject lhs, JSONObject rhs) {
                return lhs.optString("en").toUpperCase().compareTo(rhs.optString("en").toUpperCase());
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped once the activity is finishing, so the pager is not built for a closing
                // screen.
                if (!isFinishing()) {
                    // The others page is added last, after the count-based pages.
                    list.add(Integer.MAX_VALUE);
                    // excludeId names a page code to hide; remove gets an int index, so it removes
                    // by position: with [1, 2, 3, MAX_VALUE] and excludeId 2, index 1 is dropped,
                    // leaving [1, 3, MAX_VALUE].
                    if (list.contains(searchOptions.excludeId)) {
                        int index = list.indexOf(Integer.valueOf(searchOptions.excludeId));
                        list.remove(index);
                    }
                    setupPager(list);
                }
            }
        });

    }

    final void setupPager(List<Integer> list) {
        pagerAdapter = new FilterPagerAdapter(this, list);
        pager.setAdapter(pagerAdapter);
        // There are at most four pages, so a limit of 3 keeps every page instantiated and
        // reachable by applyOptions.
        pager.setOffscreenPageLimit(3);
        pager.setPageMargin(10);
        tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_13));
        tabs.setTextColor(getResources().getColor(R.color.appSecondText));
        tabs.setIndicatorColorResource(R.color.appPrimary);
        tabs.setViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, R.id.filter_apply, Menu.NONE, getString(R.string.filter_apply));
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.icon_filter);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.filter_apply:

                // The adapter is null until the counts reply has built the pager; applying then
                // skips the pages and uses searchOptions as they are.
                if (pagerAdapter != null) {
                    pagerAdapter.applyOptions();
                }

                // A caller that started this screen with action_request_filter gets the options
                // back as the result; any other start opens a new search result screen.
                if ("action_request_filter".equals(getIntent().getAction())) {
                    Intent intent = new Intent();
                    intent.putExtra("search_options", searchOptions);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    startActivity(SearchItemsFragment.newIntent(this, searchOptions, getString(R.string.search_result_filtered)));
                }

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Drops any pending count request tagged with this activity, then clears the injected
        // views.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        ButterKnife.reset((Object) this);
        super.onDestroy();
    }

    static class FilterPagerAdapter extends FragmentPagerAdapter {
        final FilterActivity activity;
        /**
         * Live fragments by position, filled by instantiateItem and emptied by destroyItem so
         * applyOptions can reach the pages that exist.
         */
        private SparseArray<Fragment> fragments;
        /**
         * The same list object the activity built, holding one page code per position.
         */
        private List<Integer> types;

        FilterPagerAdapter(FilterActivity activity, List<Integer> types) {
            super(activity.getSupportFragmentManager());
            this.fragments = new SparseArray<Fragment>();
            this.activity = activity;
            this.types = types;
            Log.d(FilterActivity.TAG, "options: " + activity.searchOptions);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Codes 1 to 3 pick the category, brand and mall pages; any other code, which here is
            // Integer.MAX_VALUE, gives the others page.
            switch (types.get(position)) {
                case 1:
                    fragment = new CategoriesFilterFragment();
                    break;
                case 2:
                    fragment = new BrandsFilterFragment();
                    break;
                case 3:
                    fragment = new MallsFilterFragment();
                    break;
                default:
                    fragment = new OthersFilterFragment();
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may hand back a fragment the manager already holds without calling getItem, so
            // the map is filled here rather than in getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(Integer.valueOf(position), fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove(Integer.valueOf(position));
            super.destroyItem(container, position, object);
        }

        public Fragment getFragment(int position) {
            return fragments.get(position);
        }

        public void applyOptions() {
            // Positions without a live fragment give null, which fails the instanceof test and is
            // skipped; pages that implement the interface write into the one shared searchOptions
            // object.
            for (int i = 0; i < getCount(); i++) {
                Fragment fragment = getFragment(i);
                if(fragment instanceof OnApplySearchFilter) {
                    OnApplySearchFilter listener = (OnApplySearchFilter) fragment;
                    Log.d(FilterActivity.TAG, "option: " + activity.searchOptions);
                    listener.applySearchFilter(activity.searchOptions);
                }
            }
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            // Titles follow the same code mapping as getItem.
            switch (types.get(position)) {
                case 1:
                    title = activity.getString(R.string.categories);
                    break;
                case 2:
                    title = activity.getString(R.string.brand);
                    break;
                case 3:
                    title = activity.getString(R.string.tab_malls_filter);
                    break;
                default:
                    title = activity.getString(R.string.tab_others_filter);
                    break;
            }
            return title;
        }
    }

    /**
     * Implemented by filter pages that write their selection into the options passed to them when
     * apply is pressed.
     */
    public interface OnApplySearchFilter {
        void applySearchFilter(SearchOptions searchOptions);
    }
}
