/*
 * Generated ButterKnife binding for the mall row holder. inject looks up six views by id in the
 * source and assigns them to the holder's annotated fields; reset sets each field back to null.
 * Each description string names the target field, so a failed lookup or cast can report it.
 */
package com.dalderio.android.payment.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class OrderPayResultActivity$PayResultMallHolder$$ViewInjector<T extends OrderPayResultActivity$PayResultMallHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing, so the holder's layout has to contain all six
    // ids.
    view = finder.findRequiredView(source, R.id.logo, "field 'mallLogo'");
    target.mallLogo = finder.castView(view, R.id.logo, "field 'mallLogo'");
    view = finder.findRequiredView(source, R.id.success_rate, "field 'successRate'");
    target.successRate = finder.castView(view, R.id.success_rate, "field 'successRate'");
    view = finder.findRequiredView(source, R.id.most_popular, "field 'greateIcon'");
    target.greateIcon = finder.castView(view, R.id.most_popular, "field 'greateIcon'");
    view = finder.findRequiredView(source, R.id.country, "field 'mallCountry'");
    target.mallCountry = finder.castView(view, R.id.country, "field 'mallCountry'");
    view = finder.findRequiredView(source, R.id.name, "field 'mallName'");
    target.mallName = finder.castView(view, R.id.name, "field 'mallName'");
    view = finder.findRequiredView(source, R.id.rating, "field 'mallRating'");
    target.mallRating = finder.castView(view, R.id.rating, "field 'mallRating'");
  }

  @Override public void reset(T target) {
    target.mallLogo = null;
    target.successRate = null;
    target.greateIcon = null;
    target.mallCountry = null;
    target.mallName = null;
    target.mallRating = null;
  }
}
