/*
 * Runs the checkout screen: it takes the cart rows cached for the activity, collects their entry
 * IDs, then asks the server for an auto-selected logistic and coupon, and for the address list.
 * Each change of logistic, coupon or cash use rebuilds a JSON request from the shared fields and
 * recalculates the price; the first result also inserts per-mall price rows into the item list.
 * Submitting checks phone binding first, then the address and the logistic, and either creates the
 * order and opens payment or shows a confirm dialog. The phone-binding flow sends a code under a
 * 60-second resend timer, validates it and, depending on the returned status, asks for a password
 * or merges the account. EventBus delivery only happens between onStart and onStop.
 */
package com.dalderio.android.checkout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dalderio.android.R;
import com.dalderio.android.address.AddressSelectedEvent;
import com.dalderio.android.address.data.Address;
import com.dalderio.android.address.data.AddressAPI;
import com.dalderio.android.address.data.AddressResponse;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.cart.data.CartEntry;
import com.dalderio.android.cart.data.CartMall;
import com.dalderio.android.cart.event.OnCartEntriesChangedEvent;
import com.dalderio.android.cart.resp.OrderResp;
import com.dalderio.android.checkout.event.OnUseCashCheckedEvent;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.helper.KeyValuePair;
import com.dalderio.android.helper.TemporaryCrossActivityCache;
import com.dalderio.android.order.data.AutoSelectResponse;
import com.dalderio.android.order.data.CalPriceResponse;
import com.dalderio.android.order.data.CheckOutMall;
import com.dalderio.android.order.data.CheckOutPrice;
import com.dalderio.android.order.data.Coupon;
import com.dalderio.android.order.data.Logistic;
import com.dalderio.android.order.data.OrderAPI;
import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.payment.ui.PayActionActivity;
import com.dalderio.android.settings.SettingsActivity;
import com.dalderio.android.user.UserAPI;
import com.dalderio.android.user.UserResponse;
import com.dalderio.android.user.phonestatus.PhoneStatusResponse;
import com.dalderio.android.user.resp.BindPhoneStateResponse;
import com.dalderio.android.user.resp.TokenResponse;
import com.dalderio.android.widget.MomosoProgressDialog;
import com.dalderio.android.widget.PopupDetail;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

@Deprecated
public class CheckOutPresenter extends ActivityPresenter<CheckOutActivity, RetrofitRepoWrapper<OrderAPI>> {

    /**
     * Mixes CartMall headers and CartEntry rows; attachMalls later inserts CheckOutMall price rows
     * into this same list.
     */
    ArrayList<Parcelable> cartItems;

    /**
     * 偏好收货地址
     */
    Address address;

    /**
     * 偏好物流
     */
    Logistic logistic;

    /**
     * 偏好优惠券
     */
    Coupon coupon;

    /**
     * 是否抵使用满魔币抵消部分货款
     */
    private boolean useCash = false;

    /**
     * 可使用的满魔币
     */
    float cashAmount;

    /**
     * 最终的订单成交金额
     */
    int totalPrice;

    /**
     * Guards attachMalls so it runs once, since it both grows cartItems and removes entries from
     * the response's mall list.
     */
    boolean priceApplied = false;

    /**
     * Built once in onCreate and reused for auto-select, every price request and order creation.
     */
    private JSONArray entryIds;

    /**
     * Replaced on each code send, after the old one is cancelled; the timer nulls this itself if
     * it ticks after the presenter is destroyed.
     */
    CheckOutPresenter$ResendCountDownTimer resendTimer;
    /**
     * Set by a successful code validation and later passed to mergeSocialAccount by
     * bindPhoneWithToken.
     */
    String bindToken;

    private RetrofitRepoWrapper<AddressAPI> addressRepo;
    private RetrofitRepoWrapper<UserAPI> userRepo;

