/*
 * Shows one search category as a four-column grid. A caller builds the launch intent with
 * createIntent, which logs the visit and stores the SearchItem under the "category" extra.
 * onCreate reads that item back to set the title and toolbar and to fill the grid, and the layout
 * manager asks SearchCategoryAdapter for each row's span. The toolbar helper made in onCreate is
 * released in onDestroy.
 */
package com.dalderio.android.search.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.search.data.Partition;
import com.dalderio.android.search.data.SearchItem;

import java.util.List;

@ILogElement
public class SearchCategoryActivity extends AbsSwipeBackActivity<ActivityPresenter> {

    @InjectView(R.id.list_2) RecyclerView mRecyclerView;

    SearchCategoryAdapter adapter;
    private iOSStyleToolbarInjector toolbarInjector;

    public static Intent createIntent(Context context, SearchItem searchItem) {
        // The analytics event is sent on every call, before any activity starts, with the caller's
        // simple class name as the source and the item's map as parameters.
        DaldeRioAnalytics.sourceFor(SearchCategoryActivity.class, context.getClass().getSimpleName())
            .setParams(searchItem.toMap()).send();
        // The "category" key must match the one onCreate reads.
        return new Intent(context, SearchCategoryActivity.class)
            .putExtra("category", searchItem);
    }

    @Override protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_search_category_2;
    }

    @Override protected ActivityPresenter createPresenter() {
        return null;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SearchItem searchItem = getIntent().getParcelableExtra("category");
        // Without the extra there is nothing to show, so the activity closes before toolbar or
        // grid setup and leaves toolbarInjector null.
        if (searchItem == null) {
            finish();
            return;
        }
        setTitle(searchItem.name);
        setupToolbar(searchItem.name);
        // mRecyclerView is filled by the view injector's inject, which must have run before this
        // call or setLayoutManager fails on null.
        setupRecyclerView(searchItem, searchItem.partitions);
    }

    private void setupToolbar(String title) {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
            .setTitle(title)
            .setBackNavEnabled(true)
            .createIn((LinearLayout) findViewById(R.id.toolbar));
    }

    private void setupRecyclerView(SearchItem searchItem, List<Partition> partitions) {
        adapter = new SearchCategoryAdapter(this, searchItem, partitions);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // The lookup reads the adapter field at layout time, so the adapter must be assigned
        // first, as it is above.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override protected void onDestroy() {
        // The check covers the early finish in onCreate, where setupToolbar never ran.
        if (toolbarInjector != null) {
            toolbarInjector.unbind();
        }
        super.onDestroy();
    }
}
