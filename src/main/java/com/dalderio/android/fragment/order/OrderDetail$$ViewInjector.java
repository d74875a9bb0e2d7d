/*
 * Binds OrderDetail's eight summary TextView fields to views found by id under a footer view, and
 * clears them again. inject looks up each id in turn and casts it to TextView. reset sets the same
 * fields back to null. So inject must run before the fields are read, and reset after the footer
 * is gone.
 */
package com.dalderio.android.fragment.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class OrderDetail$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.order.OrderDetail> {
    /**
     * ButterKnife's findRequiredView fails when an id is missing under source, and it uses the
     * given description in its message, so every id here must exist in the layout passed in.
     */
    @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.order.OrderDetail target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.total, "field 'mTotal'");
        target.total = (TextView) view;
        view = finder.findRequiredView(source, R.id.us_sale, "field 'mUsSale'");
        target.usSale = (TextView) view;
        view = finder.findRequiredView(source, R.id.commission, "field 'mCommission'");
        target.commission = (TextView) view;
        view = finder.findRequiredView(source, R.id.us_shipping, "field 'mUsShipping'");
        target.usShipping = (TextView) view;
        view = finder.findRequiredView(source, R.id.cn_shipping, "field 'mCnShipping'");
        target.cnShipping = (TextView) view;
        view = finder.findRequiredView(source, R.id.tax, "field 'mTax'");
        target.tax = (TextView) view;
        view = finder.findRequiredView(source, R.id.offer, "field 'mOffer'");
        target.offer = (TextView) view;
        view = finder.findRequiredView(source, R.id.help, "field 'mHelp'");
        target.help = (TextView) view;
    }

    @Override public void reset(com.dalderio.android.fragment.order.OrderDetail target) {
        target.total = null;
        target.usSale = null;
        target.commission = null;
        target.usShipping = null;
        target.cnShipping = null;
        target.tax = null;
        target.offer = null;
        target.help = null;
    }
}
