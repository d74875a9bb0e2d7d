/*
 * Drives the order detail screen: it loads an order over the network, fills in mall logos from the
 * local database on a background task, and then asks the activity to refresh. It also routes the
 * user to address, comment, item show and web screens, and changes the order's delivery address.
 * While the screen is resumed, the presenter is registered for sticky EventBus events, and address
 * selections or edits arrive through the onEventMainThread handlers. Each network callback checks
 * isDestroyed() before it touches the activity, because a reply may arrive after the screen has
 * closed.
 */
package com.dalderio.android.order;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.address.AddressChangedEvent;
import com.dalderio.android.address.AddressManagementActivity;
import com.dalderio.android.address.AddressSelectedEvent;
import com.dalderio.android.address.EditAddressActivity;
import com.dalderio.android.address.data.Address;
import com.dalderio.android.address.data.AddressAPI;
import com.dalderio.android.address.data.AddressEditEvent;
import com.dalderio.android.address.data.AddressResponse;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.camera.PickPhotoActivity;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.data.MomosoDbManager;
import com.dalderio.android.helper.AddressTransverter;
import com.dalderio.android.item.ItemCommentActivity;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.item.data.Entry;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.itemshow.post.ItemShowPostActivity;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.mall.Mall;
import com.dalderio.android.mall.MallTable;
import com.dalderio.android.order.data.ButtonInfo;
import com.dalderio.android.order.data.DetailOrderResponse;
import com.dalderio.android.order.data.MallOrder;
import com.dalderio.android.order.data.OrderAPI;
import com.dalderio.android.web.MomosoWebActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Uses the inherited repository for order calls and a separate address repository for address
 * calls.
 */
public class OrderDetailPresenter extends ActivityPresenter<OrderDetailActivity, RetrofitRepoWrapper<OrderAPI>> {
    private RetrofitRepoWrapper<AddressAPI> addressRepo;

    public OrderDetailPresenter(OrderDetailActivity display, RetrofitRepoWrapper<OrderAPI> repository) {
        super(display, repository);
        // The address repository is created here from the activity's class name, so both
        // repositories exist before any method is called.
        addressRepo = MomosoApiService.createRepository(AddressAPI.class, display.getClass().getName());
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any leftover sticky AddressEditEvent before the first registerSticky in onResume,
        // so an edit posted before this screen opened is not applied to this order.
        EventBus.getDefault().removeStickyEvent(AddressEditEvent.class);
    }

    @Override protected void onResume() {
        super.onResume();
        // Sticky registration delivers events that were posted while another screen was in front,
        // such as an address picked in the address screens. Unregistering in onPause keeps events
        // from reaching a paused screen.
        EventBus.getDefault().registerSticky(this);
    }

    @Override protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override protected void release() {
        super.release();
    }

    void loadOrderDetail(String orderId) {
        repository.getWrapped().getDetailOrder(orderId, new MomosoApiCallback<DetailOrderResponse>() {
            @Override public void onSuccess(@NonNull DetailOrderResponse baseResponse, Response response) {
                showOrderDetail(baseResponse, response);
            }

            @Override public void onFailed(@NonNull DetailOrderResponse baseResponse, Response response) {
                showFailure(baseResponse, response);
            }

            @Override public void onNetworkFailure(RetrofitError retrofitError) {
                if (!isDestroyed()) {
                    ToastUtils.showLong(R.string.text_network_error);
                }
            }

            public void showOrderDetail(@NonNull DetailOrderResponse baseResponse, Response response) {
                if (isDestroyed()) {
                    return;
                }

                // A null order leaves the screen as it is. Otherwise the order is shown at once,
                // and the refresh runs only after LoadMallTask has written the logos into each
                // MallOrder.extraInfo.
                if (baseResponse.order != null) {
                    display.updateOrder(baseResponse.order);
                    new OrderDetailPresenter.LoadMallTask(() -> dismissProgress())
                            .execute(baseResponse.order.mallOrders);
                }
            }

            // Runs on the main thread from LoadMallTask.onPostExecute, and refreshes only if the
            // activity is still alive.
            final void dismissProgress() {
                if (!isDestroyed()) {
                    display.refresh();
                }
            }

            public void showFailure(@NonNull DetailOrderResponse baseResponse, Response response) {
                if (isDestroyed()) {
                    return;
                }

                ToastUtils.showLong(baseResponse.getErrorOrMessage());
            }
        });
    }

