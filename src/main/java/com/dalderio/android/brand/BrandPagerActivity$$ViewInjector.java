package com.dalderio.android.brand;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

import com.dalderio.android.widget.ratio.AspectRatioImageView;
import com.joooonho.SelectableRoundedImageView;

/**
 * Binds each annotated view field of the activity to its view in the layout, and nulls them again
 * on reset.
 */
public class BrandPagerActivity$$ViewInjector<T extends BrandPagerActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // Each field is looked up first and then cast to its declared type. The quoted text names the
    // field in the error if the lookup or the cast fails.
    View view = (View)finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = ((AppBarLayout)finder.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'"));
    view = (View)finder.findRequiredView(source, R.id.toolbar_layout, "field 'mToolbarLayout'");
    target.mToolbarLayout = ((CollapsingToolbarLayout)finder.castView(view, R.id.toolbar_layout, "field 'mToolbarLayout'"));
    view = (View)finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = ((Toolbar)finder.castView(view, R.id.toolbar, "field 'mToolbar'"));
    view = (View)finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = ((TextView)finder.castView(view, R.id.title, "field 'mTitleView'"));
    view = (View)finder.findRequiredView(source, R.id.header_bg_iv, "field 'mHeaderImageView'");
    target.mHeaderImageView = ((AspectRatioImageView)finder.castView(view, R.id.header_bg_iv, "field 'mHeaderImageView'"));
    view = (View)finder.findRequiredView(source, R.id.header_bg_top_iv, "field 'mHeaderCoverView'");
    target.mHeaderCoverView = ((AspectRatioImageView)finder.castView(view, R.id.header_bg_top_iv, "field 'mHeaderCoverView'"));
    view = (View)finder.findRequiredView(source, R.id.brand, "field 'mTitleContainerView'");
    target.mTitleContainerView = ((RelativeLayout)finder.castView(view, R.id.brand, "field 'mTitleContainerView'"));
    view = (View)finder.findRequiredView(source, R.id.brand_logo, "field 'mLogoView'");
    target.mLogoView = ((SelectableRoundedImageView)finder.castView(view, R.id.brand_logo, "field 'mLogoView'"));
    view = (View)finder.findRequiredView(source, R.id.tv_name, "field 'mNameView'");
    target.mNameView = ((TextView)finder.castView(view, R.id.tv_name, "field 'mNameView'"));
    view = (View)finder.findRequiredView(source, R.id.tv_desc, "field 'mDescView'");
    target.mDescView = ((TextView)finder.castView(view, R.id.tv_desc, "field 'mDescView'"));
    view = (View)finder.findRequiredView(source, R.id.subscribe_tv, "field 'mSubscribeView'");
    target.mSubscribeView = ((TextView)finder.castView(view, R.id.subscribe_tv, "field 'mSubscribeView'"));
    view = (View)finder.findRequiredView(source, R.id.progress_pb, "field 'mSubscribeProgressBar'");
    target.mSubscribeProgressBar = ((ProgressBar)finder.castView(view, R.id.progress_pb, "field 'mSubscribeProgressBar'"));
    view = (View)finder.findRequiredView(source, R.id.tv_count, "field 'mCountView'");
    target.mCountView = ((TextView)finder.castView(view, R.id.tv_count, "field 'mCountView'"));
    view = (View)finder.findRequiredView(source, R.id.search_iv, "field 'mSearchIconView'");
    target.mSearchIconView = ((ImageView)finder.castView(view, R.id.search_iv, "field 'mSearchIconView'"));
    view = (View)finder.findRequiredView(source, R.id.search_label_tv, "field 'mSearchLabelView'");
    target.mSearchLabelView = ((TextView)finder.castView(view, R.id.search_label_tv, "field 'mSearchLabelView'"));
    view = (View)finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = ((ViewPager)finder.castView(view, R.id.pager, "field 'mViewPager'"));
    // The search click is bound to a view of its own, not one of the fields above. Clicks reach
    // toSearch through the debouncing listener.
    view = (View)finder.findRequiredView(source, R.id.to_search_btn, "method 'toSearch'");
    view.setOnClickListener(new BrandPagerActivity$$ViewInjector$1(this, target));
  }
  
  /**
   * Only the fields are nulled here. The click listener set in inject stays on its view.
   */
  @Override
  public void reset(T target)
  {
    target.mAppBarLayout = null;
    target.mToolbarLayout = null;
    target.mToolbar = null;
    target.mTitleView = null;
    target.mHeaderImageView = null;
    target.mHeaderCoverView = null;
    target.mTitleContainerView = null;
    target.mLogoView = null;
    target.mNameView = null;
    target.mDescView = null;
    target.mSubscribeView = null;
    target.mSubscribeProgressBar = null;
    target.mCountView = null;
    target.mSearchIconView = null;
    target.mSearchLabelView = null;
    target.mViewPager = null;
  }
}
