/*
 * Binds the mall header row's four views to the holder's fields and puts the debounced listener on
 * the checkout checkbox. Each lookup throws if an id is absent or its view has the wrong type.
 * reset only nulls the four fields; the listener stays on the view.
 */
package com.dalderio.android.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class CartMallViewHolder$$ViewInjector<T extends CartMallViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The checkbox must be present in the layout even when the holder later hides it.
    view = finder.findRequiredView(source, R.id.checkbox_is_checkout, "field 'isCheckout' and method 'onCheckClick'");
    target.isCheckout = finder.castView(view, R.id.checkbox_is_checkout, "field 'isCheckout'");
    view.setOnClickListener(new CartMallViewHolder$$ViewInjector$1(this, target));
    view = finder.findRequiredView(source, R.id.supplier, "field 'supplier'");
    target.supplier = finder.castView(view, R.id.supplier, "field 'supplier'");
    view = finder.findRequiredView(source, R.id.country_logo, "field 'countryLogo'");
    target.countryLogo = finder.castView(view, R.id.country_logo, "field 'countryLogo'");
    view = finder.findRequiredView(source, R.id.mall_go, "field 'go'");
    target.go = finder.castView(view, R.id.mall_go, "field 'go'");
  }

  @Override public void reset(T target) {
    target.isCheckout = null;
    target.supplier = null;
    target.countryLogo = null;
    target.go = null;
  }
}
