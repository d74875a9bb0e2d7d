/*
 * Shows one mall's page in a swipe-back screen with a toolbar and a one-page ViewPager. The mall
 * code comes from the "extra.mall" intent extra that newIntent sets, and it feeds both the pager
 * fragment and the search started by toSearch. The static clickListener lets any view tagged with
 * a mall code open this screen. Pressing back flushes analytics before finishing.
 */
package com.dalderio.android.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.SearchFilterActivity;

import timber.log.Timber;

public final class MallPagerActivity extends AbsSwipeBackActivity<ActivityPresenter> {

    /**
     * Shared by views that carry a mall code as their tag; onPrimaryMallClick does the work.
     */
    public static View.OnClickListener clickListener = v -> MallPagerActivity.onPrimaryMallClick(v);

    private MallPagerActivity$MallPagerAdapter pagerAdapter;
    private String mallCode;
    private String source;
    private String extra;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Sets only "extra.mall", so the "extra.source" and "extra.extra" extras read in onCreate stay
     * null for intents built here.
     */
    public static Intent newIntent(@NonNull Context context, @NonNull String mall) {
        return new Intent(context, MallPagerActivity.class).putExtra("extra.mall", mall);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_pager_mall;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These reads run after super.onCreate, which must already have set the layout and bound
        // mToolbar and mViewPager before setupToolbar and setupViewPager use them.
        mallCode = getIntent().getStringExtra("extra.mall");
        source = getIntent().getStringExtra("extra.source");
        extra = getIntent().getStringExtra("extra.extra");
        setupToolbar();
        setupViewPager();
    }

    private void setupToolbar() {
        // Removes the left content inset so toolbar content starts at the edge, and keeps the
        // current right inset.
        mToolbar.setContentInsetsAbsolute(0, mToolbar.getContentInsetRight());
    }

    private void setupViewPager() {
        pagerAdapter = new MallPagerActivity$MallPagerAdapter(getSupportFragmentManager(), mallCode);
        mViewPager.setAdapter(pagerAdapter);
    }

    public void onBack(View backView) {
        finish();
    }

    @Override
    public void onBackPressed() {
        try {
            // The catch also finishes, so back leaves the screen even when flushing analytics
            // throws.
            DaldeRioAnalytics.getInstance().flush();
            finish();
        } catch (Throwable err) {
            finish();
        }

    }

    public void toSearch(View view) {
        SearchOptions options = new SearchOptions();
        options.addMall(mallCode);
        // source may be null when this activity was opened through newIntent.
        startActivity(SearchFilterActivity.createIntentForOptions(this, options, source));

        // analytics
        AnalyticsProxy.newEvent()
                .setCategory("Search")
                .setAction("Search")
                .addLabel(mallCode)
                .track();
        // The search is reported to both analytics pipelines with the mall code.
        DaldeRioAnalytics.actionNamed("Search").put("mall", mallCode).send();
    }

    private static void onPrimaryMallClick(View v) {
        String mall = (String) v.getTag();
        // A null or empty tag opens nothing and only writes a debug log.
        if (!TextUtils.isEmpty(mall)) {
            DaldeRioAnalytics.actionNamed("primary_mall_click").put("mall", mall).send();
            v.getContext().startActivity(MallPagerActivity.newIntent(v.getContext(), mall));
        } else {
            Timber.d("click_mall: mall name is null");
        }
    }
}
