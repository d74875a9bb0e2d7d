/*
 * Runs the checkout screen for the cart entries its activity hands over: it loads the user's
 * addresses, asks the server to price the order, renders the result, and finally validates and
 * places the order. The cash switch, coupon, per-mall logistics channels and entry ids live in
 * fields, and buildPriceRequest rebuilds the whole pricing request from them on every
 * recalculation. EventBus events (cash toggled, channel chosen, coupon share reported) change
 * those fields and call calculatePrice again. Submitting goes from checkAndSubmit to submitOrder
 * and then placeOrder, with detours through phone verification, ID card upload, a free-order
 * confirmation, or the preferential unlock dialogs whose callbacks hold the presenter only weakly.
 */
package com.dalderio.android.checkout;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.address.AddressSelectedEvent;
import com.dalderio.android.address.data.Address;
import com.dalderio.android.address.data.AddressAPI;
import com.dalderio.android.address.data.AddressResponse;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.cart.data.CartEntry;
import com.dalderio.android.cart.data.MallDiscount;
import com.dalderio.android.cart.event.OnCartEntriesChangedEvent;
import com.dalderio.android.cart.resp.OrderResp;
import com.dalderio.android.checkout.data.CalPriceV44Resp;
import com.dalderio.android.checkout.data.CheckOutMallV44;
import com.dalderio.android.checkout.data.LogisticChannelV44;
import com.dalderio.android.checkout.event.CheckOutEvent;
import com.dalderio.android.checkout.event.IdCardPhotoUploadedEvent;
import com.dalderio.android.checkout.event.OnMallChannelSelectedEvent;
import com.dalderio.android.checkout.event.OnUseCashCheckedEvent;
import com.dalderio.android.common.MomosoPrefs;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.data.MomosoDbManager;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.helper.TemporaryCrossActivityCache;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.mall.Mall;
import com.dalderio.android.mall.MallExtraCoupon;
import com.dalderio.android.mall.MallTable;
import com.dalderio.android.mall.preferential.PreferentialPrepareDialog;
import com.dalderio.android.mall.preferential.PreferentialPrepareDialog$OnPreparedCallback;
import com.dalderio.android.mall.preferential.PreferentialUnlockDialog;
import com.dalderio.android.order.OrdersPagerActivity;
import com.dalderio.android.order.data.Coupon;
import com.dalderio.android.order.data.OrderAPI;
import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.payment.ui.PayActionActivity;
import com.dalderio.android.share.ShareNotifyServerResultEvent;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.user.Account;
import com.dalderio.android.widget.MomosoProgressDialog;
import com.tendcloud.appcpa.Order;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Presenter for CheckOutV38Activity, with an OrderAPI repository for pricing and a separate
 * AddressAPI repository for the address list.
 */
public class CheckOutV38Presenter extends ActivityPresenter<CheckOutV38Activity, RetrofitRepoWrapper<OrderAPI>> {

    /**
     * Database Mall rows for the distinct item sources in the cart; it stays null when no entry
     * has a source.
     */
    private List<Mall> malls;

    /**
     * Entries taken from the activity in onCreate; a null value there ends the screen before
     * anything else runs.
     */
    ArrayList<CartEntry> cartEntries;
    Address address;
    Coupon coupon;
    List<CheckOutMallV44> checkOutMalls;
    /**
     * Last server-computed final price; a value of 0 makes placeOrder ask for confirmation and use
     * the free-order path.
     */
    int finalPrice;

    private boolean useCash = false;
    /**
     * Cash the server says can be used; it is sent as the cash amount only while useCash is on,
     * and is truncated to int for createOrder (for example 12.7 becomes 12).
     */
    float cashAmount;
    /**
     * Set to 0 on each successful pricing and raised to the expiry of the first usable mall
     * discount found, which starts the countdown.
     */
    long discountExpiredSeconds = -1;
    /**
     * Only pricing sets this to true, and only setHasDiscount clears it; when true, submitOrder
     * skips the unlock dialog.
     */
    boolean hasDiscount = false;
    String unlockMall;
    boolean needUnlock;
    /**
     * True only for the first pricing request, so the server may pick a coupon; each successful
     * response sets it to false so later requests keep the chosen coupon.
     */
    boolean autoSelectCoupon = true;
    /**
     * Read from the "total_discount" intent extra (default 0) and passed on to the preferential
     * dialogs.
     */
    private int totalDiscount;

