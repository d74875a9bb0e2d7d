/*
 * Binds the nine views of one cash log row onto CashLogViewHolder's fields, and reset nulls them
 * again. The view holder calls inject from its constructor, so each field is set as soon as the
 * holder exists. findRequiredView throws when list_item_cash_log lacks any of these ids.
 */
package com.dalderio.android.fragment.featrue;


import butterknife.ButterKnife;

import com.dalderio.android.R;

// Injector for CashLogFragment$CashLogViewHolder

public class CashLogFragment$CashLogViewHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.featrue.CashLogFragment$CashLogViewHolder> {

	@Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.featrue.CashLogFragment$CashLogViewHolder target, Object source) {

		target.container = finder.findRequiredView(source, R.id.container, "field 'container'");

		target.imageView = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");

		target.titleView = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");

		target.descView = finder.findRequiredView(source, R.id.desc_view, "field 'descView'");

		// moreView comes from the cash_more_view id; bindData shows it only for rows that earned
		// cash.
		target.moreView = finder.findRequiredView(source, R.id.cash_more_view, "field 'moreView'");

		// moneyEarnView comes from the cash_view id and shows the reward amount.
		target.moneyEarnView = finder.findRequiredView(source, R.id.cash_view, "field 'moneyEarnView'");

		target.dateView = finder.findRequiredView(source, R.id.date_view, "field 'dateView'");

		target.clickCountView = finder.findRequiredView(source, R.id.click_stats_view, "field 'clickCountView'");

		target.buyCountView = finder.findRequiredView(source, R.id.buy_stats_view, "field 'buyCountView'");
	}

	@Override public void reset(com.dalderio.android.fragment.featrue.CashLogFragment$CashLogViewHolder target) {

		target.container = null;

		target.imageView = null;

		target.titleView = null;

		target.descView = null;

		target.moreView = null;

		target.moneyEarnView = null;

		target.dateView = null;

		target.clickCountView = null;

		target.buyCountView = null;
	}
}
