/*
 * Presenter for the cart fragment that reacts to EventBus events and passes results to the
 * display. It registers on the bus when its view is created and unregisters when the view is
 * destroyed, so events arrive only between those two calls. Cart changes redraw the cart, entry
 * changes start a discount request whose callback updates the summary and countdown, unlock events
 * open a coupon preparation dialog, and successful WeChat QR shares make the display post a cart
 * event. Requests go through a CartAPI repository built in the constructor.
 */
package com.dalderio.android.cart;

import android.text.TextUtils;
import android.view.View;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.cart.data.CartEntry;
import com.dalderio.android.cart.event.OnCartEntriesChangedEvent;
import com.dalderio.android.cart.event.UnLockEvent;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.dataobs.ShoppingCart.CartChangedEvent;
import com.dalderio.android.item.SKUSelectedEvent;
import com.dalderio.android.mall.preferential.PreferentialPrepareDialog;
import com.dalderio.android.share.ShareNotifyServerResultEvent;
import com.dalderio.android.share.SharePlatform;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CartPresenter extends FragmentPresenter<CartFragment, RetrofitRepoWrapper<CartAPI>> {
    public CartPresenter(CartFragment display) {
        super(display);

        repository = MomosoApiService.createRepository(CartAPI.class,
                display.getClass().getName());
    }

    @Override protected void onCreateView(View root) {
        super.onCreateView(root);
        EventBus.getDefault().register(this);
    }

    @Override protected void onDestroyView() {
        // Unregistering before super means no handler runs during the rest of the teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * Error events are ignored, and the cart already shown stays in place.
     */
    public void onEventMainThread(ShoppingCart.CartChangedEvent event) {
        if (isViewActive() && !event.hasError())
            display.showCart(event.cart);
    }

    /**
     * There is no isViewActive check here; the discount callback checks it when the response
     * arrives.
     */
    public void onEventMainThread(OnCartEntriesChangedEvent event) {
        fetchCartDiscount(event);
    }

    public void fetchCartDiscount(OnCartEntriesChangedEvent event) {
        // A null or empty discount code sends no request, so the summary and countdown keep their
        // last values.
        if (!TextUtils.isEmpty(event.discountCode)) {
            repository.getWrapped().getCartDiscount(event.discountCode,
                    new CartPresenter$1(this, event));
        }
    }

    /**
     * Returns true at the first unavailable entry; an empty list returns false.
     */
    public boolean hasUnavailableEntry(ArrayList<CartEntry> entries) {
        for (CartEntry entry : entries) {
            if (entry.isUnavailable()) {
                return true;
            }
        }

        return false;
    }

    void loadRecentlyVisited() {
        // The recently visited list is fetched only for a logged-in user; otherwise the display is
        // left as it is.
        if (AccountManager.isLoggedIn()) {
            ShoppingCart.getInstance().fetchRecentlyVisited(new CartPresenter$2(this));
        }
    }

    /**
     * EventBus delivers onEvent on the posting thread, while the other handlers here run on the
     * main thread.
     */
    public void onEvent(SKUSelectedEvent event) {
        if (isViewActive() && event != null) {
            display.updateSku(event.sku, event.selectedIndex);
        }
    }

    public void onEventMainThread(UnLockEvent event){
        // Only the display whose context string equals event.from handles the event, so unlock
        // requests from other screens are ignored here.
        if (isViewActive() && TextUtils.equals(event.from, display.getContext().toString())) {
            PreferentialPrepareDialog.launch(display.getContext(), event.mallName, new CartPresenter$PreparedCallBack(this, event));
        }
    }

    public void onEventMainThread(ShareNotifyServerResultEvent event) {
        if (isViewActive()) {
            // Only successful shares to the two WeChat QR platforms call postCartEvent; failures
            // and other platforms are ignored.
            if (event.success && (event.platform == SharePlatform.wechat_moments_qr_code || event.platform == SharePlatform.wechat_qr_code)) {
                display.postCartEvent();
            }
        }
    }

    void refreshCart() {
        ShoppingCart.getInstance().refresh();
    }
}