    public void openHelp(Context context) {
        MomosoWebActivity.open(context, "http://m.shop.example/#help_panel");
    }

    public void chooseAddress(final Context context, final Address orderAddress) {
        addressRepo.getWrapped().getAddresses(new MomosoApiCallback<AddressResponse>() {
            @Override public void onSuccess(@NonNull AddressResponse addressResponse, Response response) {
                showAddresses(addressResponse, response);
            }

            @Override public void onFailed(@NonNull AddressResponse addressResponse, Response response) {
                showFailure(addressResponse, response);
            }

            @Override public void onNetworkFailure(RetrofitError retrofitError) {
                if (!isDestroyed()) {
                    ToastUtils.showLong(R.string.text_network_error);
                }
            }

            public void showAddresses(@NonNull AddressResponse addressResponse, Response response) {
                if (isDestroyed()) {
                    return;
                }

                // If the user has saved addresses, the selector opens in Select mode. The cast
                // needs the response list to actually be an ArrayList. With no saved addresses,
                // the edit screen opens pre-filled with the order's current address.
                if (addressResponse.addresses != null && addressResponse.addresses.size() != 0) {
                    display.startActivity(
                            AddressManagementActivity.createIntent(context,
                                    AddressManagementActivity.ViewMode.Select,
                                    (ArrayList<Address>) addressResponse.addresses));
                } else {
                    display.startActivity(
                            EditAddressActivity.createOrderAddressIntent(
                                    context,
                                    orderAddress,
                                    true));
                }
            }

            public void showFailure(@NonNull AddressResponse addressResponse, Response response) {
                if (isDestroyed()) {
                    return;
                }

                ToastUtils.showLong(addressResponse.getErrorOrMessage());
            }
        });
    }

