/*
 * Loads data for ItemTagSelectionFragment according to its tag type. Recently bought items come
 * from UserAPI and favorites from ItemAPI, both paged, while the cart comes from CartAPI in one
 * request. loadData fetches page 0 or the cart. Later pages arrive as OnLoadMoreEvent through the
 * default EventBus, which is registered between onStart and onStop only for non-cart tags. Every
 * callback checks isViewActive before touching the fragment. A successful page 0 refills the
 * adapter and re-enables load-more, while any failure disables it, shows the error view and toasts
 * a message.
 */
package com.dalderio.android.camera.tag;

import android.support.annotation.NonNull;
import com.dalderio.android.R;

import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.cart.CartAPI;
import com.dalderio.android.cart.resp.CartResp;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.item.data.ItemAPI;
import com.dalderio.android.item.data.ItemWithStrMallsResponse;
import com.dalderio.android.user.UserAPI;
import com.dalderio.android.widget.recycler.OnLoadMoreEvent;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ItemTagSelectionFragmentPresenter extends FragmentPresenter<ItemTagSelectionFragment, BaseRepository> {

    /**
     * Created on first use by getUserApi. The other two API fields follow the same pattern.
     */
    private UserAPI userApi;

    private CartAPI cartApi;

    private ItemAPI itemApi;

    public ItemTagSelectionFragmentPresenter(ItemTagSelectionFragment display) {
        super(display);
    }

    /**
     * The first call builds the client from MomosoApiService, passing this presenter's name. Later
     * calls return the cached instance.
     */
    public UserAPI getUserApi() {
        if (userApi == null) {
            userApi = MomosoApiService.createRepository(
                    UserAPI.class, "ItemTagSelectionFragmentPresenter").getWrapped();
        }
        return userApi;
    }

    public CartAPI getCartApi() {
        if (cartApi == null) {
            cartApi = MomosoApiService.createRepository(
                    CartAPI.class, "ItemTagSelectionFragmentPresenter").getWrapped();
        }
        return cartApi;
    }

    public ItemAPI getItemApi() {
        if (itemApi == null) {
            itemApi = MomosoApiService.createRepository(
                    ItemAPI.class, "ItemTagSelectionFragmentPresenter").getWrapped();
        }
        return itemApi;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The cart never pages, so only paged tags subscribe to load-more events.
        if (!display.isCartTag()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Uses the same condition as onStart so unregister only runs when register did. tagType is
        // not changed after onCreate.
        if (!display.isCartTag()) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * EventBus delivers this on the main thread. Tags other than the two paged ones, "cart"
     * included, are ignored.
     */
    public void onEventMainThread(OnLoadMoreEvent event) {
        switch (event.tag) {
            case "recently_bought":
                loadRecentlyBought(event.page);
                break;
            case "favorite":
                loadFavorites(event.page);
                break;
        }
    }

    /**
     * Serves both the first load and the retry button. A tag outside the three cases loads
     * nothing.
     */
    void loadData() {
        display.getLceeController().showContent();
        switch (display.getTagType()) {
            case "recently_bought":
                loadRecentlyBought(0);
                break;
            case "cart":
                loadCart();
                break;
            case "favorite":
                loadFavorites(0);
                break;
        }
    }

    /**
     * Page 0 replaces the list and re-arms paging, while later pages only append. For example,
     * page 0 clears the adapter, adds its items, then calls enableLoadMore; page 2 just adds its
     * items after the existing rows.
     */
    void loadRecentlyBought(final int page) {
        if (page <= 0) {
            display.getLceeController().showContent();
        }
        getUserApi().listRecentlyBought(page, new MomosoApiCallback<ItemWithStrMallsResponse>() {
            @Override
            public void onSuccess(@NonNull ItemWithStrMallsResponse resp, Response response) {
                // The response can arrive after the fragment's view is gone. In that case the
                // result is dropped.
                if (isViewActive()) {
                    display.getLceeController().showContent();
                    if (page == 0) {
                        display.getRecentlyBoughtAdapter().clearItems();
                    }
                    // resp.items is appended as given, after the clear when on page 0.
                    display.getRecentlyBoughtAdapter().addItems(resp.items);
                    if (page == 0) {
                        display.enableLoadMore();
                    }
                }
            }

            @Override
            public void onFailed(@NonNull ItemWithStrMallsResponse resp, Response response) {
                if (isViewActive()) {
                    // Any failed page, even a later one, switches the whole screen to the error
                    // view and stops the scroll listener's loading.
                    display.disableLoadMore();
                    display.getLceeController().showError();
                    ToastUtils.showShort(resp.getMessage());
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (isViewActive()) {
                    display.disableLoadMore();
                    display.getLceeController().showError();
                    ToastUtils.showShort(R.string.toast_network_error);
                }
            }
        });
    }

    /**
     * The whole cart comes in one request. If resp.cart is null, the content view is shown but the
     * adapter keeps its old entries.
     */
    private void loadCart() {
        getCartApi().getMyCart(new MomosoApiCallback<CartResp>() {
            @Override
            public void onSuccess(@NonNull CartResp resp, Response response) {
                if (isViewActive()) {
                    display.getLceeController().showContent();
                    if (resp.cart != null) {
                        display.getCartAdapter().clearItems();
                        display.getCartAdapter().addItems(resp.cart.entryList);
                    }
                }
            }

            @Override
            public void onFailed(@NonNull CartResp resp, Response response) {
                if (isViewActive()) {
                    display.getLceeController().showError();
                    ToastUtils.showShort(resp.getMessage());
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (isViewActive()) {
                    display.getLceeController().showError();
                    ToastUtils.showShort(R.string.toast_network_error);
                }
            }
        });
    }

    /**
     * Mirrors loadRecentlyBought, but uses ItemAPI.listFav and the favorite adapter.
     */
    private void loadFavorites(final int page) {
        if (page <= 0) {
            display.getLceeController().showContent();
        }
        getItemApi().listFav(page, new MomosoApiCallback<ItemWithStrMallsResponse>() {
            @Override
            public void onSuccess(@NonNull ItemWithStrMallsResponse resp, Response response) {
                if (isViewActive()) {
                    display.getLceeController().showContent();
                    if (page == 0) {
                        display.getFavoriteAdapter().clearItems();
                    }
                    display.getFavoriteAdapter().addItems(resp.items);
                    if (page == 0) {
                        display.enableLoadMore();
                    }
                }
            }

            @Override
            public void onFailed(@NonNull ItemWithStrMallsResponse resp, Response response) {
                if (isViewActive()) {
                    display.disableLoadMore();
                    display.getLceeController().showError();
                    ToastUtils.showShort(resp.getMessage());
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (isViewActive()) {
                    display.disableLoadMore();
                    display.getLceeController().showError();
                    ToastUtils.showShort(R.string.toast_network_error);
                }
            }
        });
    }
}