    /**
     * All three repositories are created with this class's name as the second argument.
     */
    public CheckOutPresenter(CheckOutActivity display) {
        super(display);
        repository = MomosoApiService.createRepository(OrderAPI.class, getClass().getName());
        addressRepo = MomosoApiService.createRepository(AddressAPI.class, getClass().getName());
        userRepo = MomosoApiService.createRepository(UserAPI.class, getClass().getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        display.initViews();
        display.initToolbar();

        // A null result means nothing was cached for this intent, so the screen shows a toast and
        // closes. Otherwise entryIds must be built before autoSelectLogistics, which serializes
        // them.
        SparseArray<Parcelable> items = CheckOutActivity.takeCachedItems(display.getIntent());
        if (items == null) {
            ToastUtils.showShort(R.string.cart_this_action_is_not_support);
            display.finish();
        } else {
            cartItems = toParcelableList(items);
            entryIds = collectEntryIds();
            autoSelectLogistics();
            loadAddresses();
        }
    }

    /**
     * Only CartEntry rows contribute IDs, so mall headers are skipped. An empty or null list gives
     * an empty array.
     */
    private JSONArray collectEntryIds() {
        JSONArray entryIds = new JSONArray();
        if (cartItems != null && cartItems.size() > 0) {
            for (int i = 0, cnt = cartItems.size(); i < cnt; i++) {
                Parcelable p = cartItems.get(i);
                if (p instanceof CartEntry) {
                    CartEntry entry = (CartEntry) p;
                    Timber.d("entry id = %s", entry.id);
                    entryIds.put(entry.id);
                }
            }
        }
        return entryIds;
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        // Dropping the sticky logistic event keeps a later registration from receiving a stale
        // selection.
        EventBus.getDefault().removeStickyEvent(LogisticSelectedEvent.class);
        super.onStop();
    }

    private void autoSelectLogistics() {
        // The coupon and logistic from the response are stored before refreshPrice, because
        // buildCalcPriceParams reads them. Failures are ignored, so no price appears until a
        // selection event triggers a recalculation.
        repository.getWrapped().autoSelect(entryIds.toString(), new MomosoApiCallback<AutoSelectResponse>(display) {

            @Override
            public void onSuccess(@NonNull AutoSelectResponse model, Response rawResponse) {
                if (isDestroyed()) return;
                display.applyAutoSelect(model);
                coupon = model.coupon;
                logistic = model.logistic;

                refreshPrice();
            }

            @Override
            public void onFailed(@NonNull AutoSelectResponse model, Response rawResponse) {

            }

            @Override
            public void onNetworkFailure(RetrofitError error) {

            }
        });
    }

    void onLogisticSelected(LogisticSelectedEvent event) {
        // The field is updated before the destroyed check, so the choice is kept even when the
        // view is gone; the coupon and address handlers do the same.
        logistic = event.logistic;
        if (isDestroyed()) return;

        display.applyLogistic(logistic);
        refreshPrice();
    }

    void onCouponSelected(CouponSelectedEvent event) {
        coupon = event.coupon;
        if (isDestroyed()) return;

        display.applyCoupon(coupon);
        refreshPrice();
    }

    void onAddressSelected(AddressSelectedEvent event) {
        address = event.address;
        if (isDestroyed()) return;

        display.applyAddress(address);
    }

    void refreshPrice() {
        String params = buildCalcPriceParams();
        // Params are null only when building the JSON threw; in that case no request is made.
        if (TextUtils.isEmpty(params)) return;

        repository.getWrapped().calculatePrice(params,
                new MomosoApiCallback<CalPriceResponse>(display) {

                    @Override
                    public void onSuccess(@NonNull CalPriceResponse model, Response rawResponse) {
                        if (isDestroyed() || model.price == null) return;
                        // The cash amount returned here feeds the next request's "cash" value and
                        // the order creation.
                        cashAmount = model.cashCanUse;
                        display.setSavingRatio(cashAmount);
                        totalPrice = model.price.finalPrice;
                        display.showPrice(model);
                        // The detail is built before attachMalls runs, because attachMalls removes
                        // entries from model.price.mallList, and buildPriceDetail lists every
                        // mall's shipping.
                        display.showDetail(buildPriceDetail(model));

                        if (!priceApplied) {
                            attachMalls(model.price);
                            display.updateItems(cartItems);
                            priceApplied = true;
                        }
                    }

                    @Override
                    public void onFailed(@NonNull CalPriceResponse model, Response rawResponse) {

                    }

                    @Override
                    public void onNetworkFailure(RetrofitError error) {

                    }
                });
    }

    /**
     * Builds the price breakdown popup from the response and the current coupon, cash flag and
     * cart rows.
     */
    private PopupDetail buildPriceDetail(CalPriceResponse model) {
        PopupDetail detail = new PopupDetail();

        CheckOutPrice price = model.price;
        Context context = display.getApplicationContext();

        // The discount sums the coupon value and, only when cash is in use, the truncated usable
        // cash. For example, a coupon worth 20 and cashCanUse of 5.7 give 25.
        int totalDiscount = 0;
        if (coupon != null) {
            totalDiscount += coupon.value;
            KeyValuePair pairCoupon = new KeyValuePair<>(coupon.description, (int) coupon.value);
            detail.discount.entries.add(pairCoupon);
        }
        if (model.cashCanUse > 0f && useCash) {
            totalDiscount += (int) model.cashCanUse;
            KeyValuePair pairCash = new KeyValuePair<>(context.getString(R.string.price_detail_dialog_discount_manmo_cash), (int) model.cashCanUse);
            detail.discount.entries.add(pairCash);
        }

        for (int i = 0, cnt = cartItems.size(); i < cnt; i++) {
            Parcelable p = cartItems.get(i);
            if (p instanceof CartEntry) {
                CartEntry entry = (CartEntry) p;
                // One line per cart entry, labelled with the title and "×quantity" and carrying
                // entry.amount.
                KeyValuePair pairCash = new KeyValuePair<>(entry.item.title + " ×" + entry.quantity, entry.amount);
                detail.itemPrice.entries.add(pairCash);
            }
        }

        detail.discount.label = context.getString(R.string.price_detail_dialog_discount);
        detail.discount.amount = totalDiscount;
        detail.itemPrice.label = context.getString(R.string.price_detail_dialog_item_price);
        detail.itemPrice.amount = price.amount;

        detail.usShipping.label = context.getString(R.string.price_detail_dialog_us_shipping);
        detail.usShipping.amount = price.usaShipping;
        detail.cnShipping.label = context.getString(R.string.price_detail_dialog_cn_shipping);

        List<CheckOutMall> mallPriceList = model.price.mallList;
        if (mallPriceList != null) {
            for (int i = 0, cnt = mallPriceList.size(); i < cnt; i++) {
                CheckOutMall mall = mallPriceList.get(i);
                String ruleDesc = "";
                if (!TextUtils.isEmpty(mall.ruleDesc)) {
                    // A mall "A" with rule "r" is labelled "A(r)"; with no rule it is just "A".
                    ruleDesc = "(" + mall.ruleDesc + ")";
                }
                KeyValuePair pairMall = new KeyValuePair<>(mall.mall + ruleDesc, mall.usShipping);
                detail.usShipping.entries.add(pairMall);
            }
        }

        if (model.price.isAllDirectShipping) {
            // When every mall ships directly, -1 is stored here instead of the China shipping
            // amount.
            detail.cnShipping.amount = -1;
        } else {
            detail.cnShipping.amount = model.price.chinaShipping;
        }
        detail.commission.label = context.getString(R.string.price_detail_dialog_commission);
        detail.commission.amount = price.commission;
        detail.commission.unit = context.getString(R.string.price_detail_dialog_commission_hint);
        detail.tax.label = context.getString(R.string.price_detail_dialog_tax);
        detail.tax.amount = price.tax;

        // The shipping tip text is set only when both the rule and weight descriptions are
        // present.
        if (!TextUtils.isEmpty(price.ruleDesc) && !TextUtils.isEmpty(price.weightDesc)) {
            detail.cnShipping.unit = context.getString(R.string.price_detail_dialog_shipping_tips_title) + "\n\n"
                    + price.weightDesc + "\n"
                    + context.getString(R.string.price_detail_dialog_rule_desc) + " " + price.ruleDesc;
        }

        return detail;
    }

    /**
     * Walks the cart rows, tracking the current mall name. When a header for a different mall
     * appears, it inserts the previous mall's price row just before that header. When the last row
     * is an entry, it appends the price row matched by that entry's item source. Tracing [M(A),
     * E1, M(B), E2]: at index 2 it inserts P(A), giving [M(A), E1, P(A), M(B), E2]; at index 4 it
     * appends P(B), found through E2's source.
     */
    private void attachMalls(CheckOutPrice price) {
        if (price != null && price.mallList != null) {
            List<CheckOutMall> mallList = price.mallList;
            String itemMall = null;
            for (int i = 0; i < cartItems.size(); i++) {
                Parcelable p = cartItems.get(i);
                if (p instanceof CartMall) {
                    CartMall mall = (CartMall) p;
                    if (TextUtils.isEmpty(itemMall)) {
                        itemMall = mall.mallName;
                    } else if (!TextUtils.equals(itemMall, mall.mallName)) {
                        CheckOutMall mallPrice = takeMallByName(mallList, itemMall);
                        if (mallPrice != null) {
                            cartItems.add(i, mallPrice);
                            // The insert shifted the header one place right, so the index steps
                            // past it; the loop's own increment then moves to the next row.
                            i++;
                        }
                        itemMall = mall.mallName;
                    }
                } else if (i == cartItems.size() - 1) {
                    if (p instanceof CartEntry) {
                        CartEntry entry = (CartEntry) p;
                        if (entry.item != null && !TextUtils.isEmpty(entry.item.source)) {
                            CheckOutMall mallPrice = takeMallByName(mallList, entry.item.source);
                            if (mallPrice != null) {
                                cartItems.add(mallPrice);
                            }
                        }
                    }
                }
            }
        }

        Timber.d(String.valueOf(cartItems));
    }

    private ArrayList<Parcelable> toParcelableList(SparseArray<Parcelable> array) {
        ArrayList<Parcelable> itemList = new ArrayList<>();
        for (int i = 0, cnt = array.size(); i < cnt; i++) {
            // valueAt walks the SparseArray in ascending key order, so the list keeps the keyed
            // order.
            itemList.add(array.valueAt(i));
        }

        return itemList;
    }

    private void loadAddresses() {
        addressRepo.getWrapped().getAddresses(new MomosoApiCallback<AddressResponse>(display) {

            @Override
            public void onSuccess(@NonNull AddressResponse model, Response rawResponse) {
                if (isDestroyed()) return;

                // Failures leave the address null, which later makes validateCheckout block the
                // order.
                address = pickDefaultAddress(model.addresses);
                display.showAddress(address);
            }

            @Override
            public void onFailed(@NonNull AddressResponse model, Response rawResponse) {

            }

            @Override
            public void onNetworkFailure(RetrofitError error) {

            }

        });
    }

    /**
     * Prefers the first address whose ID card is complete (both sides uploaded). Failing that, it takes the last address
     * with a card number. Failing that, it takes index 0, even if that entry or its card is null.
     * A null or empty list gives null.
     */
    private Address pickDefaultAddress(List<Address> addressList) {
        Address address = null;

        if (addressList != null && !addressList.isEmpty()) {
            int pos = -1;
            for (int i = 0, size = addressList.size(); i < size; i++) {
                Address a = addressList.get(i);
                if (a != null && a.receiverIdCard != null) {
                    if (a.receiverIdCard.isComplete()) {
                        address = a;
                        break;
                    } else if (!TextUtils.isEmpty(a.receiverIdCard.cardNo)) {
                        pos = i;
                    }
                }
            }

            if (address == null) {
                // For [no card, card number only, card number only] it picks index 2; for
                // [complete, ...] it picks index 0.
                address = addressList.get(pos == -1 ? 0 : pos);
            }
        }

        return address;
    }

    @Override
    protected void release() {

        super.release();
    }

    /**
     * Returns the first mall whose name equals the given name and removes it through the iterator,
     * so the same price row is never inserted twice. An empty name returns null without touching
     * the list.
     */
    private CheckOutMall takeMallByName(List<CheckOutMall> malls, String name) {
        if (!TextUtils.isEmpty(name)) {
            for (Iterator<CheckOutMall> it = malls.iterator(); it.hasNext(); ) {
                CheckOutMall mall = it.next();
                Timber.d(String.valueOf(mall));
                if (name.equals(mall.mall)) {
                    it.remove();
                    return mall;
                }
            }
        }

        return null;
    }

    /**
     * Serializes the current selections into the price request. "cash" is added only when cash is
     * in use and a positive usable amount is already known from an earlier response, so the first
     * request never carries it. With no logistic, ignore_cn_shipping is true and no provider is
     * sent. Any exception leaves params null.
     */
    private String buildCalcPriceParams() {
        JSONObject jsonObject = new JSONObject();
        String params = null;
        try {
            if (useCash && cashAmount > 0f) {
                jsonObject.put("cash", cashAmount);
            }
            if (coupon != null) {
                JSONArray arr = new JSONArray();
                arr.put(coupon.code);
                jsonObject.put("coupon_codes", arr);
            }
            if (logistic == null) {
                jsonObject.put("ignore_cn_shipping", true);
            } else {
                jsonObject.put("logistic_provider", logistic.name);
                jsonObject.put("ignore_cn_shipping", false);
            }

            jsonObject.put("entries", entryIds);
            params = jsonObject.toString();
        } catch (Throwable e) {
            // ignore
        }
        return params;
    }

    /**
     * A cash toggle recalculates immediately; the destroyed check happens inside refreshPrice's
     * callback.
     */
    public void onEvent(OnUseCashCheckedEvent event) {
        useCash = event.checked;
        refreshPrice();
    }

    /**
     * Checks the address before the logistic, so only the first missing one is reported.
     */
    private boolean validateCheckout() {
        if (address == null) {
            ToastUtils.showLongCentered(R.string.checkout_empty_address);
            return false;
        }

        if (logistic == null) {
            ToastUtils.showLongCentered(R.string.check_out_have_no_valid_selected_logistic_provider);
            return false;
        }

        return true;
    }

    void submitOrder() {
        if (validateCheckout()) {
            // A total of 0 shows a confirm dialog instead of creating an order. totalPrice also
            // stays 0 until the first price response arrives.
            if (totalPrice == 0) {
                showConfirmDialog();
            } else {
                final MomosoProgressDialog progressDialog = MomosoProgressDialog.createAndShow(display);
                ShoppingCart.getInstance().createSimpleOrder(entryIds, useCash, (int) cashAmount,
                        logistic.name, address.id, (coupon == null) ? null : coupon.code,
                        new MomosoApiCallback<OrderResp>(display) {

                            @Override
                            public void onSuccess(@NonNull OrderResp model, Response rawResponse) {
                                // The cart-changed event is posted before the destroyed check, so
                                // cart listeners hear about the new order even after the screen
                                // has gone.
                                EventBus.getDefault().post(new OnCartEntriesChangedEvent(0, null, false));
                                if (isDestroyed()) return;

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                                // The order is cached under a fixed key even when it is null;
                                // payment only starts for a non-null order, with its final price
                                // truncated to int.
                                TemporaryCrossActivityCache.put("com.dalderio.android.order.store.current", model.order);
                                if (model.order != null) {
                                    PayActionActivity.start(display, model.order.id, (int) model.order.finalPrice, PaymentType.WITHOUT_TAX);
                                }
                                ShoppingCart.getInstance().refresh();
                                display.finish();

                            }

                            @Override
                            public void onFailed(@NonNull OrderResp model, Response rawResponse) {

                                if (isDestroyed()) return;

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onNetworkFailure(RetrofitError error) {

                                if (isDestroyed()) return;

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
            }
        }
    }

    private void showConfirmDialog() {
        // The negative button has no listener and only closes the dialog; the positive button
        // calls onConfirmClick.
        new AlertDialog.Builder(display).setTitle(display.getString(R.string.confirm_receive_order)).setMessage(display.getString(R.string.you_have_the_order)).setNegativeButton(
                display.getString(R.string.cancel), null).setPositiveButton(display.getString(R.string.check_out_now), (dialog, which) -> onConfirmClick(dialog, which)).create().show();
    }

    private static void onConfirmClick(DialogInterface dialog, int which) {
        // Confirming only posts a cart-changed event; no order request is made here.
        EventBus.getDefault().post(new OnCartEntriesChangedEvent(0, null, false));
    }

    /**
     * Entry point for placing an order: a verified number goes straight to submitOrder, otherwise
     * the code dialog opens. Failures show the server message, or a fallback string when it is
     * empty.
     */
    public void checkPhoneBound() {
        userRepo.getWrapped().hasBindPhone(new MomosoApiCallback<BindPhoneStateResponse>(display) {
            @Override
            public void onSuccess(@NonNull BindPhoneStateResponse model, Response rawResponse) {
                if (isDestroyed())
                    return;
                if (model.mIsNumberVerified)
                    submitOrder();
                else
                    display.showCodeDialog();
            }

            @Override
            public void onFailed(@NonNull BindPhoneStateResponse model, Response rawResponse) {
                if (isDestroyed())
                    return;
                ToastUtils.showLong(!TextUtils.isEmpty(model.getMessage()) ? model.getMessage() : display.getString(R.string.cart_this_action_is_not_support));
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (isDestroyed())
                    return;
                ToastUtils.showLong(R.string.checkout_network_error);
            }
        });
    }

    public void submitBindPhoneCode(final String number, final String code) {
        userRepo.getWrapped().validateBindPhoneCode(code, number, new MomosoApiCallback<TokenResponse>() {
            @Override
            public void onSuccess(@NonNull TokenResponse model, Response rawResponse) {
                // The timer is cancelled before the destroyed check, so it stops even if the
                // screen has gone.
                if (resendTimer != null)
                    resendTimer.cancel();
                if (isDestroyed())
                    return;
                display.setSendCodeEnabled(true);
                bindToken = model.token;
                // Status 0 asks for a password, which then goes through bindPhoneWithToken; status
                // 1 merges without a password; status 2 offers a retry. Any other status does
                // nothing.
                switch (model.status) {
                    case 0:
                        display.showPasswordDialog();
                        break;
                    case 1:
                        mergeSocialAccount(code, bindToken, null);
                        break;
                    case 2:
                        display.showRetryDialog();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailed(@NonNull TokenResponse model, Response rawResponse) {
                if (isDestroyed())
                    return;
                ToastUtils.showLong(!TextUtils.isEmpty(model.getMessage()) ? model.getMessage() : display.getString(R.string.cart_this_action_is_not_support));
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (isDestroyed())
                    return;
                ToastUtils.showLong("网络异常或验证码错误");
            }
        });
    }

    final void mergeSocialAccount(final String number, String token, String password) {
        userRepo.getWrapped().mergeSocialOauth(number, token, password, new MomosoApiCallback<UserResponse>() {
            @Override
            public void onSuccess(@NonNull UserResponse model, Response rawResponse) {
                if (isDestroyed())
                    return;
                // On success the user info is fetched again before the dialog is shown with the
                // number passed in.
                AccountManager.getInstance().fetchUserInfo();
                display.showErrorDialog(number);
            }

            @Override
            public void onFailed(@NonNull UserResponse model, Response rawResponse) {
                if (isDestroyed())
                    return;
                ToastUtils.showLong(!TextUtils.isEmpty(model.getMessage()) ? model.getMessage() : display.getString(R.string.cart_this_action_is_not_support));
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (isDestroyed())
                    return;
                ToastUtils.showLong(R.string.checkout_network_error);
            }
        });
    }

    public void bindPhoneWithToken(String password, String number) {
        // An empty password returns silently; otherwise this merges using bindToken from the last
        // successful validation.
        if (isNotEmpty(password)) {
            mergeSocialAccount(number, bindToken, password);
        }
    }

    public void proceedToOrder() {
        display.dismissDialog();
        submitOrder();
    }

    public void openSettings(Context context) {
        display.dismissDialog();
        // The screen is finished before settings is started with the context that was passed in.
        display.finish();
        SettingsActivity.start(context);
    }

    public void sendBindPhoneCode(final String number) {
        if (isValidPhoneNumber(number)) {
            if (resendTimer != null)
                resendTimer.cancel();
            // The timer runs 60 s with 1 s ticks. The send button stays disabled until the timer
            // finishes or a code validates.
            resendTimer = new CheckOutPresenter$ResendCountDownTimer(this, 60000, 1000);
            resendTimer.start();
            display.setSendCodeEnabled(false);
            // The timer keeps running even if this request fails; only a toast reports the
            // failure.
            userRepo.getWrapped().getBindPhoneCode(number, new MomosoApiCallback<PhoneStatusResponse>() {
                @Override
                public void onSuccess(@NonNull PhoneStatusResponse model, Response rawResponse) {
                }

                @Override
                public void onFailed(@NonNull PhoneStatusResponse model, Response rawResponse) {
                    if (isDestroyed())
                        return;
                    ToastUtils.showLong(!TextUtils.isEmpty(model.getMessage()) ? model.getMessage() : display.getString(R.string.cart_this_action_is_not_support));
                }

                @Override
                public void onNetworkFailure(RetrofitError error) {
                    if (isDestroyed())
                        return;
                    ToastUtils.showLong(R.string.checkout_network_error);
                }
            });
        }
    }

    private boolean isValidPhoneNumber(String phone) {
        // Only length is checked: a 10-character string is rejected with a short toast, while any
        // 11 characters pass.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11)
            return true;
        ToastUtils.showShort("电话号码长度不正确");
        return false;
    }

    private boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }
}
