/*
 * Fills and clears the header holder's seven view fields for ButterKnife. inject finds each view
 * by id in the source and casts it to the field's type, and reset sets the same fields back to
 * null. A missing id or a view of the wrong type makes inject throw, so the header layout must
 * contain all seven ids.
 */
package com.dalderio.android.order;

import android.view.View;

import com.dalderio.android.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class LogisticsViewAdapter$HeaderViewHolder$$ViewInjector<T extends LogisticsViewAdapter$HeaderViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.info, "field 'infoLayout'");
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // The description string spells the field exactly as the holder declares it, providerDecs, so
    // error messages match the field name.
    view = finder.findRequiredView(source, R.id.provider_desc, "field 'providerDecs'");
    target.providerDecs = finder.castView(view, R.id.provider_desc, "field 'providerDecs'");
    view = finder.findRequiredView(source, R.id.order_desc, "field 'orderDesc'");
    target.orderDesc = finder.castView(view, R.id.order_desc, "field 'orderDesc'");
    view = finder.findRequiredView(source, R.id.package_num, "field 'packageNum'");
    target.packageNum = finder.castView(view, R.id.package_num, "field 'packageNum'");
  }

  /**
   * Must null every field that inject assigns, and does so in the same order.
   */
  @Override public void reset(T target) {
    target.infoLayout = null;
    target.logo = null;
    target.phone = null;
    target.name = null;
    target.providerDecs = null;
    target.orderDesc = null;
    target.packageNum = null;
  }
}