    private RetrofitRepoWrapper<AddressAPI> addressRepo;
    /**
     * Always true here; it is sent both in the pricing request and to createOrder.
     */
    private boolean usingCheckService = true;
    /**
     * Ids of every cart entry, in cart order; they are built once in initEntriesAndMalls and
     * reused by every pricing and order request.
     */
    private JSONArray entryIds;

    public CheckOutV38Presenter(CheckOutV38Activity display) {
        super(display);
        // Both repositories are tagged with this class name.
        repository = MomosoApiService.createRepository(OrderAPI.class, getClass().getName());
        addressRepo = MomosoApiService.createRepository(AddressAPI.class, getClass().getName());
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        EventBus.getDefault().register(this);

        display.initViews();
        display.initToolbar();

        // The order matters: entryIds and malls must exist before calculatePrice builds its
        // request and before responses are bound to malls.
        cartEntries = CheckOutV38Activity.takeCartEntries();
        totalDiscount = display.getIntent().getIntExtra("total_discount", 0);
        if (cartEntries == null) {
            display.finish();
        } else {
            initEntriesAndMalls();
            loadAddresses();
            calculatePrice();
        }
    }

    /**
     * Collects every entry id, plus each distinct non-empty item source in first-seen order, then
     * loads the matching Mall rows by code name in a single database query.
     */
    private void initEntriesAndMalls() {
        entryIds = new JSONArray();
        ArrayList<String> mallTitles = new ArrayList<>();
        if (cartEntries != null && cartEntries.size() > 0) {
            int length = cartEntries.size();
            for (int i = 0; i < length; i++) {
                CartEntry entry = cartEntries.get(i);
                entryIds.put(entry.id);
                if (entry.item != null
                        && !TextUtils.isEmpty(entry.item.source)
                        && !mallTitles.contains(entry.item.source)) {
                    mallTitles.add(entry.item.source);
                }
            }
        }

        if (!mallTitles.isEmpty()) {
            malls = MomosoDbManager.getInstance().getList(Mall.class, MallTable.queryByCodeNames(mallTitles));
        }
    }

    @Override protected void onStart() {
        super.onStart();

    }

    @Override protected void onStop() {
        // Drops any sticky logistic selection when the screen stops, so a later checkout does not
        // receive a stale one.
        EventBus.getDefault().removeStickyEvent(LogisticSelectedEvent.class);
        super.onStop();
    }

    @Override protected void release() {
        // Undoes the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.release();
    }

    /**
     * Stores the chosen coupon; the display is updated and the price recalculated only while the
     * presenter is alive.
     */
    void onCouponSelected(CouponSelectedEvent event) {
        coupon = event.coupon;
        if (!isDestroyed()) {
            display.updateCoupon(coupon);
            calculatePrice();
        }
    }

