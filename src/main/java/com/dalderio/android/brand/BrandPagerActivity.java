/*
 * Brand detail screen. It reads the brand name, an optional source and extra data from its intent.
 * It then wires a collapsing header, the brand pager and the logo backdrop, and asks
 * BrandPagerPresenter to load the brand. The presenter calls back into showBrand,
 * showSubscribeCount and updateSubscribeButton with results. The subscribe button toggles through
 * the presenter, with the activity showing a progress bar in between. Static helpers start the
 * screen, reusing an already tracked instance for the same brand.
 */
package com.dalderio.android.brand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.common.NumberUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.dataobs.ActivityTracker;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.search.data.BrandInfo;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.dalderio.android.widget.ratio.AspectRatioImageView;
import com.joooonho.SelectableRoundedImageView;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

public final class BrandPagerActivity extends AbsSwipeBackActivity {

    /**
     * Intent extra keys read in onCreate. The source is forwarded to the search screen, while
     * extraData is only stored.
     */
    public static final String EXTRA_BRAND = "extra.brand";
    public static final String EXTRA_SOURCE = "extra.source";
    public static final String EXTRA_EXTRA = "extra.extra" ;

    /**
     * Shared listener for views elsewhere whose tag holds a brand name; it opens that brand's
     * screen.
     */
    public static View.OnClickListener primaryBrandClickListener = v -> onPrimaryBrandClick(v);

    public static Intent createIntent(@NonNull Context context, @NonNull String brand){
        return new Intent(context, BrandPagerActivity.class).putExtra(EXTRA_BRAND, brand);
    }

