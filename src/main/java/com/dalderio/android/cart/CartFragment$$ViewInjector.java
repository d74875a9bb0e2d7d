/*
 * Binds the views of the cart fragment's layout to its fields, attaches click handlers, and clears
 * those fields again on reset. inject finds each id with findRequiredView, casts it to the field's
 * type and stores it on the target. For ids that also have a click binding, the same found view
 * gets a DebouncingOnClickListener that forwards to target.onClick or target.onCheckClicked. The
 * description strings go into the finder's error message when a required view is missing or has
 * the wrong type. reset nulls each field that inject set.
 */
package com.dalderio.android.cart;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

@SuppressWarnings("unchecked")
public class CartFragment$$ViewInjector<T extends CartFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener must be attached right after its
        // own findRequiredView and before the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        // The found view is kept in the local so the listener below goes on the same view the
        // field now refers to.
        view = finder.findRequiredView(source, R.id.back, "field 'mBackView' and method 'onClick'");
        target.mBackView = finder.castView(view, R.id.back, "field 'mBackView'");
        // The debouncing listener drops rapid repeat clicks, so one tap cannot start the handler
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
        view = finder.findRequiredView(source, R.id.action, "field 'mActionView'");
        target.mActionView = finder.castView(view, R.id.action, "field 'mActionView'");
        // This is the platform's list id, not one from the app's R class, matching the field's
        // binding.
        view = finder.findRequiredView(source, android.R.id.list, "field 'mList'");
        target.mList = finder.castView(view, android.R.id.list, "field 'mList'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
        target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
        view = finder.findRequiredView(source, R.id.checkout, "field 'mCheckout' and method 'onClick'");
        target.mCheckout = finder.castView(view, R.id.checkout, "field 'mCheckout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.checkoutText, "field 'mCheckoutText'");
        target.mCheckoutText = finder.castView(view, R.id.checkoutText, "field 'mCheckoutText'");
        view = finder.findRequiredView(source, R.id.total_price, "field 'mTotalPrice'");
        target.mTotalPrice = finder.castView(view, R.id.total_price, "field 'mTotalPrice'");
        // The select-all views route to onCheckClicked, which reads the view's tag to work out the
        // new checked state.
        view = finder.findRequiredView(source, R.id.select_all, "field 'mSelectAll' and method 'onCheckClicked'");
        target.mSelectAll = finder.castView(view, R.id.select_all, "field 'mSelectAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cart_fragment_footer, "field 'mCartFooterBar'");
        target.mCartFooterBar = finder.castView(view, R.id.cart_fragment_footer, "field 'mCartFooterBar'");
        view = finder.findRequiredView(source, R.id.cart_edit_footer, "field 'mEditCartFooter'");
        target.mEditCartFooter = finder.castView(view, R.id.cart_edit_footer, "field 'mEditCartFooter'");
        view = finder.findRequiredView(source, R.id.delete_select, "field 'mDeleteSelect' and method 'onClick'");
        target.mDeleteSelect = finder.castView(view, R.id.delete_select, "field 'mDeleteSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.edit_select_all, "field 'mEditSelectAll' and method 'onCheckClicked'");
        target.mEditSelectAll = finder.castView(view, R.id.edit_select_all, "field 'mEditSelectAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.expired_count_down, "field 'mExpiredCountDown'");
        target.mExpiredCountDown = finder.castView(view, R.id.expired_count_down, "field 'mExpiredCountDown'");
        // This view has a click binding but no field, so it is looked up only to get the listener
        // and reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.sell_out_delete, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
    
    /**
     * Only the field references are dropped; the listeners set in inject stay on the views.
     */
    @Override public void reset(T target) {
        target.mToolbar = null;
        target.mBackView = null;
        target.mTitleView = null;
        target.mActionView = null;
        target.mList = null;
        target.mRefresh = null;
        target.mCheckout = null;
        target.mCheckoutText = null;
        target.mTotalPrice = null;
        target.mSelectAll = null;
        target.mCartFooterBar = null;
        target.mEditCartFooter = null;
        target.mDeleteSelect = null;
        target.mEditSelectAll = null;
        target.mExpiredCountDown = null;
    }
}
