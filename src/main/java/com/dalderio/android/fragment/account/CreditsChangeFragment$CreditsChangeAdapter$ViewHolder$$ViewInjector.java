/*
 * Finds the four views of one credits row (icon, title, date and coins amount) in the row's source
 * view and casts each into the matching ViewHolder field; reset nulls all four. The adapter's
 * ViewHolder constructor runs inject once per inflated row, so these lookups happen only when a
 * row is inflated, not on every getView.
 */
package com.dalderio.android.fragment.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class CreditsChangeFragment$CreditsChangeAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.account.CreditsChangeFragment.CreditsChangeAdapter.ViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, com.dalderio.android.fragment.account.CreditsChangeFragment.CreditsChangeAdapter.ViewHolder target, Object source) {
    View view;
    // The icon uses the platform id android.R.id.icon rather than an app id, so the row layout
    // must give its ImageView that id.
    view = finder.findRequiredView(source, android.R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.item_show_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.coins, "field 'coins'");
    target.coins = (TextView) view;
  }

  @Override public void reset(com.dalderio.android.fragment.account.CreditsChangeFragment.CreditsChangeAdapter.ViewHolder target) {
    target.icon = null;
    target.title = null;
    target.date = null;
    target.coins = null;
  }
}