    /**
     * If the most recently tracked instance of this screen already shows the same brand,
     * FLAG_ACTIVITY_CLEAR_TOP is added so the activities above it in the task are cleared instead
     * of stacking a duplicate brand page.
     */
    public static void start(@NonNull Context context, @NonNull String brand){
        BrandPagerActivity brandPagerActivity = ActivityTracker.getInstance().findLastActivity(BrandPagerActivity.class);
        if( brandPagerActivity != null && TextUtils.equals(brand, brandPagerActivity.brandName) ){
            context.startActivity(new Intent(context, BrandPagerActivity.class).putExtra(EXTRA_BRAND, brand).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            context.startActivity(new Intent(context, BrandPagerActivity.class).putExtra(EXTRA_BRAND, brand));
        }
    }

    /**
     * Same reuse rule as start, additionally passing the source and extra data extras.
     */
    public static void startWithSource(@NonNull Context context, @NonNull String brand, String source, String extraData){
        BrandPagerActivity brandPagerActivity = ActivityTracker.getInstance().findLastActivity(BrandPagerActivity.class);
        if( brandPagerActivity != null && TextUtils.equals(brand, brandPagerActivity.brandName) ){
            context.startActivity(new Intent(context, BrandPagerActivity.class).putExtra(EXTRA_BRAND, brand).putExtra(EXTRA_SOURCE, source).putExtra(EXTRA_EXTRA, extraData).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            context.startActivity(new Intent(context, BrandPagerActivity.class).putExtra(EXTRA_BRAND, brand).putExtra(EXTRA_SOURCE, source).putExtra(EXTRA_EXTRA, extraData));
        }
    }

    @InjectView(R.id.app_bar_layout) AppBarLayout mAppBarLayout;
    @InjectView(R.id.toolbar_layout) CollapsingToolbarLayout mToolbarLayout;
    @InjectView(R.id.toolbar) Toolbar mToolbar;

    @InjectView(R.id.header_bg_tv) TextView mTitleView;
    @InjectView(R.id.header_bg_iv) AspectRatioImageView mHeaderImageView;
    @InjectView(R.id.header_bg_top_iv) AspectRatioImageView mHeaderCoverView;

    @InjectView(R.id.brand) RelativeLayout mTitleContainerView;
    @InjectView(R.id.brand_logo) SelectableRoundedImageView mLogoView;

    @InjectView(R.id.subscribe_tv) TextView mSubscribeView;
    @InjectView(R.id.progress_pb) ProgressBar mSubscribeProgressBar;
    @InjectView(R.id.subscribe_count_tv) TextView mCountView;

    @InjectView(R.id.brand_name_tv) TextView mNameView;
    @InjectView(R.id.brand_desc_tv) TextView mDescView;

    @InjectView(R.id.search_iv) ImageView mSearchIconView;
    @InjectView(R.id.search_label_tv) TextView mSearchLabelView ;

    @InjectView(R.id.brand_pager) ViewPager mViewPager;

    /**
     * Copied from the intent in onCreate. brandName keys the pager, the presenter calls, search
     * and analytics, and start compares against it.
     */
    private String brandName;
    private String sourceName;
    private String extraData;

    private BrandPagerActivity$BrandPagerAdapter pagerAdapter ;

    @Override protected BrandPagerPresenter createPresenter() {
        return new BrandPagerPresenter(this);
    }

    @Override protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_brand_pager;
    }

    /**
     * The extras are read before the setup calls because setupViewPager and loadBrand both use
     * brandName.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brandName = getIntent().getStringExtra(EXTRA_BRAND);
        sourceName = getIntent().getStringExtra(EXTRA_SOURCE) ;
        extraData = getIntent().getStringExtra(EXTRA_EXTRA) ;

        setupToolbar();
        setupViewPager();
        setupLogo();
        ((BrandPagerPresenter) presenter).loadBrand(brandName);
    }

    private void setupToolbar(){
        // Removes the toolbar's default content insets so its content starts at the edges.
        mToolbar.setContentInsetsAbsolute(0, 0);
        // Attaches the offset listener that fades the header views and toggles swipe refresh as
        // the bar scrolls.
        mAppBarLayout.addOnOffsetChangedListener(new BrandPagerActivity$AppBarOffsetListener(this));
    }

    private void setupViewPager(){
        pagerAdapter = new BrandPagerActivity$BrandPagerAdapter(getSupportFragmentManager(), brandName);
        mViewPager.setAdapter(pagerAdapter);
    }

    private void setupLogo(){
        // Gives the logo a white backdrop with 4dp rounded corners.
        mLogoView.setBackground(new DrawableBuilder()
            .setCornerRadius(DeviceInfo.size4Dp)
            .setColor(Color.WHITE)
            .build());
    }

    public void onBack(View view){
        finish();
    }

    /**
     * Invoked through the injector's debounced listener on the search button. It opens the filter
     * search with this brand preselected and passes the launch source on.
     */
    @OnClick
    public void toSearch(View view){
        SearchOptions options = new SearchOptions();
        options.addBrand(brandName);
        startActivity(SearchFilterActivity.createIntentForOptions(this, options, sourceName));

        // analytics
        AnalyticsProxy.newEvent().setCategory("Search").setAction("Search").addLabel(brandName).track();
        // A second analytics event that records the same search with the brand name.
        DaldeRioAnalytics.actionNamed("Search").put("brand", brandName).send();
    }

    /**
     * Fills the header from loaded brand info. The title goes into both the toolbar title and the
     * name view, and the tags are joined with spaces, so ["a","b"] becomes "a b". An empty
     * background URL loads the default shape directly. Otherwise the URL is loaded, with that
     * shape shown if loading fails. Every request is tagged with this class's simple name.
     */
    void showBrand(@NonNull BrandInfo brandInfo) {
        mTitleView.setText(brandInfo.title);
        mNameView.setText(brandInfo.title);
        mDescView.setText(TextUtils.join(" ", brandInfo.tags));
        if(TextUtils.isEmpty(brandInfo.bgImg)){
            Picasso.with(this)
                    .load(R.drawable.brand_default_header_bg_shape)
                    .centerCrop()
                    .fit()
                    .tag(getClass().getSimpleName())
                    .into(mHeaderImageView);
        } else {
            Picasso.with(this)
                    .load(brandInfo.bgImg)
                    .centerCrop()
                    .fit()
                    .error(R.drawable.brand_default_header_bg_shape)
                    .tag(getClass().getSimpleName())
                    .into(mHeaderImageView);
        }
        // The logo uses centerInside so the whole image fits within the view, unlike the cropped
        // header.
        Picasso.with(this)
                .load(brandInfo.logo)
                .centerInside()
                .fit()
                .tag(getClass().getSimpleName())
                .into(mLogoView);
    }

    void showSubscribeCount(boolean isSubscribed, int count){
        // The count is formatted through NumberUtils into a resource string, and the button is
        // then shown in its matching state.
        mCountView.setText(getString(R.string.brand_count_of_subscription, NumberUtils.format(count)));
        updateSubscribeButton(isSubscribed);
    }

    /**
     * Undoes the loading state set in onSubscribeClick by showing the button and hiding the
     * progress bar. The click listener is rebound on each call and captures the current state, so
     * the next click performs the opposite action.
     */
    void updateSubscribeButton(boolean isSubscribed){
        mSubscribeView.setVisibility(View.VISIBLE);
        mSubscribeProgressBar.setVisibility(View.GONE);
        if(isSubscribed){
            mSubscribeView.setText(R.string.cancel_subscribe);
            mSubscribeView.setTextColor(0xFF999999);
        } else {
            mSubscribeView.setText(R.string.subscribe);
            mSubscribeView.setTextColor(0xFFFF3355);
        }
        mSubscribeView.setOnClickListener((v)-> onSubscribeClick(isSubscribed, v));
    }

    /**
     * When logged in, the button is hidden and a progress bar is shown until the presenter's
     * result calls updateSubscribeButton. Otherwise the user is sent to sign-in, with "brand" and
     * the brand name as arguments.
     */
    private void onSubscribeClick(boolean isSubscribed, View v) {
        if(AccountManager.isLoggedIn()){
            mSubscribeView.setVisibility(View.INVISIBLE);
            mSubscribeProgressBar.setVisibility(View.VISIBLE);
            if(isSubscribed){
                ((BrandPagerPresenter) presenter).unsubscribe(brandName);
            } else {
                ((BrandPagerPresenter) presenter).subscribe(brandName);
            }
        } else {
            ToastUtils.showLong(R.string.brand_need_login);
            SignInActivity.start(BrandPagerActivity.this, "brand", brandName);
        }
    }

    private static void onPrimaryBrandClick(View v){
        // The view's tag must be the brand name as a String. A null or empty tag only logs a debug
        // message.
        String brandName = (String) v.getTag();
        if(!TextUtils.isEmpty(brandName)){
            DaldeRioAnalytics.actionNamed("primary_brand_click")
                .put("brand", brandName)
                .send();
            BrandPagerActivity.start(v.getContext(), brandName);
        } else {
            Timber.d("click_brand: brand name is null");
        }
    }

    /**
     * Flushes pending analytics before closing. finish is repeated in the catch so that any
     * Throwable from the flush still closes the screen.
     */
    @Override public void onBackPressed() {
        try{
            DaldeRioAnalytics.getInstance().flush();
            finish();
        } catch (Throwable e) {
            finish();
        }
    }

}
