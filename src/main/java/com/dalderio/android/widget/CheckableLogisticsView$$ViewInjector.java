/*
 * Binds the seven views of a logistics option row to the view's fields; the checkbox uses the
 * platform's android.R.id.checkbox rather than an app id. Each lookup throws if the id is missing
 * or its view is not of the field's type, so the inflated layout must hold all seven. reset nulls
 * the same seven fields.
 */
package com.dalderio.android.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class CheckableLogisticsView$$ViewInjector<T extends CheckableLogisticsView> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Although it uses the checkbox id, the field is an ImageView, and the view's setChecked draws
    // its state.
    view = finder.findRequiredView(source, android.R.id.checkbox, "field 'mToggleCheck'");
    target.mToggleCheck = finder.castView(view, android.R.id.checkbox, "field 'mToggleCheck'");
    view = finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.logistics_price, "field 'mLogisticPrice'");
    target.mLogisticPrice = finder.castView(view, R.id.logistics_price, "field 'mLogisticPrice'");
    view = finder.findRequiredView(source, R.id.rating, "field 'mRating'");
    target.mRating = finder.castView(view, R.id.rating, "field 'mRating'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'mTotalPrice'");
    target.mTotalPrice = finder.castView(view, R.id.total_price, "field 'mTotalPrice'");
    view = finder.findRequiredView(source, R.id.service_detail, "field 'mServiceDetail'");
    target.mServiceDetail = finder.castView(view, R.id.service_detail, "field 'mServiceDetail'");
  }

  @Override public void reset(T target) {
    target.mToggleCheck = null;
    target.mLogo = null;
    target.mTitle = null;
    target.mLogisticPrice = null;
    target.mRating = null;
    target.mTotalPrice = null;
    target.mServiceDetail = null;
  }
}
