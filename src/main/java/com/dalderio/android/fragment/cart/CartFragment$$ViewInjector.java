/*
 * Butter Knife injector for CartFragment. inject looks up each required view by id in the
 * fragment's view and stores it in a package-visible field. It also attaches click listeners to
 * the checkout and select-all views. reset nulls every bound field, so the fragment must not touch
 * these views after ButterKnife.reset runs in onDestroyView.
 */
package com.dalderio.android.fragment.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class CartFragment$$ViewInjector implements ButterKnife.Injector<CartFragment> {
    /**
     * findRequiredView throws when an id is absent from the layout, and the quoted text names what
     * was missing in that error.
     */
    @Override public void inject(ButterKnife.Finder finder, final CartFragment target, Object source) {
        target.toolbar = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.listView = finder.findRequiredView(source, android.R.id.list, "field 'mList'");
        target.refreshLayout = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
        target.priceSummary = finder.findRequiredView(source, R.id.price_summary, "field 'mPriceSummary'");

        // This view is looked up once and used twice: as the field value and as the click source.
        View checkoutView = finder.findRequiredView(source, R.id.checkout, "field 'mCheckout' and method 'onClick'");
        target.checkoutButton = ((TextView) checkoutView);
        checkoutView.setOnClickListener(new CartFragment$$ViewInjector$1(target));

        target.totalPrice = finder.findRequiredView(source, R.id.total_price, "field 'mTotalPrice'");
        target.savingText = finder.findRequiredView(source, R.id.saving, "field 'mSaving'");

        View selectAllView = finder.findRequiredView(source, R.id.select_all, "field 'mSelectAll' and method 'onClick'");
        target.selectAllBox = ((CheckBox) selectAllView);
        selectAllView.setOnClickListener(new CartFragment$$ViewInjector$2(target));

        target.cartFooterBar = finder.findRequiredView(source, R.id.cart_footer_bar, "field 'mCartFooterBar'");
    }

    /**
     * Only the fields are cleared here. The listeners set in inject stay on the views.
     */
    @Override public void reset(CartFragment target) {
        target.toolbar = null;
        target.listView = null;
        target.refreshLayout = null;
        target.priceSummary = null;
        target.checkoutButton = null;
        target.totalPrice = null;
        target.savingText = null;
        target.selectAllBox = null;
        target.cartFooterBar = null;
    }
}
