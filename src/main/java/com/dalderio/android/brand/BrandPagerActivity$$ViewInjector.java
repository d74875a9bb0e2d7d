/*
 * ButterKnife injector for BrandPagerActivity. Its inject method binds each annotated view field
 * of the activity to a view found by id, and attaches the search button's click handler. Its reset
 * method clears those view fields again, so the activity no longer holds them once the layout is
 * torn down.
 */
package com.dalderio.android.brand;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;


public class BrandPagerActivity$$ViewInjector<T extends BrandPagerActivity>
  implements ButterKnife.Injector<T>
{
  /**
   * Each field is bound in two steps. findRequiredView locates the view under source, and castView
   * converts it to the field's declared type. The quoted description names the field in the error
   * ButterKnife raises when the view is missing or has the wrong type, so a layout change surfaces
   * here instead of as a later null.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'mToolbarLayout'");
    target.mToolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'mToolbarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.header_bg_iv, "field 'mHeaderImageView'");
    target.mHeaderImageView = finder.castView(view, R.id.header_bg_iv, "field 'mHeaderImageView'");
    view = finder.findRequiredView(source, R.id.header_bg_top_iv, "field 'mHeaderCoverView'");
    target.mHeaderCoverView = finder.castView(view, R.id.header_bg_top_iv, "field 'mHeaderCoverView'");
    view = finder.findRequiredView(source, R.id.brand, "field 'mTitleContainerView'");
    target.mTitleContainerView = finder.castView(view, R.id.brand, "field 'mTitleContainerView'");
    view = finder.findRequiredView(source, R.id.brand_logo, "field 'mLogoView'");
    target.mLogoView = finder.castView(view, R.id.brand_logo, "field 'mLogoView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameView'");
    target.mNameView = finder.castView(view, R.id.tv_name, "field 'mNameView'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mDescView'");
    target.mDescView = finder.castView(view, R.id.tv_desc, "field 'mDescView'");
    view = finder.findRequiredView(source, R.id.subscribe_tv, "field 'mSubscribeView'");
    target.mSubscribeView = finder.castView(view, R.id.subscribe_tv, "field 'mSubscribeView'");
    view = finder.findRequiredView(source, R.id.progress_pb, "field 'mSubscribeProgressBar'");
    target.mSubscribeProgressBar = finder.castView(view, R.id.progress_pb, "field 'mSubscribeProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mCountView'");
    target.mCountView = finder.castView(view, R.id.tv_count, "field 'mCountView'");
    view = finder.findRequiredView(source, R.id.search_iv, "field 'mSearchIconView'");
    target.mSearchIconView = finder.castView(view, R.id.search_iv, "field 'mSearchIconView'");
    view = finder.findRequiredView(source, R.id.search_label_tv, "field 'mSearchLabelView'");
    target.mSearchLabelView = finder.castView(view, R.id.search_label_tv, "field 'mSearchLabelView'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    // This view gets no field. It is only looked up so a listener can be attached, which is why
    // its description names the method rather than a field.
    view = finder.findRequiredView(source, R.id.to_search_btn, "method 'toSearch'");
    // A new listener is created per injection and holds the target, so clicks reach the activity
    // instance passed to this call.
    view.setOnClickListener(new BrandPagerActivity$$ViewInjector$1(this, target));
  }
  
  /**
   * Clears every field that inject assigned. The click listener set on the search button is not
   * removed here and stays on that view.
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
