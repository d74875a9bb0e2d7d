/*
 * Fills a header holder's three fields from the source view and clears them on reset. The two text
 * fields are looked up by id and then cast to their declared type, while orderDetail is kept as a
 * plain view, so any view type can serve as the detail button.
 */
package com.dalderio.android.fragment.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class PayTaxListFragment$PayTaxListAdapter$HeaderViewHolder$$ViewInjector<T extends PayTaxListFragment.PayTaxListAdapter.HeaderViewHolder> implements ButterKnife.Injector<T>
{

	@Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
         View view;
        view = finder.findRequiredView(source, R.id.order_with_package, "field 'order_with_package'");
        target.orderWithPackage = finder.castView(view, R.id.order_with_package, "field 'order_with_package'");
        view = finder.findRequiredView(source, R.id.order_package_hint, "field 'order_package_hint'");
        target.orderPackageHint = finder.castView(view, R.id.order_package_hint, "field 'order_package_hint'");
        view = finder.findRequiredView(source, R.id.order_detail, "field 'order_detail'");
        target.orderDetail = view;
    }

	@Override
    public void reset(T target)
    {
        // reset nulls every field that inject set, so the holder no longer refers to the views.
        target.orderWithPackage = null;
        target.orderPackageHint = null;
        target.orderDetail = null;
    }
}
