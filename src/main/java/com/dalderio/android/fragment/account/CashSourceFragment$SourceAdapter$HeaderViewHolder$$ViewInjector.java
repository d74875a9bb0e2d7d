package com.dalderio.android.fragment.account;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

/**
 * Binds an order header row's date, description, cash trade and freeze icon views by id; reset
 * sets them back to null.
 */
public class CashSourceFragment$SourceAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(Finder finder, final CashSourceFragment$SourceAdapter$HeaderViewHolder target, Object source) {
    target.date = (TextView) finder.a(source, R.id.date, "field 'date'");
    target.desc = (TextView) finder.a(source, R.id.desc, "field 'desc'");
    target.cashTrade = (TextView) finder.a(source, R.id.cash_trade, "field 'cashTrade'");
    target.freezeIcon = (ImageView) finder.a(source, R.id.freeze_icon, "field 'freezeIcon'");
  }

  public static void reset(CashSourceFragment$SourceAdapter$HeaderViewHolder target) {
    target.date = null;
    target.desc = null;
    target.cashTrade = null;
    target.freezeIcon = null;
  }
}
