/*
 * Binds MainActivity's view fields from its layout. inject finds each view by id, casts it to the
 * field's type and assigns it, and reset sets the same twelve fields back to null.
 */
package com.dalderio.android.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife;
import com.dalderio.android.R;


public class MainActivity$$ViewInjector<T extends com.dalderio.android.main.MainActivity> implements ButterKnife.Injector<T> {
  /**
   * ButterKnife's findRequiredView throws when a view is missing, and uses the description string
   * to name the field in the error, so every id here must exist in the layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_tab_home, "field 'mTabHome'");
    target.mTabHome = finder.castView(view, R.id.main_tab_home, "field 'mTabHome'");
    view = finder.findRequiredView(source, R.id.main_tab_search, "field 'mTabSearch'");
    target.mTabSearch = finder.castView(view, R.id.main_tab_search, "field 'mTabSearch'");
    view = finder.findRequiredView(source, R.id.main_tab_item_show, "field 'mTabItemshow'");
    target.mTabItemshow = finder.castView(view, R.id.main_tab_item_show, "field 'mTabItemshow'");
    view = finder.findRequiredView(source, R.id.main_tab_cart, "field 'mTabCart'");
    target.mTabCart = finder.castView(view, R.id.main_tab_cart, "field 'mTabCart'");
    view = finder.findRequiredView(source, R.id.main_tab_profile, "field 'mTabProfile'");
    target.mTabProfile = finder.castView(view, R.id.main_tab_profile, "field 'mTabProfile'");
    // There is no cast here because mTabContainer is declared as a plain View.
    view = finder.findRequiredView(source, R.id.main_tab_container, "field 'mTabContainer'");
    target.mTabContainer = view;
    view = finder.findRequiredView(source, R.id.price_drop_hint, "field 'mPriceDropView'");
    target.mPriceDropView = finder.castView(view, R.id.price_drop_hint, "field 'mPriceDropView'");
    // The largeTab views are the enlarged icons that MainActivity pairs with the normal tab icons,
    // one per tab holder.
    view = finder.findRequiredView(source, R.id.main_tab_0, "field 'largeTab0'");
    target.largeTab0 = finder.castView(view, R.id.main_tab_0, "field 'largeTab0'");
    view = finder.findRequiredView(source, R.id.main_tab_1, "field 'largeTab1'");
    target.largeTab1 = finder.castView(view, R.id.main_tab_1, "field 'largeTab1'");
    view = finder.findRequiredView(source, R.id.main_tab_2, "field 'largeTab2'");
    target.largeTab2 = finder.castView(view, R.id.main_tab_2, "field 'largeTab2'");
    view = finder.findRequiredView(source, R.id.main_tab_3, "field 'largeTab3'");
    target.largeTab3 = finder.castView(view, R.id.main_tab_3, "field 'largeTab3'");
    view = finder.findRequiredView(source, R.id.main_tab_4, "field 'largeTab4'");
    target.largeTab4 = finder.castView(view, R.id.main_tab_4, "field 'largeTab4'");
  }

  /**
   * Drops the activity's references to each bound view once the binding is torn down.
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
