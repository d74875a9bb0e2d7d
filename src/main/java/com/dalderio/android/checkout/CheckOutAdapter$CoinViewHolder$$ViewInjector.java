/*
 * Binds the cash-use row's layout, text and switch by id onto the holder, and forwards every
 * checked change of the switch to onCashSwitchChecked, while reset drops the three references.
 * Lookups fail naming the field when an id is missing or the view's type doesn't match.
 */
package com.dalderio.android.checkout;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import com.dalderio.android.R;

// Injector for CheckOutAdapter.CoinViewHolder
public class CheckOutAdapter$CoinViewHolder$$ViewInjector<T extends CheckOutAdapter.CoinViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cash_use_layout, "field 'mCashUseLayout'");
    target.mCashUseLayout = finder.castView(view, R.id.cash_use_layout, "field 'mCashUseLayout'");
    view = finder.findRequiredView(source, R.id.cash_user_text, "field 'mCashUserText'");
    target.mCashUserText = finder.castView(view, R.id.cash_user_text, "field 'mCashUserText'");
    view = finder.findRequiredView(source, R.id.switch_button, "field 'mSwitchButton' and method 'onCashSwitchChecked'");
    target.mSwitchButton = finder.castView(view, R.id.switch_button, "field 'mSwitchButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton button,
          boolean checked
        ) {
          target.onCashSwitchChecked(button, checked);
        }
      });
  }

  @Override public void reset(T target) {
    target.mCashUseLayout = null;
    target.mCashUserText = null;
    target.mSwitchButton = null;
  }
}
