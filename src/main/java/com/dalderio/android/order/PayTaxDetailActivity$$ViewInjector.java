package com.dalderio.android.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the seven fields by resource id and routes two views to onClick. DebouncingOnClickListener
 * drops further taps until the current one has been handled.
 */
public class PayTaxDetailActivity$$ViewInjector<T extends com.dalderio.android.order.PayTaxDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689629, "field 'mContainer'");
    target.mContainer = finder.castView(view, 2131689629, "field 'mContainer'");
    view = finder.findRequiredView(source, 2131690217, "field 'mPayTaxRange'");
    target.mPayTaxRange = finder.castView(view, 2131690217, "field 'mPayTaxRange'");
    view = finder.findRequiredView(source, 2131690219, "field 'mPackageNum'");
    target.mPackageNum = finder.castView(view, 2131690219, "field 'mPackageNum'");
    view = finder.findRequiredView(source, 2131690222, "field 'mPayTax'");
    target.mPayTax = finder.castView(view, 2131690222, "field 'mPayTax'");
    view = finder.findRequiredView(source, 2131690223, "field 'mPayTaxButton' and method 'onClick'");
    target.mPayTaxButton = finder.castView(view, 2131690223, "field 'mPayTaxButton'");
    // bindLogistic later replaces this listener on the pay tax button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131690220, "field 'mEntriesLayout'");
    target.mEntriesLayout = finder.castView(view, 2131690220, "field 'mEntriesLayout'");
    view = finder.findRequiredView(source, 2131690221, "field 'mTimeline'");
    target.mTimeline = finder.castView(view, 2131690221, "field 'mTimeline'");
    // This view is bound only for its click and is not stored in a field.
    view = finder.findRequiredView(source, 2131689943, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the fields only. Click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.mContainer = null;
    target.mPayTaxRange = null;
    target.mPackageNum = null;
    target.mPayTax = null;
    target.mPayTaxButton = null;
    target.mEntriesLayout = null;
    target.mTimeline = null;
  }
}
