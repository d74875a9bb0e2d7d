package com.dalderio.android.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.ButterKnife;

import com.dalderio.android.widget.AnchorHintView;

/**
 * Fills every view field of MainActivity, each under its resource id and paired with the field's
 * name. mTabContainer is kept as a plain View with no cast.
 */
public class MainActivity$$ViewInjector<T extends com.dalderio.android.main.MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689741, "field 'mTabHome'");
    target.mTabHome = (ImageView)finder.castView(view, 2131689741, "field 'mTabHome'");
    view = finder.findRequiredView(source, 2131689742, "field 'mTabSearch'");
    target.mTabSearch = (ImageView)finder.castView(view, 2131689742, "field 'mTabSearch'");
    view = finder.findRequiredView(source, 2131689743, "field 'mTabItemshow'");
    target.mTabItemshow = (ImageView)finder.castView(view, 2131689743, "field 'mTabItemshow'");
    view = finder.findRequiredView(source, 2131689744, "field 'mTabCart'");
    target.mTabCart = (ImageView)finder.castView(view, 2131689744, "field 'mTabCart'");
    view = finder.findRequiredView(source, 2131689745, "field 'mTabProfile'");
    target.mTabProfile = (ImageView)finder.castView(view, 2131689745, "field 'mTabProfile'");
    view = finder.findRequiredView(source, 2131689740, "field 'mTabContainer'");
    target.mTabContainer = view;
    view = finder.findRequiredView(source, 2131689728, "field 'mPriceDropView'");
    target.mPriceDropView = (AnchorHintView)finder.castView(view, 2131689728, "field 'mPriceDropView'");
    view = finder.findRequiredView(source, 2131689747, "field 'largeTab0'");
    target.largeTab0 = (ImageView)finder.castView(view, 2131689747, "field 'largeTab0'");
    view = finder.findRequiredView(source, 2131689748, "field 'largeTab1'");
    target.largeTab1 = (ImageView)finder.castView(view, 2131689748, "field 'largeTab1'");
    view = finder.findRequiredView(source, 2131689749, "field 'largeTab2'");
    target.largeTab2 = (ImageView)finder.castView(view, 2131689749, "field 'largeTab2'");
    view = finder.findRequiredView(source, 2131689750, "field 'largeTab3'");
    target.largeTab3 = (ImageView)finder.castView(view, 2131689750, "field 'largeTab3'");
    view = finder.findRequiredView(source, 2131689751, "field 'largeTab4'");
    target.largeTab4 = (ImageView)finder.castView(view, 2131689751, "field 'largeTab4'");
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds its views.
   */
  @Override public void reset(T target) {
    target.mTabHome = null;
    target.mTabSearch = null;
    target.mTabItemshow = null;
    target.mTabCart = null;
    target.mTabProfile = null;
    target.mTabContainer = null;
    target.mPriceDropView = null;
    target.largeTab0 = null;
    target.largeTab1 = null;
    target.largeTab2 = null;
    target.largeTab3 = null;
    target.largeTab4 = null;
  }
}
