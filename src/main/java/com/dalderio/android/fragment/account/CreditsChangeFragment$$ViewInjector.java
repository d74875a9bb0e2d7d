/*
 * Binds the fragment's totalCoins field to the view with id total_coins found in the source, and
 * clears that field in reset.
 */
package com.dalderio.android.fragment.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class CreditsChangeFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.account.CreditsChangeFragment> {
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.account.CreditsChangeFragment target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source; the quoted string only labels the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.total_coins, "field 'mTotalCoins'");
    target.totalCoins = (TextView) view;
  }

  @Override public void reset(com.dalderio.android.fragment.account.CreditsChangeFragment target) {
    target.totalCoins = null;
  }
}
