/*
 * Fetches the shipping row's text, price, clickable container and placeholder image by id and
 * assigns them to the holder, and reset clears all four. No listener is attached here, because the
 * holder sets the container's click handler itself when it binds. A missing id or mismatched view
 * type fails with the field named in the quoted string.
 */
package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

// Injector for CheckOutAdapter.LogisticViewHolder
public class CheckOutAdapter$LogisticViewHolder$$ViewInjector<T extends CheckOutAdapter.LogisticViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logistic_text, "field 'mLogisticText'");
    target.mLogisticText = finder.castView(view, R.id.logistic_text, "field 'mLogisticText'");
    view = finder.findRequiredView(source, R.id.logistic_price, "field 'mLogisticPrice'");
    target.mLogisticPrice = finder.castView(view, R.id.logistic_price, "field 'mLogisticPrice'");
    view = finder.findRequiredView(source, R.id.logistic_container, "field 'mLogisticContainer'");
    target.mLogisticContainer = finder.castView(view, R.id.logistic_container, "field 'mLogisticContainer'");
    view = finder.findRequiredView(source, R.id.place_holder, "field 'mPlaceHolder'");
    target.mPlaceHolder = finder.castView(view, R.id.place_holder, "field 'mPlaceHolder'");
  }

  @Override public void reset(T target) {
    target.mLogisticText = null;
    target.mLogisticPrice = null;
    target.mLogisticContainer = null;
    target.mPlaceHolder = null;
  }
}
