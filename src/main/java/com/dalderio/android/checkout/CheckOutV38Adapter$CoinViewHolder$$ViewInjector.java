package com.dalderio.android.checkout;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class CheckOutV38Adapter$CoinViewHolder$$ViewInjector<T extends CheckOutV38Adapter.CoinViewHolder>
    implements ButterKnife.Injector<T> {
  /**
   * Binds the row's views by id into the holder's fields.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    target.mCashUseLayout = finder.castView(finder.findRequiredView(source, R.id.layout_cash, "field 'mCashUseLayout'"), R.id.layout_cash, "field 'mCashUseLayout'");
    target.mCashUserText = finder.castView(finder.findRequiredView(source, R.id.cash, "field 'mCashUserText'"), R.id.cash, "field 'mCashUserText'");
    target.mSwitchButton = finder.castView(finder.findRequiredView(source, R.id.switchBtn, "field 'mSwitchButton'"), R.id.switchBtn, "field 'mSwitchButton'");
  }

  @Override public void reset(T target) {
    target.mCashUseLayout = null;
    target.mCashUserText = null;
    target.mSwitchButton = null;
  }
}
