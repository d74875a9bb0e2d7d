/*
 * Binds the two text fields of a mall header holder, the provider name and the savings rule, to
 * views in the given source, and nulls them on reset. Both ids must be present in the
 * order_detail_mall layout that the adapter inflates.
 */
package com.dalderio.android.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class OrderDetailFragment$OrderDetailAdapter$MallHolder$$ViewInjector<T extends OrderDetailFragment$OrderDetailAdapter$MallHolder> implements ButterKnife.Injector<T> {
  /**
   * Assigns mProvidedBy and then mSavingDesc. A missing id or a view of the wrong type makes the
   * required lookup fail, naming the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.provided_by, "field 'mProvidedBy'");
    target.mProvidedBy = finder.castView(view, R.id.provided_by, "field 'mProvidedBy'");
    view = finder.findRequiredView(source, R.id.saving_desc, "field 'mSavingDesc'");
    target.mSavingDesc = finder.castView(view, R.id.saving_desc, "field 'mSavingDesc'");
  }

  @Override public void reset(T target) {
    target.mProvidedBy = null;
    target.mSavingDesc = null;
  }
}
