/*
 * Callback given to PreferentialPrepareDialog.launch. When a mall's extra coupon is ready, it
 * opens PreferentialUnlockDialog with that mall and coupon, using the presenter's display context.
 */
package com.dalderio.android.cart;

import android.support.annotation.NonNull;

import com.dalderio.android.cart.event.UnLockEvent;
import com.dalderio.android.mall.Mall;
import com.dalderio.android.mall.MallExtraCoupon;
import com.dalderio.android.mall.preferential.PreferentialPrepareDialog$OnPreparedCallback;
import com.dalderio.android.mall.preferential.PreferentialUnlockDialog;

import java.lang.ref.WeakReference;

class CartPresenter$PreparedCallBack implements PreferentialPrepareDialog$OnPreparedCallback {
    /**
     * A weak reference lets the presenter be collected while the dialog is pending; when it has
     * been collected, onPrepared does nothing.
     */
    WeakReference<CartPresenter> presenterRef;
    UnLockEvent event;

    CartPresenter$PreparedCallBack(CartPresenter presenter, UnLockEvent event) {
        this.presenterRef = new WeakReference<>(presenter);
        this.event = event;
    }

    @Override
    public void onPrepared(@NonNull Mall mall, @NonNull MallExtraCoupon coupon) {
        if(this.presenterRef != null && this.presenterRef.get() != null) {
            CartPresenter presenter = this.presenterRef.get();
            // When the view is no longer active, the unlock dialog is not opened on a torn-down
            // display.
            if(presenter.isViewActive()) {
                PreferentialUnlockDialog.showCoupon(presenter.getBaseDisplay().getContext(), mall, coupon);
            }

        }
    }
}
