/*
 * Binds the views of an inflated header layout to an IndexTimelineFragment's fields, and clears
 * them again. inject looks up each id in the source view through the supplied Finder. The header,
 * the banner pager and the indicator are required. The other views are optional, so a layout that
 * lacks them leaves those fields null. The category images two to seven also get a debounced click
 * listener that calls the fragment's onBannerClick. reset nulls every field that inject assigns.
 */
package com.dalderio.android.fragment.item;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;
import com.viewpagerindicator.CirclePageIndicator;

// Generated code from Butter Knife. Do not modify!
public class IndexTimelineFragment$$ViewInjector implements ButterKnife.Injector<IndexTimelineFragment> {
  @Override public void inject(ButterKnife.Finder finder, final IndexTimelineFragment target, Object source) {
    View view;
    // Required lookups fail when the id is absent from the source, and the description string is
    // used only to name the view in that failure.
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = view;
    view = finder.findRequiredView(source, R.id.banners, "field 'mBanners'");
    target.bannerPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.bannerIndicator = (CirclePageIndicator) view;
    // Optional lookups pass no description and may return null. The fragment inflates one of two
    // header layouts, so these fields stay null when the chosen layout does not hold their ids.
    view = finder.findOptionalView(source, R.id.text_timeline_new_brands, null);
    target.newBrandsImage = (ImageView) view;
    view = finder.findOptionalView(source, R.id.text_timeline_mall_board, null);
    target.boardImage = (ImageView) view;
    view = finder.findOptionalView(source, R.id.search_container, null);
    target.searchContainer = (LinearLayout) view;
    view = finder.findOptionalView(source, R.id.image_timeline_brand_entry, null);
    target.brandBoardsImage = (ImageView) view;
    view = finder.findOptionalView(source, R.id.category_container_grid, null);
    target.categoryGrid = (GridLayout) view;
    view = finder.findOptionalView(source, R.id.image_category_one, null);
    target.gridImageOne = (ImageView) view;
    view = finder.findOptionalView(source, R.id.image_category_two, null);
    target.gridImageTwo = (ImageView) view;
    // The listener is attached only when the view exists. Image one is bound but gets no listener,
    // so only images two to seven forward their clicks to onBannerClick.
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onBannerClick(v);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.image_category_three, null);
    target.gridImageThree = (ImageView) view;
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onBannerClick(v);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.image_category_four, null);
    target.gridImageFour = (ImageView) view;
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onBannerClick(v);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.image_category_five, null);
    target.gridImageFive = (ImageView) view;
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onBannerClick(v);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.image_category_six, null);
    target.gridImageSix = (ImageView) view;
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onBannerClick(v);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.image_category_seven, null);
    target.gridImageSeven = (ImageView) view;
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onBannerClick(v);
          }
        });
    }
  }

  /**
   * The fragment reaches this through ButterKnife.reset in onDestroyView, so it stops holding the
   * destroyed views. The click listeners stay on the views themselves.
   */
  @Override public void reset(IndexTimelineFragment target) {
    target.header = null;
    target.bannerPager = null;
    target.bannerIndicator = null;
    target.newBrandsImage = null;
    target.boardImage = null;
    target.searchContainer = null;
    target.brandBoardsImage = null;
    target.categoryGrid = null;
    target.gridImageOne = null;
    target.gridImageTwo = null;
    target.gridImageThree = null;
    target.gridImageFour = null;
    target.gridImageFive = null;
    target.gridImageSix = null;
    target.gridImageSeven = null;
  }
}
