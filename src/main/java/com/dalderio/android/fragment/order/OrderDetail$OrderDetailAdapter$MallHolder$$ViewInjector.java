/*
 * Binds the two TextViews of a mall header row into OrderDetail$OrderDetailAdapter$MallHolder by
 * id, and sets them back to null on reset.
 */
package com.dalderio.android.fragment.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class OrderDetail$OrderDetailAdapter$MallHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.order.OrderDetail$OrderDetailAdapter$MallHolder> {
    /**
     * Both ids must exist under the header row passed in, since findRequiredView fails on a
     * missing one.
     */
    @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.order.OrderDetail$OrderDetailAdapter$MallHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.provided_by, "field 'mProvidedBy'");
        target.providedBy = (TextView) view;
        view = finder.findRequiredView(source, R.id.saving_desc, "field 'mSavingDesc'");
        target.savingDesc = (TextView) view;
    }

    @Override public void reset(com.dalderio.android.fragment.order.OrderDetail$OrderDetailAdapter$MallHolder target) {
        target.providedBy = null;
        target.savingDesc = null;
    }
}
