/*
 * Finds the coin row's views by id in the inflated row, stores them in the holder's fields, and
 * routes the switch's checked changes to the holder's onCashSwitchChecked. reset clears those
 * fields again.
 */
package com.dalderio.android.checkout;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class CheckOutV38Adapter$CoinViewHolder$$ViewInjector<T extends CheckOutV38Adapter.CoinViewHolder>
    implements ButterKnife.Injector<T> {
  /**
   * Binds the row's views by id into the holder's fields, and the switch's changes to onCashSwitchChecked.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent; castView throws when the view is not of the
    // field's type.
    target.mCashUseLayout = finder.castView(finder.findRequiredView(source, R.id.layout_cash, "field 'mCashUseLayout'"), R.id.layout_cash, "field 'mCashUseLayout'");
    target.mCashUserText = finder.castView(finder.findRequiredView(source, R.id.cash, "field 'mCashUserText'"), R.id.cash, "field 'mCashUserText'");
    // The switch is looked up once and serves both as the field and as the source of check events.
    View view = finder.findRequiredView(source, R.id.switchBtn, "field 'mSwitchButton' and method 'onCashSwitchChecked'");
    target.mSwitchButton = finder.castView(view, R.id.switchBtn, "field 'mSwitchButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        // Every toggle, by the user or by setChecked, is forwarded with the new state.
        @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onCashSwitchChecked(button, checked);
        }
      });
  }

  /**
   * Clearing the fields stops the holder from keeping the row's views after unbinding.
   */
  @Override public void reset(T target) {
    target.mCashUseLayout = null;
    target.mCashUserText = null;
    target.mSwitchButton = null;
  }
}
