/*
 * Binds the date, description, cash trade and freeze icon views of a header row to the fields of
 * CashSourceAdapter$HeaderViewHolder, and nulls them on reset. findRequiredView fails and names
 * the quoted field when an id is missing.
 */
package com.dalderio.android.cash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class CashSourceAdapter$HeaderViewHolder$$ViewInjector<T extends CashSourceAdapter$HeaderViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.date_tv, "field 'date'");
        target.date = finder.castView(view, R.id.date_tv, "field 'date'");
        view = finder.findRequiredView(source, R.id.desc_tv, "field 'desc'");
        target.desc = finder.castView(view, R.id.desc_tv, "field 'desc'");
        // The cost_tv view is stored in the cashTrade field, so the id and the field name differ
        // here.
        view = finder.findRequiredView(source, R.id.cost_tv, "field 'cashTrade'");
        target.cashTrade = finder.castView(view, R.id.cost_tv, "field 'cashTrade'");
        view = finder.findRequiredView(source, R.id.freeze_iv, "field 'freezeIcon'");
        target.freezeIcon = finder.castView(view, R.id.freeze_iv, "field 'freezeIcon'");
    }

    @Override public void reset(T target) {
        target.date = null;
        target.desc = null;
        target.cashTrade = null;
        target.freezeIcon = null;
    }
}
