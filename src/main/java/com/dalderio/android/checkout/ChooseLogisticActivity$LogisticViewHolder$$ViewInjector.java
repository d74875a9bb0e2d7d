/*
 * Wires the eight views of one provider row into a LogisticViewHolder and releases them on reset.
 * LogisticViewHolder's constructor calls ButterKnife.inject, which runs inject once per inflated
 * row. Each recycled holder therefore keeps its own references, and bindLogistic never looks views
 * up again.
 */
package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class ChooseLogisticActivity$LogisticViewHolder$$ViewInjector<T extends ChooseLogisticActivity.LogisticViewHolder> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks a view up by id and fails with the quoted field description if the row
    // layout lacks it. It then casts the view to the field's declared type, such as CheckBox here
    // or FlowLayout for descFlow.
    view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.service_detail, "field 'serviceDetail'");
    target.serviceDetail = finder.castView(view, R.id.service_detail, "field 'serviceDetail'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.desc_flow, "field 'descFlow'");
    target.descFlow = finder.castView(view, R.id.desc_flow, "field 'descFlow'");
    view = finder.findRequiredView(source, R.id.weight_price, "field 'weightPrice'");
    target.weightPrice = finder.castView(view, R.id.weight_price, "field 'weightPrice'");
    view = finder.findRequiredView(source, R.id.recommend_mark, "field 'recommendMark'");
    target.recommendMark = finder.castView(view, R.id.recommend_mark, "field 'recommendMark'");
  }

  @Override
  public void reset(T target) {
    target.checkBox = null;
    target.logo = null;
    target.title = null;
    target.serviceDetail = null;
    target.totalPrice = null;
    target.descFlow = null;
    target.weightPrice = null;
    target.recommendMark = null;
  }
}