    /**
     * A non-null address is used as given. When it is null, the address is rebuilt from the same
     * JSON that was sent to the server.
     */
    public void updateOrderAddress(final String orderId, final String json, @Nullable final Address address) {
        addressRepo.getWrapped().updateOrderAddress(orderId, json, new MomosoApiCallback<BaseResponse>() {
            @Override public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
                if (isDestroyed()) {
                    return;
                }

                Address addr = null;
                if (address != null) {
                    addr = address;
                    display.updateAddress(address);
                } else {
                    // If the JSON cannot be parsed, addr stays null. In that case the display is
                    // not updated and no AddressChangedEvent is posted.
                    try {
                        addr = AddressTransverter.fromJson(new JSONObject(json));
                        if (addr != null) {
                            display.updateAddress(addr);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (addr != null) {
                    // Posted as sticky, so a subscriber that registers later still receives the
                    // order id and the new address.
                    EventBus.getDefault().postSticky(new AddressChangedEvent(orderId, addr));
                }
            }

            @Override public void onFailed(@NonNull BaseResponse baseResponse, Response response) {
                if (isDestroyed()) {
                    return;
                }
                ToastUtils.showLong(baseResponse.getErrorOrMessage());
            }

            @Override public void onNetworkFailure(RetrofitError retrofitError) {
                if (!isDestroyed()) {
                    ToastUtils.showLong(R.string.text_network_error);
                }
            }
        });
    }

    public void openButtonTarget(Context context, ButtonInfo info) {
        // A null or empty target means the button has no link, so nothing opens.
        if (TextUtils.isEmpty(info.target)) {
            return;
        }

        MomosoWebActivity.open(context, info.target);
    }

    public void commentOrder(String orderId, MallOrder mallOrder) {
        openCommentPage(orderId, mallOrder);
    }

    /**
     * Only logs the action and asks for confirmation. The server call is made by confirmReceipt,
     * which takes the same order and list position.
     */
    public void confirmReceived(MallOrder order, int position) {
        DaldeRioAnalytics.actionNamed("confirm_received").put("source", "order_detail").send();
        display.showConfirmDialog(order, position);
    }

    public void openItemDetail(Context context, String webSku) {
        ItemDetailActivity.startWithSource(context, webSku, "order", null);
    }

    public void postItemShow(Context context, List<Entry> items) {
        DaldeRioAnalytics.actionNamed("to_post_itemshow").send();
        // A null or empty list does nothing beyond the analytics event. Entries with no item are
        // skipped. If no entry has an item, the generic post screen opens. If exactly one does,
        // the photo picker opens for that item. Two or more go to the item chooser. For example,
        // three entries where one has a null item give two items and open ChooseOrderItemActivity.
        if (!CollectionUtils.isNullOrEmpty(items)) {
            final ArrayList<Item> realItems = new ArrayList<>();
            for (Entry entry : items) {
                if (entry != null && entry.item != null) {
                    realItems.add(entry.item);
                }
            }
            if (CollectionUtils.isNullOrEmpty(realItems)) {
                context.startActivity(ItemShowPostActivity.createIntent(context));
                return;
            }

            if (realItems.size() == 1) {
                context.startActivity(PickPhotoActivity.postItemIntent(context, realItems.get(0)));
            } else {
                ChooseOrderItemActivity.start(context, realItems);
            }
        }
    }

    public void confirmReceipt(final String orderId, final MallOrder order, final int position) {
        repository.getWrapped().confirmReceived(orderId, order.id, new MomosoApiCallback<BaseResponse>() {
            @Override public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
                if (isDestroyed()) {
                    return;
                }

                // After the server accepts the receipt, the status count at this list position is
                // updated. The user is then sent straight to commenting on the same mall order.
                display.updateStatusCount(position);
                openCommentPage(orderId, order);
            }

            @Override public void onFailed(@NonNull BaseResponse baseResponse, Response response) {
                if (isDestroyed()) {
                    return;
                }
            }

            @Override public void onNetworkFailure(RetrofitError retrofitError) {
                if (isDestroyed()) {
                    return;
                }
            }
        });
    }

    /**
     * A null entry list opens nothing. Exactly one entry opens the single-item comment screen. Any
     * other size, including zero, opens the multi-entry comment screen, which needs the list to be
     * an ArrayList.
     */
    public void openCommentPage(String orderId, MallOrder order) {
        List<Entry> children = order.entries;
        if (children != null) {
            if (children.size() == 1) {
                Entry entry = children.get(0);
                if (entry != null) {
                    String pictureUrl = null;
                    // The picture is the first image of the chosen specs, or the item's primary
                    // image if the specs have none. It stays null if neither exists. Without an
                    // item there is no id to comment on, so nothing opens.
                    if (entry.specs != null && entry.specs.imageUrls != null && entry.specs.imageUrls.size() > 0) {
                        pictureUrl = entry.specs.imageUrls.get(0);
                    } else if (entry.item != null) {
                        pictureUrl = entry.item.primaryImageUrl;
                    }
                    if (entry.item != null) {
                        ItemCommentActivity.launch(display.getContext(), pictureUrl, entry.item.id, orderId, entry.webSku, false);
                    }
                }
            } else {
                OrderCommentActivity.startWithEntries(display.getContext(), orderId,
                        (ArrayList<Entry>) children, false);
            }
        }
    }

    public void onEventMainThread(AddressSelectedEvent event) {
        // Returns before the sticky event is removed, so an event with a null address stays
        // sticky.
        if (event.address == null) {
            return;
        }

        // The address object is passed along with its JSON, so updateOrderAddress does not have to
        // parse the JSON back.
        JSONObject json = AddressTransverter.toJson(event.address);
        if (json != null) {
            updateOrderAddress(display.orderId, json.toString(), event.address);
        }
        // Removing the sticky event stops it from being delivered again, and the address from
        // being resubmitted, at the next onResume.
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(AddressEditEvent event) {
        JSONObject json = event.json;
        if (json != null) {
            // Passes a null address, so updateOrderAddress rebuilds the address from this JSON
            // after the server call succeeds.
            updateOrderAddress(display.orderId, json.toString(), null);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    // Fills each mall order with its mall's country logo from the local mall table.
    static class LoadMallTask extends AsyncTask<List<MallOrder>, Void, Void> {
        /**
         * Held strongly, so the callback is not collected before onPostExecute notifies it.
         */
        private final OrderDetailPresenter.LoadMallTask.LoadMallTaskCallback callback;

        /**
         * Lets the presenter run code on the main thread once all logos have been written.
         */
        public interface LoadMallTaskCallback {
            void onMallsLoaded();
        }

        public LoadMallTask(OrderDetailPresenter.LoadMallTask.LoadMallTaskCallback callback) {
            this.callback = callback;
        }

        @SafeVarargs
        @Override protected final Void doInBackground(List<MallOrder>... params) {
            // An empty argument list or an empty order list skips the database query.
            // onPostExecute still runs, so the callback still fires.
            if (params == null || params.length == 0) {
                return null;
            }

            List<MallOrder> orders = params[0];
            if (orders == null || orders.size() <= 0) {
                return null;
            }

            // Collects the mall names for one database query and maps each name to its order. If
            // two mall orders share a name, the map keeps the later one. For example, orders A, B,
            // A2 where A2 is also named A give the map A to A2 and B to B, so only A2 and B
            // receive logos.
            List<String> mallCodeNames = new ArrayList<>();
            Map<String, MallOrder> onlyTheOrdersWeNeed = new HashMap<>();
            for (int i = 0; i < orders.size(); i++) {
                MallOrder order = orders.get(i);
                mallCodeNames.add(order.mallName);
                onlyTheOrdersWeNeed.put(order.mallName, order);
            }

            // This database read is the reason the work runs in doInBackground instead of on the
            // main thread. The MallOrder objects are changed in place, and the activity already
            // holds them.
            List<Mall> malls = MomosoDbManager.getInstance().getList(Mall.class, MallTable.queryByCodeNames(mallCodeNames));
            for (int i = 0; i < malls.size(); i++) {
                Mall mall = malls.get(i);
                // Malls that the query returns but that no order names are ignored.
                MallOrder mallOrder = onlyTheOrdersWeNeed.get(mall.codeName);
                if (mallOrder != null) {
                    mallOrder.extraInfo = mall.countryLogo;
                }
            }

            return null;
        }

        /**
         * Called from onPostExecute on the main thread, after doInBackground has finished writing
         * extraInfo.
         */
        protected void notifyCallback(Void aVoid) {
            super.onPostExecute(aVoid);
            if (callback != null) {
                callback.onMallsLoaded();
            }
        }

        @Override protected void onPostExecute(Void result) {
            notifyCallback(result);
        }
    }

    void hideOrder(String orderNumber) {
        // Sends an empty string as the second argument. Unlike the other callbacks here, this one
        // is built with the activity.
        repository.getWrapped().hideOrder(orderNumber, "", new MomosoApiCallback<BaseResponse>(display) {
            @Override public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
                if (!isDestroyed()) {
                    ToastUtils.showShort(R.string.text_order_deleted);
                    // Once the order is hidden, the detail screen closes, since it would show an
                    // order that no longer appears.
                    display.finish();
                }
            }

            @Override public void onFailed(@NonNull BaseResponse baseResponse, Response response) {
                if (!isDestroyed()) {
                    ToastUtils.showShort(R.string.text_delete_order_failed);
                }
            }

            @Override public void onNetworkFailure(RetrofitError retrofitError) {
                if (!isDestroyed()) {
                    ToastUtils.showShort(R.string.text_network_error_delete_order);
                }
            }
        });
    }
}
