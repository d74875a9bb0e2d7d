/*
 * Screen with a toolbar and two tabs, all brands and the user's subscriptions, paged by
 * BrandAdapter. onCreate sets up the toolbar and asks the presenter to load brands. showCategories
 * stores the lists and tab titles, then builds the adapter and hooks it to the pager and tab
 * strip; the adapter reads those fields back when it creates pages. updateCategories pushes new
 * lists into existing fragments, refresh rebuilds both pages, and both do nothing until
 * showCategories has created the adapter.
 */
package com.dalderio.android.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.subscribe.data.SubscribeAPI;
import com.dalderio.android.subscribe.data.SubscribeCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Brands
 * <li/> {@link AllBrandFragment}
 * <li/> {@link com.dalderio.android.subscribe.ui.MySubscriptionFragment}
 */
@ILogElement
public class BrandActivity extends AbsSwipeBackActivity {

    @InjectView(R.id.toolbar) Toolbar mToolBar;
    @InjectView(R.id.tabs) PagerSlidingTabStrip mTabs;
    @InjectView(R.id.pager) ViewPager mPager;
    @InjectView(R.id.main_container) LinearLayout mMainContainer;

    ArrayList<SubscribeCategory> categories;
    ArrayList<SubscribeCategory> subscriptions;

    String[] tabTitles;
    private BrandAdapter adapter;

    /**
     * Both lists start empty so the fields are non-null until showCategories replaces them.
     */
    public BrandActivity() {
        categories = new ArrayList<>();
        subscriptions = new ArrayList<>();
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    public static Intent createIntent(@NonNull Context context) {
        // Records the calling context's simple class name as this screen's analytics source before
        // the intent is built.
        DaldeRioAnalytics.sourceFor(BrandActivity.class, context.getClass().getSimpleName());
        return new Intent(context, BrandActivity.class);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_brands;
    }

    /**
     * The presenter gets a repository for SubscribeAPI keyed by this class's name; createPresenter
     * delegates here.
     */
    protected BrandPresenter newPresenter() {
        return new BrandPresenter(
                this, MomosoApiService.createRepository(SubscribeAPI.class, getClass().getName()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mToolBar is an injected field, so it is used only after super.onCreate has run.
        super.onCreate(savedInstanceState);
        // Zero insets let the toolbar's custom content start at the very edge.
        mToolBar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(mToolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow and title are turned off; leaving is handled by the lbRoot click, which
            // finishes the activity.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle(null);
        }

        ((BrandPresenter) presenter).loadBrands(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item triggers back navigation and then still falls through to the
            // superclass.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.lbRoot)
    public void onNavBack(View v) {
        finish();
    }

    /**
     * The lists are kept by reference, and the adapter reads them whenever it builds a page.
     */
    void showCategories(ArrayList<SubscribeCategory> categories,
                        ArrayList<SubscribeCategory> subscriptions) {
        this.categories = categories;
        this.subscriptions = subscriptions;

        // Titles must exist before the adapter is attached, since getPageTitle indexes into this
        // array.
        tabTitles = getResources().getStringArray(R.array.brand_category_titles);
        adapter = new BrandAdapter(this, getSupportFragmentManager());
        mPager.setAdapter(adapter);

        // The tab strip reads pages and titles from the pager, so the pager needs its adapter
        // before this call.
        mTabs.setViewPager(mPager);
    }

    /**
     * Updates the data in place without recreating fragments, unlike refresh.
     */
    void updateCategories(List<SubscribeCategory> categories,
                          List<SubscribeCategory> subscriptions) {
        if (adapter != null) {
            adapter.updateFragments(categories, subscriptions);
        }
    }

    /**
     * With POSITION_NONE in the adapter, this recreates both pages from the activity's current
     * lists.
     */
    void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
