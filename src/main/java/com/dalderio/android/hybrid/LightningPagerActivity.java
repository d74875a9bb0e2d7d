/*
 * Activity that shows a hybrid page as a toolbar above a tab strip and a pager of fragment pages.
 * createIntent packs the request into a "data" bundle and records the caller for analytics, and
 * onCreate hands that bundle to the presenter's loadPage. setupToolbar and showTabs are
 * package-private entry points that build the screen from the page description. The tab strip is
 * styled only on the first showTabs call; later calls just replace the pages.
 */
package com.dalderio.android.hybrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.DaldeRioAnalytics;

import org.velrenex.lightning.hybrid.LightningToolbar;
import org.json.JSONObject;

public final class LightningPagerActivity extends AbsSwipeBackActivity {

    @InjectView(R.id.container)
    LinearLayout mContainer;
    @InjectView(R.id.tabLayout)
    TabLayout mTabLayout;
    @InjectView(R.id.pager)
    ViewPager mPager;
    /**
     * Created on the first showTabs call and null until then.
     */
    LightningFragmentStatePagerAdapter pagerAdapter;

    /**
     * The entrance argument is stored under the key "extra", while path and options go both into
     * the bundle and into the analytics record.
     */
    public static Intent createIntent(@NonNull Context context, @NonNull String path, @Nullable String method,
                                      @Nullable String title, @Nullable String options,
                                      @NonNull String source, @Nullable String entrance) {
        Bundle data = new Bundle(6);
        data.putString("path", path);
        data.putString("method", method);
        data.putString("title", title);
        data.putString("options", options);
        data.putString("source", source);
        data.putString("extra", entrance);

        Intent intent = new Intent(context, LightningPagerActivity.class);
        intent.putExtra("data", data);

        // Records the calling context's class name as the source for this activity, together with
        // the path and options.
        DaldeRioAnalytics.sourceFor(LightningPagerActivity.class, context.getClass().getSimpleName())
                .put("path", path)
                .put("options", options);
        return intent;
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.lightning_activity_pager;
    }

    @Override
    protected LightningPagerPresenter createPresenter() {
        return new LightningPagerPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LightningPagerPresenter) presenter).loadPage(getIntent().getBundleExtra("data"));
    }

    /**
     * The title comes from the toolbar settings first, then the given title, then the fixed
     * "Momoso". The back arrow shows unless settings exist with homeAsUp false. The action button
     * appears only when both actionTitle and actionPath are non-empty, and its click asks the
     * presenter to share the content.
     */
    void setupToolbar(@Nullable LightningToolbar settings, @Nullable String title,
                      @Nullable String actionTitle, @Nullable String actionPath) {
        iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
        builder.setTitleColor(0xFF4D4D4D);
        builder.setBackNavEnabled(settings == null || settings.homeAsUp);
        if (settings != null && !TextUtils.isEmpty(settings.title)) {
            builder.setTitle(settings.title);
        } else {
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            } else {
                builder.setTitle("Momoso");
            }
        }
        iOSStyleToolbarInjector appBarInjector = builder.createIn(mContainer);

        if (!TextUtils.isEmpty(actionTitle) && !TextUtils.isEmpty(actionPath)) {
            appBarInjector.addAction(R.id.menu_item_more, R.drawable.ic_action_more,
                    view -> LightningPagerActivity.this.onActionClick(view));
        }
    }

    private void onActionClick(View view) {
        ((LightningPagerPresenter) presenter).shareContent();
    }

    /**
     * The first call builds the adapter, links the tab strip to the pager and applies the options'
     * styling. Every call then replaces the pages from the "tabs" array and hides the strip when
     * there is at most one page.
     */
    void showTabs(@NonNull JSONObject options) {
        if (pagerAdapter == null) {
            pagerAdapter = new LightningFragmentStatePagerAdapter(getSupportFragmentManager());
            mPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(mPager);
            configureTabs(options);
        }
        pagerAdapter.updatePages(options.optJSONArray("tabs"));
        mTabLayout.setVisibility(pagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Missing or unknown gravity and mode values fall back to fill and scrollable, and missing
     * colors and height use the defaults given below. Color.parseColor throws on a color string it
     * cannot read.
     */
    private void configureTabs(JSONObject options) {
        switch (options.optString("tabGravity")) {
            case "center":
                mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                break;
            case "fill":
            default:
                mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                break;
        }

        switch (options.optString("tabMode")) {
            case "fixed":
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                break;
            case "scrollable":
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                break;
            default:
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                break;
        }

        mTabLayout.setTabTextColors(Color.parseColor(options.optString("tabTextColor", "#ff999999")),
                Color.parseColor(options.optString("tabSelectedTextColor", "#ffff3355")));

        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor(options.optString("indicatorColor", "#ff3355")));
        // The height goes through parseDimension, so the default "2dp" becomes twice the display
        // density in pixels.
        mTabLayout.setSelectedTabIndicatorHeight(LightningHelper.parseDimension(getResources(), options.optString("indicatorHeight", "2dp")));

        // Selecting a tab moves the pager to the same position; unselecting and reselecting do
        // nothing.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