    /**
     * A null address is still stored, but the display is only updated for a non-null one.
     */
    void onAddressSelected(AddressSelectedEvent event) {
        address = event.address;
        if (!isDestroyed() && address != null) {
            display.updateAddress(address);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Consumes the sticky event posted after an ID card photo upload, so it is applied once,
        // and shows the address it carries, now with its card.
        final IdCardPhotoUploadedEvent event = EventBus.getDefault().removeStickyEvent(IdCardPhotoUploadedEvent.class);
        if (event != null) {
            address = event.address;
            display.refreshAddress(address);
        }
    }

    /**
     * Posts the current fields as a JSON pricing request; nothing is sent when building the
     * request failed and returned null.
     */
    void calculatePrice() {
        final String price = buildPriceRequest();
        if (TextUtils.isEmpty(price)) return;
        final CheckOutV38Presenter presenter = this;
        repository.getWrapped().calculatePriceV44(price, new MomosoApiCallback<CalPriceV44Resp>(display, true) {
            @Override
            public void onFailed(@NonNull CalPriceV44Resp resp, Response response) {
                handleCalPriceError(resp, response);
            }

            @Override
            public void onSuccess(@NonNull CalPriceV44Resp resp, Response response) {
                handleCalPriceSuccess(resp, response);
            }

            public void handleCalPriceSuccess(@NonNull CalPriceV44Resp resp, Response response) {
                // The response may arrive after the screen is gone, so every display call below is
                // skipped in that case.
                if (presenter.isDestroyed()) return;
                // A server-offered coupon replaces the current one only when it has a code;
                // otherwise the coupon already chosen stays.
                if (resp.checkoutCoupon != null && resp.checkoutCoupon.isCouponAvailable) {
                    if (hasValidCoupon(resp.checkoutCoupon.coupon)) {
                        presenter.coupon = resp.checkoutCoupon.coupon;
                    }
                }

                if (resp.checkoutCash != null) {
                    cashAmount = resp.checkoutCash.cashCanUse;
                }

                display.setDiscountRatio(cashAmount);
                presenter.finalPrice = resp.finalPrice;
                display.updatePrice(resp, autoSelectCoupon);
                display.renderPriceDetails(resp.detailList);

                // Entries and database malls must be attached to the response's mall list before
                // the display renders the channel rows.
                presenter.bindMalls(resp.checkOutMallList); // 绑定CheckOutMallV44
                display.updateMalls(checkOutMalls); // 渲染物流渠道

                autoSelectCoupon = false;
                // These are reset on every response, so a discount or unlock requirement that has
                // gone away no longer shows.
                discountExpiredSeconds = 0;
                needUnlock = false;

                // 优惠减免
                if (resp.checkOutMallList != null) {
                    for (CheckOutMallV44 checkOutMall : resp.checkOutMallList) {
                        if (checkOutMall.needUnlock) {
                            // If several malls need unlocking, the last one in the list is the one
                            // whose unlock dialog will be shown.
                            presenter.unlockMall = checkOutMall.mall;
                            needUnlock = true;
                        }

                        if (checkOutMall.mallDiscountList != null) {
                            for (MallDiscount mallDiscount : checkOutMall.mallDiscountList) {
                                //有一个可用的抽奖，直接显示倒计时
                                if (mallDiscount.status == MallDiscount.Status.OK
                                        && mallDiscount.expiredSeconds * 1000L > System.currentTimeMillis()) {
                                    discountExpiredSeconds = mallDiscount.expiredSeconds;
                                    hasDiscount = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Any value still at 0 after the scan means no usable discount was found, so
                    // the countdown is hidden.
                    if (discountExpiredSeconds > 0) {
                        display.startCountDown(discountExpiredSeconds);
                    } else {
                        display.hideCountDown();
                    }
                } else {
                    display.hideCountDown();
                }
            }

            public void handleCalPriceError(@NonNull CalPriceV44Resp resp, Response response) {
                // Failures without an error flag pass silently, and the previous price stays on
                // screen.
                if (resp.hasError()) {
                    ToastUtils.showShort(resp.getErrorOrMessage());
                }
            }

            @Override public void onNetworkFailure(RetrofitError error) {
                if (presenter.isDestroyed()) return;
                ToastUtils.showShort(R.string.api_error_illegal);
            }
        });
    }

    /**
     * Returns the cached malls, or runs the same source-based query as initEntriesAndMalls when
     * the cache is still null; it stays null when no entry has a source.
     */
    private List<Mall> getMalls() {
        if (malls == null) {
            ArrayList<String> mallTitles = new ArrayList<>();
            if (cartEntries != null && cartEntries.size() > 0) {
                int length = cartEntries.size();
                for (int i = 0; i < length; i++) {
                    CartEntry entry = cartEntries.get(i);
                    if (entry.item != null
                            && !TextUtils.isEmpty(entry.item.source)
                            && !mallTitles.contains(entry.item.source)) {
                        mallTitles.add(entry.item.source);
                    }
                }
            }

            if (!mallTitles.isEmpty()) {
                malls = MomosoDbManager.getInstance().getList(Mall.class, MallTable.queryByCodeNames(mallTitles));
            }
        }
        return malls;

    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        MomosoPrefs.resetBondedAreaFirstSelected();
        dialog.dismiss();
    }

    /**
     * A coupon counts only when it has a code; that code is what both pricing and createOrder
     * send.
     */
    private boolean hasValidCoupon(Coupon coupon) {
        return coupon != null && coupon.code != null;
    }

    /**
     * Attaches to each server mall every cart entry whose item source equals that mall's code, and
     * the first database Mall with the same code name, then keeps the list as checkOutMalls; a
     * null list leaves the previous one in place.
     */
    private void bindMalls(List<CheckOutMallV44> fridays) {
        if (fridays == null) return;

        int count = fridays.size();
        int entryCount = cartEntries.size();
        List<Mall> mallList = getMalls();
        int mallCount = mallList != null ? mallList.size() : 0;

        for (int i = 0; i < count; i++) {
            CheckOutMallV44 checkOutMall = fridays.get(i);
            for (int j = 0; j < entryCount; j++) {
                CartEntry cartEntry = cartEntries.get(j);
                // Entries without an item cannot be matched to any mall and are skipped.
                if (cartEntry.item == null) continue;
                if (TextUtils.equals(cartEntry.item.source, checkOutMall.mall)) {
                    checkOutMall.addEntry(cartEntry);
                }
            }

            for (int j = 0; j < mallCount; j++) {
                Mall mall = mallList.get(j);
                if (mall != null && TextUtils.equals(checkOutMall.mall, mall.codeName)) {
                    checkOutMall.dbMall = mall;
                    break;
                }
            }

        }

        checkOutMalls = fridays;
    }

    private void loadAddresses() {
        // The chosen default address is shown once the list arrives; failures leave the address
        // unset, and network errors show a toast.
        addressRepo.getWrapped().getAddresses(new MomosoApiCallback<AddressResponse>(display) {
            @Override
            public void onFailed(@NonNull AddressResponse addressResponse, Response response) {
                handleAddressesFailure(addressResponse, response);
            }

            @Override
            public void onSuccess(@NonNull AddressResponse addressResponse, Response response) {
                handleAddresses(addressResponse, response);
            }

            public void handleAddresses(@NonNull AddressResponse resp, Response response) {
                if (isDestroyed()) return;
                address = pickDefaultAddress(resp.addresses);
                display.refreshAddress(address);
            }

            public void handleAddressesFailure(@NonNull AddressResponse addressResponse, Response response) {
            }

            @Override public void onNetworkFailure(RetrofitError error) {
                ToastUtils.showShort(R.string.api_error_illegal);
            }
        });
    }

    /**
     * Returns the first address whose ID card is complete. Failing that, it returns the last
     * address with a non-empty card number, and failing that, the first one. For example, with [A
     * without card, B with number only, C with number only] it returns C; with [A, B complete] it
     * returns B.
     */
    final Address pickDefaultAddress(List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) return null;
        Address address;
        int lastRemovedMoneyComeIndex = -1;
        for (int i = 0, size = addresses.size(); i < size; i++) {
            address =  addresses.get(i);
            if (address != null && address.receiverIdCard != null) {
                if (address.receiverIdCard.isComplete()) {
                    return address;
                }
                if (!TextUtils.isEmpty(address.receiverIdCard.cardNo)) {
                    lastRemovedMoneyComeIndex = i;
                }
            }
        }

        // When no card matched, index 0 is returned even if that element is null.
        return addresses.get(lastRemovedMoneyComeIndex == -1 ? 0 : lastRemovedMoneyComeIndex);
    }

    /**
     * Builds a body such as
     * {"cash":0,"coupon_code":"X","mall_channels":{},"entries":[1,2],"auto_select_coupon":true,"using_check_service":true};
     * any exception yields null, which calculatePrice treats as "send nothing".
     */
    private String buildPriceRequest() {
        JSONObject object = new JSONObject();
        try {
            if (!useCash) {
                object.put("cash", 0);
            } else {
                // cashAmount comes from the previous response, so cash is only sent once a pricing
                // round has reported an amount.
                object.put("cash", cashAmount);
            }
            if (hasValidCoupon(coupon)) {
                object.put("coupon_code", coupon.code);
            }
            if (checkOutMalls != null) {
                object.put("mall_channels", buildMallChannels(checkOutMalls));
            } else {
                // Before the first response no malls are known yet, so an empty channel map is
                // sent and the server chooses the defaults.
                object.put("mall_channels", new JSONObject());
            }
            object.put("entries", entryIds);
            object.put("auto_select_coupon", autoSelectCoupon);
            object.put("using_check_service", usingCheckService);

            return object.toString();
        } catch (Throwable ignore) {

        }

        return null;
    }

    /**
     * Maps each mall code to its selected channel key. Under org.json a null channel removes that
     * key, and a put that throws is skipped without affecting the other malls.
     */
    public static JSONObject buildMallChannels(List<CheckOutMallV44> checkOutMalls) {
        JSONObject object = new JSONObject();
        if (checkOutMalls != null) {
            for (CheckOutMallV44 mall : checkOutMalls) {
                try {
                    object.put(mall.mall, mall.selectedChannel);
                } catch (JSONException ignore) {
                }
            }
        }
        return object;
    }

    public void onEvent(OnUseCashCheckedEvent event) {
        useCash = event.checked;
        // The cash row's next bind keeps the switch as the user set it.
        display.setUseCash(event.checked);
        display.setCouponEnabled(event.checked);
        calculatePrice();
    }

    public void onEvent(OnMallChannelSelectedEvent event) {
        // Updates every mall whose code equals the event's mall, then reprices with the new
        // channel map.
        for (CheckOutMallV44 checkOutMall : checkOutMalls) {
            if (TextUtils.equals(checkOutMall.mall, event.mall.mall)) {
                checkOutMall.selectedChannel = event.channelKey;
            }
        }
        calculatePrice();
    }

    /**
     * Checks, in order, that there is an address, that the malls are known, that each mall has a
     * usable channel, and whether an ID card is needed. A toast or the upload screen explains each
     * failure.
     */
    private boolean validateCheckout() {
        if (address == null) {
            ToastUtils.showLongCentered(R.string.checkout_no_address_selected);
            return false;
        } else if (checkOutMalls == null) {
            ToastUtils.showLongCentered(R.string.checkout_no_channel_selected);
            return false;
        } else {
            boolean validated = true;
            LogisticChannelV44 selectedChannel;
            for (CheckOutMallV44 checkOutMall : checkOutMalls) {
                selectedChannel = checkOutMall.findSelectedChannel();
                // A mall lacking a channel blocks checkout only if it cannot ship directly, is not
                // self-supported, and does not have exactly one channel whose name equals the
                // fixed literal.
                if (!checkOutMall.supportsDirectShipping()
                        && (checkOutMall.dbMall == null || !checkOutMall.dbMall.isSelfSupport)
                        && selectedChannel == null
                        && (checkOutMall.channelList.size() != 1 || checkOutMall.channelList.get(0) == null || !"官网直邮".equals(checkOutMall.channelList.get(0).name))
                        ) {
                    ToastUtils.showLongCentered(R.string.checkout_no_channel_selected);
                    return false;
                }
                // an ID card is needed once any mall is self-supported or its channel requires one
                validated = validated
                        && (checkOutMall.dbMall == null || !checkOutMall.dbMall.isSelfSupport)
                        && (selectedChannel == null || !selectedChannel.isIdCardRequired);
            }
            // Opens the upload screen for the current address when an ID card is needed but
            // incomplete; onResume picks up the uploaded result.
            if (!validated) {
                if (address.receiverIdCard == null || !address.receiverIdCard.isComplete()) {
                    UploadIdCardActivity.start(display, address);
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * When an unlock is pending and no discount is active, the prepare dialog opens in its Moments
     * variant instead of placing the order; ordering continues from its continue button.
     */
    void submitOrder() {
        if (validateCheckout()) {
            if (hasDiscount) {
                placeOrder();
            } else if (needUnlock) {
                showPreferentialDialog(false);
            } else {
                placeOrder();
            }
        }
    }

    /**
     * Free orders go through a confirmation dialog; otherwise createOrder runs behind a progress
     * dialog that every callback dismisses while the screen is alive.
     */
    public void placeOrder() {
        if (finalPrice == 0) {
            showFreeOrderConfirm();
        } else {
            final CheckOutV38Presenter presenter = this;
            final MomosoProgressDialog dialog = MomosoProgressDialog.createAndShow(display);
            ShoppingCart.getInstance().createOrder(entryIds, usingCheckService, useCash, (int) cashAmount, buildMallChannels(checkOutMalls),
                    address.id, hasValidCoupon(coupon) ? coupon.code : null, true, hasDiscount,
                    new MomosoApiCallback<OrderResp>(display, false) {
                        @Override
                        public void onFailed(@NonNull OrderResp orderResp, Response response) {
                            handleOrderFailure(orderResp, response);
                        }

                        @Override
                        public void onSuccess(@NonNull OrderResp orderResp, Response response) {
                            handleOrderSuccess(orderResp, response);
                        }

                        public void handleOrderSuccess(@NonNull OrderResp resp, Response response) {
                            // The cart-changed event is posted even when the screen is gone,
                            // because the order was created on the server either way.
                            EventBus.getDefault().post(new OnCartEntriesChangedEvent(0, null, false));
                            if (!presenter.isDestroyed()) {
                                if (dialog.isShowing()) dialog.dismiss();
                                DaldeRioAnalytics.actionNamed("PlaceOrder")
                                        .put("order_id", resp.orderId)
                                        .send();
                                //report a order event
                                int moneyFen = resp.order != null ? (int) (resp.order.finalPrice * 100.0F) : 0;
                                presenter.reportOrder(resp.orderId, moneyFen, presenter.cartEntries);
                                // Stores the order under this key so the payment flow can read it
                                // after this activity finishes.
                                TemporaryCrossActivityCache.put("com.dalderio.android.order.store.current", resp.order);
                                if (resp.order != null) {
                                    PayActionActivity.start(display, resp.order.id, (int) resp.order.finalPrice, PaymentType.WITHOUT_TAX);
                                }
                                ShoppingCart.getInstance().refresh();
                                EventBus.getDefault().post(new CheckOutEvent());
                                display.finish();
                            }
                        }

                        public void handleOrderFailure(@NonNull OrderResp resp, Response response) {
                            if (!presenter.isDestroyed()) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                // The server can refuse because an unlock is needed; the WeChat
                                // variant of the preferential dialog is then opened instead of
                                // showing an error.
                                if (resp.needUnLock) {
                                    showPreferentialDialog(true);
                                } else {
                                    ToastUtils.showShort(resp.getErrorOrMessage());
                                }
                            }
                        }

                        @Override
                        public void onNetworkFailure(RetrofitError error) {
                            if (!presenter.isDestroyed()) {
                                if (dialog.isShowing()) dialog.dismiss();
                                ToastUtils.showShort(R.string.api_error_illegal);
                            }
                        }
                    });
            // Label of the form cash/address id/coupon, for example "5.0/7/null" when no coupon is
            // set; it is logged to both analytics services.
            final String label = cashAmount + "/" + address.id + "/" + (hasValidCoupon(coupon) ? coupon.code : "null");
            AnalyticsProxy.getInstance().logEvent("CheckOut", "PlaceOrder", label);
            DaldeRioAnalytics.newAction("CheckOut", "PlaceOrder")
                    .put("PlaceOrder", label)
                    .send();
        }
    }

    /**
     * Reports the order to TalkingData in CNY. totalFee is expected in fen, and each item's unit
     * price is scaled by 100 to match; null entries and entries without an item are skipped.
     */
    final void reportOrder(String orderId, int totalFee, List<CartEntry> entries) {
        Order talkingOrder = Order.createOrder(orderId, totalFee, "CNY");
        for (CartEntry cartEntry : entries) {
            if (cartEntry == null || cartEntry.item == null) continue;
            String category = cartEntry.item.mall == null ? "" : cartEntry.item.mall.getCodeOrEnName();
            String itemID = cartEntry.item.title;
            int amount = cartEntry.amount;
            talkingOrder.addItem(category, itemID, cartEntry.unitPrice * 100, amount);
        }
        // Sends the current user id, with an empty string as the default.
        TalkingDataAppCpa.onPlaceOrder(AccountManager.getUserId(""), talkingOrder);
    }

    /**
     * uselock picks the WeChat unlock variant (true) or the Moments variant (false). The callback
     * carries totalDiscount and holds this presenter weakly.
     */
    public void showPreferentialDialog(boolean uselock) {
        PreferentialPrepareDialog.launch(display.getContext(), unlockMall, new PreparedCallBack(this, totalDiscount, uselock));
    }


    public void setHasDiscount(boolean hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    /**
     * A successful WeChat QR or QR-to-Moments share of a mall coupon can change the discounts, so
     * the price is fetched again.
     */
    public void onEventMainThread(ShareNotifyServerResultEvent event) {
        if (isDestroyed()) return;
        if (event.success && ShareTarget.mall_coupon.equals(event.target)
                && (event.platform == SharePlatform.wechat_moments_qr_code || event.platform == SharePlatform.wechat_qr_code)) {
            calculatePrice();
        }
    }

    /**
     * The cancel button does nothing beyond closing; the confirm button calls placeFreeOrder with
     * that dialog, which the order callbacks dismiss.
     */
    private void showFreeOrderConfirm() {
        new AlertDialog.Builder(display)
                .setTitle(display.getString(R.string.order_free_order_confirm_title))
                .setMessage(display.getString(R.string.order_free_order_confirm_message))
                .setNegativeButton(display.getString(R.string.common_cancel), null)
                .setPositiveButton(display.getString(R.string.order_place_free_order), (dialog, which) -> placeFreeOrder(dialog, which))
                .create()
                .show();
    }

    /**
     * Creates the order with the same arguments as placeOrder, but without a progress dialog; on
     * success it opens the orders pager instead of payment.
     */
    final void placeFreeOrder(DialogInterface dialog, int which) {
        final String label = cashAmount + "/" + address.id + "/" + (hasValidCoupon(coupon) ? coupon.code : "null");
        AnalyticsProxy.getInstance().logEvent("CheckOut", "PlaceFreeOrder", label);
        DaldeRioAnalytics.newAction("CheckOut", "PlaceFreeOrder")
                .put("PlaceFreeOrder", label)
                .send();
        final CheckOutV38Presenter presenter = this;
        ShoppingCart.getInstance().createOrder(entryIds, usingCheckService, useCash, (int) cashAmount,
                buildMallChannels(checkOutMalls), address.id, hasValidCoupon(coupon) ? coupon.code : null, true, hasDiscount,
                new MomosoApiCallback<OrderResp>(display) {
                    @Override
                    public void onFailed(@NonNull OrderResp resp, Response response) {
                        handleFreeOrderFailure(resp, response);
                    }

                    @Override
                    public void onSuccess(@NonNull OrderResp resp, Response response) {
                        handleFreeOrderSuccess(resp, response);
                    }

                    public void handleFreeOrderSuccess(@NonNull OrderResp resp, Response response) {
                        // The cart is refreshed even if the screen is gone, since the order
                        // already exists on the server.
                        EventBus.getDefault().post(new OnCartEntriesChangedEvent(0, null, false));
                        ShoppingCart.getInstance().refresh();
                        if (presenter.isDestroyed()) return;
                        int moneyFen = resp.order != null ? (int) (resp.order.finalPrice * 100.0F) : 0;
                        presenter.reportOrder(resp.orderId, moneyFen, presenter.cartEntries);
                        if (resp.order != null) {
                            // The "show_hongbao" extra is passed to the orders pager along with
                            // the new order id.
                            display.startActivity(OrdersPagerActivity.newIntentWithExtras(display, null, resp.order.id, "show_hongbao"));
                        }
                        dialog.dismiss();
                        display.finish();
                    }

                    public void handleFreeOrderFailure(@NonNull OrderResp resp, Response response) {
                        if (presenter.isDestroyed()) return;
                        dialog.dismiss();
                        // As in placeOrder, a refusal that needs an unlock reopens the
                        // preferential dialog in its WeChat variant.
                        if (resp.needUnLock) {
                            showPreferentialDialog(true);
                        } else {
                            ToastUtils.showShort(resp.getErrorOrMessage());
                        }
                    }

                    @Override
                    public void onNetworkFailure(RetrofitError error) {
                        if (presenter.isDestroyed()) return;
                        dialog.dismiss();
                        ToastUtils.showLong(R.string.checkout_place_free_order_failed);
                    }
                });
    }

    /**
     * Unverified phone numbers get the verification dialog instead of submitting; nothing happens
     * when no account is logged in.
     */
    public void checkAndSubmit() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null) {
            if (!account.isNumberVerified) {
                CheckOutVerifyDialogFragment.show(display.getSupportFragmentManager());
            } else {
                submitOrder();
            }
        }
    }

    /**
     * Runs once the prepare dialog has the mall and its extra coupon, then shows the matching
     * unlock dialog. The presenter is held weakly, so a finished screen is not kept alive and is
     * simply ignored.
     */
    static class PreparedCallBack implements PreferentialPrepareDialog$OnPreparedCallback {
        WeakReference<CheckOutV38Presenter> presenterRef;
        int totalDiscount;
        boolean unlockOnly;

        PreparedCallBack(CheckOutV38Presenter presenter, int totalDiscount, boolean unlockOnly) {
            this.presenterRef = new WeakReference<>(presenter);
            this.totalDiscount = totalDiscount;
            this.unlockOnly = unlockOnly;
        }

        @Override
        public void onPrepared(@NonNull Mall mall, @NonNull MallExtraCoupon coupon) {
            if (presenterRef != null && presenterRef.get() != null) {
                CheckOutV38Presenter presenter = presenterRef.get();
                if (!presenter.isDestroyed()) {
                    if (unlockOnly) {
                        PreferentialUnlockDialog.showCouponWithWechat(
                                presenter.getDisplay(), mall, coupon, totalDiscount, new UnLockContinueListener(presenter));
                    } else {
                        PreferentialUnlockDialog.showCouponWithMoment(
                                presenter.getDisplay(), mall, coupon, totalDiscount, new UnLockContinueListener(presenter));
                    }
                }
            }
        }
    }

    /**
     * Continue button of the unlock dialog: places the order with the discount flag cleared, then
     * logs the continue action to both analytics services.
     */
    static class UnLockContinueListener implements View.OnClickListener {
        WeakReference<CheckOutV38Presenter> presenterRef;

        UnLockContinueListener(CheckOutV38Presenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onClick(View v) {
            if (presenterRef != null && presenterRef.get() != null) {
                CheckOutV38Presenter presenter = presenterRef.get();
                if (presenter != null && !presenter.isDestroyed()) {
                    // Must come before placeOrder, because placeOrder passes hasDiscount into
                    // createOrder.
                    presenter.setHasDiscount(false);
                    presenter.placeOrder();
                    DaldeRioAnalytics.actionNamed("checkout_unlock_continue")
                            .send();
                    AnalyticsProxy.newEvent()
                            .setCategory("mall")
                            .setAction("Share")
                            .addLabel("checkout_unlock_continue")
                            .track();
                }
            }

        }
    }
}
