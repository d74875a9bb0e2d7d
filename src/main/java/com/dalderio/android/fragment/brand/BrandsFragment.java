/*
 * Shows brands from a content provider as an alphabetical list with section headers, a side index
 * bar and a large letter preview. onCreateView builds the preview and index bar in code and
 * inflates the layout, onViewCreated hands them to the list, and onActivityCreated starts the
 * first load. loadBrands queries, sorts and groups rows on a new thread, then posts the result to
 * the main thread through handler, where the adapter is attached once per list and otherwise only
 * given new data. Search text filters the adapter, collapsing search reloads every brand, and
 * tapping a brand opens an item search limited to it.
 */
package com.dalderio.android.fragment.brand;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.helper.CommonHelper;
import com.dalderio.android.widget.listindex.Index;
import com.dalderio.android.widget.listindex.IndexBarView;
import com.dalderio.android.widget.listindex.PinnedHeaderListView;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.dalderio.android.R;
import com.dalderio.android.adapter.BrandsAdapter;
import com.dalderio.android.adapter.BrandsAdapter$BrandHolder;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.fragment.item.SearchItemsFragment;
import com.dalderio.android.helper.RefreshHelper;
import com.dalderio.android.helper.UriHelper;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.metadata.SearchOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class BrandsFragment extends MomosoFragment
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    public static final String TAG = BrandsFragment.class.getSimpleName();

    /**
     * Assigned directly by the generated injector, so these stay package-visible; they are null
     * from onDestroyView until the next onCreateView.
     */
    PinnedHeaderListView listView;
    SwipeRefreshLayout refreshLayout;
    View quickReturnFooter;

    private TextView messageView;
    private TextView previewView;
    IndexBarView indexBarView;
    BrandsAdapter adapter;
    /**
     * Empty lists created in onCreate and passed to the adapter and index bar at first attach;
     * loaded rows arrive later through adapter.updateData.
     */
    ArrayList<Index> indexes;
    ArrayList<Integer> sectionPositions;
    /**
     * First visible list position, saved and restored under the key "@-@"; -1 means there is
     * nothing to restore.
     */
    int restoredPosition = -1;
    /**
     * Bound to the looper of the thread that constructs the fragment; loadBrands posts its results
     * through it so views are touched on that thread.
     */
    android.os.Handler handler = new android.os.Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        indexes = new ArrayList<Index>();
        sectionPositions = new ArrayList<Integer>();
        if (savedInstanceState != null) {
            restoredPosition = savedInstanceState.getInt("@-@");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        messageView = new TextView(getActivity());
        ViewGroup.LayoutParams messageLp =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        messageView.setLayoutParams(messageLp);

        previewView = new TextView(getActivity());
        // 60dp in pixels, used for both width and height; at density 2.0 this is 120px.
        int diameter = (int)(60 * getResources().getDisplayMetrics().density);
        previewView.setLayoutParams(new ViewGroup.LayoutParams(diameter, diameter));
        previewView.setGravity(Gravity.CENTER);
        previewView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        previewView.setTextColor(getResources().getColor(android.R.color.white));

        int previewSize = getResources().getDimensionPixelSize(R.dimen.preview_width_height);
        // Background is a drawable sized from preview_width_height and filled with
        // semi-transparent black behind the white letter.
        Drawable previewDrawable = new DrawableBuilder()
                .size(previewSize).color(Color.parseColor("#80000000")).build();
        ViewHelper.setBackground(previewView, previewDrawable);

        // The index bar is 20dp wide, 40px at density 2.0, and as tall as its parent.
        indexBarView = new IndexBarView(getActivity());
        indexBarView.setLayoutParams(
                new ViewGroup.LayoutParams((int)(20 * getResources().getDisplayMetrics().density),
                        ViewGroup.LayoutParams.MATCH_PARENT));

        View view = inflater.inflate(R.layout.fragment_brands, container, false);
        // Fills listView, refreshLayout and quickReturnFooter, which onViewCreated uses right
        // after.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RefreshHelper.setup(refreshLayout, null, this);
        listView.setVerticalScrollBarEnabled(false);
        // Gives the list the index bar and preview built in onCreateView.
        listView.setIndexBarView(indexBarView);
        listView.setPreviewView(previewView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setOnItemClickListener(this);
        // A null filter loads every brand whose en column is not empty.
        loadBrands(null);
    }

    /**
     * Runs the query, sorting and grouping on a new thread, then posts the lists to the main
     * thread. With a non-empty filterKey the rows are further limited to en values matched by LIKE
     * against the key.
     */
    private void loadBrands(final String filterKey) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String selection = "";
                String[] selectionArgs = null;
                if (TextUtils.isEmpty(filterKey)) {
                    selection = String.format("%s <> ''", "en");
                } else {
                    selection = String.format("%s <> '' and %s like ?", "en", "en");
                }
                if (!TextUtils.isEmpty(filterKey)) {
                    // The key goes in as a bound selection argument, wrapped with "%" by
                    // CommonHelper.wrap for the LIKE match.
                    selectionArgs = new String[] { CommonHelper.wrap(filterKey, "%") };
                }
                final ArrayList<Index> data = new ArrayList<Index>();
                final ArrayList<Integer> sectionPoses = new ArrayList<Integer>();
                try {
                    Cursor cursor = getActivity().getContentResolver().query(
                            UriHelper.buildUri("brands"),
                            null, selection, selectionArgs, null);

                    List<BrandsAdapter$BrandHolder> entries = new ArrayList<BrandsAdapter$BrandHolder>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        BrandsAdapter$BrandHolder brand = new BrandsAdapter$BrandHolder();
                        brand.logoPath = cursor.getString(cursor.getColumnIndex("logo"));
                        brand.title = cursor.getString(cursor.getColumnIndex("en"));
                        Timber.v("title `%s`", brand.title);
                        // slug is the uppercase short pinyin of the title's first character and is
                        // the key for both sorting and grouping; an empty or null title throws
                        // here and ends the loop through the catch below.
                        brand.slug = PinyinHelper.getShortPinyin(brand.title.substring(0, 1)).toUpperCase();
                        entries.add(brand);
                    }
                    cursor.close();

                    // Collections.sort is stable, so brands with equal slugs keep the cursor's
                    // order; digit slugs sort before letters because String.compareTo compares
                    // char codes.
                    Collections.sort(entries, new Comparator<BrandsAdapter$BrandHolder>() {
                        @Override
                        public int compare(BrandsAdapter$BrandHolder lhs, BrandsAdapter$BrandHolder rhs) {
                            return lhs.slug.compareTo(rhs.slug);
                        }
                    });

                    // Group brands by their first letter; names starting with a digit go under "#"
                    String prev = "";
                    // Example: sorted slugs 1, 3, A, A for 1Tech, 3M, Apple, Adidas give data [#,
                    // 1Tech, 3M, A, Apple, Adidas] and sectionPoses [0, 3]; different digits share
                    // one header because current, not the slug, is compared. Headers carry a null
                    // value, which onItemClick relies on.
                    for (BrandsAdapter$BrandHolder holder : entries) {
                        String current = holder.slug;
                        if (TextUtils.isDigitsOnly(current)) {
                            current = "#";
                        }
                        Index section = new Index(null, current);
                        Index item = new Index(holder, holder.title);
                        if (!prev.equals(current)) {
                            data.add(section);
                            data.add(item);
                            sectionPoses.add(data.indexOf(section));
                            prev = current;
                        } else {
                            data.add(item);
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the query or grouping is only logged; whatever was grouped
                    // before it is still posted.
                    Timber.d(e, e.getMessage());
                }

                // Checked here and again on the main thread, because the view can be destroyed
                // between posting and running.
                if (getView() != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null) {
                                // The adapter is created once, around the fragment's lists, and
                                // the saved scroll position is applied whenever it is attached to
                                // a new list view. Every later load, including the reload after
                                // search collapse, only swaps data.
                                if (adapter == null) {
                                    adapter = new BrandsAdapter(getActivity(), indexes, sectionPositions);
                                }
                                if (listView.getAdapter() == null) {
                                    // The index bar reads the same indexes and sectionPositions
                                    // lists the adapter was built on.
                                    indexBarView.setData(listView, indexes, sectionPositions);
                                    listView.setAdapter(adapter);
                                    if (restoredPosition != -1) {
                                        listView.setSelection(restoredPosition);
                                    }
                                }
                                adapter.updateData(data, sectionPoses);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.brands, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search field is the action view of the action_search item.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getString(R.string.hint_search_mall));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!TextUtils.isEmpty(query)) {
                    // Filtering goes through the adapter's Filter over loaded rows, not a new
                    // query; empty text leaves the current filter in place.
                    adapter.getFilter().filter(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!TextUtils.isEmpty(newText)) {
                    adapter.getFilter().filter(newText);
                }
                return true;
            }
        });
        MenuItemCompat.setOnActionExpandListener(searchItem,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Clears the text without submitting, then reloads all brands so the
                        // unfiltered list returns.
                        searchView.setQuery(null, false);
                        loadBrands(null);
                        return true;
                    }
                });
    }

    @Override
    public void onRefresh() {
        if (getView() != null) {
            refreshLayout.postDelayed(RefreshHelper.stopRefreshingRunnable(refreshLayout), 3000);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // After onDestroyView the injected listView is null, so the previously restored position
        // is saved again rather than lost.
        outState.putInt("@-@", listView != null ? listView.getFirstVisiblePosition() : restoredPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Drops load results already posted so none is applied after ButterKnife.reset clears the
        // views.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include header rows; a header's Index has a null value and fails the
        // instanceof check, so tapping it does nothing.
        Index entry = (Index) adapter.getItem(position);
        if (entry.value instanceof BrandsAdapter$BrandHolder) {
            BrandsAdapter$BrandHolder holder = (BrandsAdapter$BrandHolder)entry.value;
            // Builds a search restricted to the tapped brand's title that asks for counts by
            // category, brand and mall, with travelTime incremented from its default.
            SearchOptions options = new SearchOptions();
            options.travelTime += 1;
            options.brand.add(holder.title);
            options.excludeId = 2;
            options.countFields.add("category");
            options.countFields.add("brand");
            options.countFields.add("mall");
            startActivity(SearchItemsFragment.newIntent(getActivity(), options, holder.title));
        }
    }
}
