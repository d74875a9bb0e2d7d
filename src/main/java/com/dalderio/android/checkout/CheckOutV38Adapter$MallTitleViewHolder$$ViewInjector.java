/*
 * Finds the mall title row's country logo and country name views by id and stores them in the
 * holder, throwing if either is missing; reset nulls both fields.
 */
package com.dalderio.android.checkout;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class CheckOutV38Adapter$MallTitleViewHolder$$ViewInjector<T extends CheckOutV38Adapter.MallTitleViewHolder>
    implements ButterKnife.Injector<T> {
  /**
   * Binds the row's views by id into the holder's fields.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    target.countryLogo = finder.castView(finder.findRequiredView(source, R.id.country_logo, "field 'countryLogo'"), R.id.country_logo, "field 'countryLogo'");
    target.countryName = finder.castView(finder.findRequiredView(source, R.id.country_name, "field 'countryName'"), R.id.country_name, "field 'countryName'");
  }

  @Override public void reset(T target) {
    target.countryLogo = null;
    target.countryName = null;
  }
}
