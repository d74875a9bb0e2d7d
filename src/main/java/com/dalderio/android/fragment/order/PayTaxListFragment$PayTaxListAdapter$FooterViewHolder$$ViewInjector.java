/*
 * Binds the footer holder's payTax field to the view with id pay_tax inside the given source,
 * failing if that view is missing, and sets the field back to null on reset.
 */
package com.dalderio.android.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class PayTaxListFragment$PayTaxListAdapter$FooterViewHolder$$ViewInjector<T extends PayTaxListFragment.PayTaxListAdapter.FooterViewHolder> implements ButterKnife.Injector<T>
{

	@Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
         View view;
        view = finder.findRequiredView(source, R.id.pay_tax, "field 'pay_tax'");
        target.payTax = view;
    }

	@Override
    public void reset(T target)
    {
        target.payTax = null;
    }
}
