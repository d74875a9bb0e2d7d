/*
 * Runs the checkout screen: it lists the carted malls, entries and per-mall prices, shows the
 * address, logistics, coupon and cash choices, and places and pays the order. Startup is a chain
 * of requests: loadCartItems collects entry ids from the intent and asks for logistics providers,
 * then requestCartPrice builds the rows, after which the adapter is set, the address list is
 * loaded and the price summary is bound. Later changes to logistics, coupon or cash send a new
 * price request through submitRequest, and every price answer passes through onPriceAnswered.
 * Requests are tagged with the activity and cancelled in onStop; confirmCheckout leads through
 * placeOrder to startPayment.
 */
package com.dalderio.android.activity;

import com.dalderio.android.order.OrdersPagerActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyProcessor;
import android.support.volley.VolleyRequest;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.AddressAPI;
import com.dalderio.android.api.CartAPI;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.fragment.address.AddressManagementFragment;
import com.dalderio.android.helper.AlipayHelper;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.CouponMetadata;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.WechatHelper;
import com.dalderio.android.metadata.Address;
import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.payment.WeChatPaymentAction;
import com.dalderio.android.metadata.cart.CartListItem;
import com.dalderio.android.metadata.cart.Entry;
import com.dalderio.android.metadata.cart.Mall;
import com.dalderio.android.metadata.cart.PriceDetail;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class CheckoutActivity extends MomosoActivity {

    // bound by CheckoutActivity$$ViewInjector
    Toolbar toolbar;
    ListView listView;
    TextView priceSummary;
    TextView totalPrice;
    TextView checkoutButton;
    GridLayout bottomBar;

    /**
     * Adapter rows in display order, assigned a new list by each requestCartPrice answer; the
     * adapter is handed this list directly.
     */
    List<CartListItem> items;
    CheckoutActivity$CheckoutAdapter adapter;
    Address address;
    /**
     * The chosen offer, null until an offer is picked or the cash switch is toggled; its cash
     * field carries the cash to spend in placeOrder and in price requests.
     */
    CouponMetadata coupon;
    /**
     * Header and footer holders, created in addHeaderAndFooter during onCreate and read by every
     * bind method afterwards.
     */
    private CheckoutActivity$HeaderViewHolder headerHolder;
    private CheckoutActivity$FooterViewHolder footerHolder;
    /**
     * Receives Alipay results and finishes this activity; it is read only by startPayment.
     */
    private CheckoutActivity$AlipayHandler mAlipayHandler;
    /**
     * Medium animation duration from the platform config, used for the address fades in
     * bindAddress.
     */
    private int animTime;
    /**
     * cn_shipping of a provider picked automatically at startup; it stays zero otherwise, and zero
     * makes the summary grey out the free-shipping text.
     */
    int shipping;
    /**
     * Ids of every carted entry, built by loadCartItems and sent with the price, logistics, offer
     * and order requests.
     */
    JSONArray entries;
    /**
     * Name of the chosen logistics provider; while it is empty or null, confirmCheckout refuses to
     * go on.
     */
    String logisticsName;
    /**
     * Cash to spend: set by the switch, then overwritten by the cash value of each bound price
     * answer.
     */
    int cash = 0;
    /**
     * Spendable cash from the last price answer; copied into coupon.cash whenever the switch is
     * on.
     */
    int cashCanUse;
    /**
     * Payment-option dialog, kept in a field so optionClickListener can dismiss it before placing
     * the order.
     */
    AlertDialog dialog;

    /**
     * Shared by all payment options; the clicked view's id later chooses the payment method in
     * startPayment.
     */
    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dialog.dismiss();
            placeOrder(view);
        }
    };
    /**
     * final price from the last bound price answer; zero makes confirmCheckout skip the payment
     * choice.
     */
    private int finalPrice;

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_pager);
        // Injection must come before setupToolbar and addHeaderAndFooter, which read toolbar and
        // listView.
        ButterKnife.inject(this);
        setupToolbar();
        // This also starts the request chain through loadCartItems, so the holders exist before
        // any answer can bind them.
        addHeaderAndFooter();
        animTime = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        // Created in onCreate, before any order can be placed, since startPayment passes it to the
        // Alipay request.
        mAlipayHandler = new CheckoutActivity$AlipayHandler(this);
    }

    final void addBottomSpacer() {
        // Posted so the bottom bar has been laid out and getHeight returns its real size; the
        // spacer is twice that, for example 112 pixels under a 56-pixel bar, giving the list extra
        // scroll room below its footer.
        bottomBar.post(new Runnable() {
            @Override
            public void run() {
                View spacer = new View(CheckoutActivity.this);
                spacer.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, bottomBar.getHeight() * 2));
                spacer.setBackgroundResource(ViewHelper.getResourceId(CheckoutActivity.this,
                        android.R.attr.listDivider));
                // Added as a non-selectable footer with no data, after the footer from
                // addHeaderAndFooter.
                listView.addFooterView(spacer, null, false);
                listView.setFooterDividersEnabled(true);
            }
        });
    }

    private void addHeaderAndFooter() {
        // Inflated with listView as parent but not attached, so the root keeps layout params
        // suited to the list.
        View header = getLayoutInflater().inflate(R.layout.header_checkout,
                listView, false);
        headerHolder = new CheckoutActivity$HeaderViewHolder(this, header);
        View footer = getLayoutInflater().inflate(R.layout.footer_checkout,
                listView, false);
        footerHolder = new CheckoutActivity$FooterViewHolder(this, footer);
        // Header and footer are added before any adapter is set, which older ListView
        // implementations require.
        listView.addHeaderView(header);
        listView.addFooterView(footer);
        loadCartItems();
    }

    final void requestCartPrice() {
        // Prices are asked for with the current logisticsName, which is still unset at startup
        // unless exactly one provider came back.
        VolleyAPI api = CartAPI.calculatePrice(false, false, 0, null, null,
                logisticsName, entries);
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(this, api, new VolleyProcessor() {
            @Override
            public void asyncProcess(Context context, Object response) throws JSONException {
                parsePrices(context, (JSONObject) response);
            }
            public void parsePrices(Context context, JSONObject result) throws JSONException {
                Timber.v(result.toString(2));
                // items is rebuilt from scratch: for each mall in intent order, the mall row, its
                // entries, then its price row if the answer has a mall of the same name; for
                // example malls A with two entries and B with one give A, a1, a2, A price, B, b1,
                // B price.
                items = new ArrayList<>();
                JSONObject price_detail = result.optJSONObject("price");
                if (price_detail != null) {
                    JSONArray malls = price_detail.optJSONArray("malls");
                    if (malls != null ) {
                        ArrayList<Mall> publicCartMalls = getIntent()
                                .getParcelableArrayListExtra("CheckoutActivity");
                        for (int i = 0; i < publicCartMalls.size(); i++) {
                            Mall mall = publicCartMalls.get(i);
                            items.add(mall);
                            for (int j = 0; j < mall.itemGroup.entries.size(); j++) {
                                items.add(mall.itemGroup.entries.get(j));
                            }
                            // Matching is by mall name and stops at the first hit; a mall with no
                            // match gets no price row.
                            for (int j = 0; j < malls.length(); j++) {
                                JSONObject mall_detail = malls.optJSONObject(j);
                                if (mall.name.equals(mall_detail.optString("mall"))) {
                                    PriceDetail priceItem = new PriceDetail();
                                    priceItem.commission = mall_detail.optInt("commission");
                                    priceItem.usShipping = mall_detail.optInt("us_shipping");
                                    priceItem.tax = mall_detail.optInt("tax");
                                    items.add(priceItem);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A new adapter is built for each answer rather than updating the old one.
                adapter = new CheckoutActivity$CheckoutAdapter(CheckoutActivity.this, items);
                listView.setAdapter(adapter);
                // The agreement text, the address load and the price binding all use the holders
                // made in onCreate; the spacer is added last so it sits below the footer.
                setupAgreement();
                loadAddresses();
                onPriceAnswered(response);
                addBottomSpacer();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure adapter stays null, which is what onRestart checks before running the
                // startup chain again.
                VolleyHelper.errorToast(CheckoutActivity.this, error);
            }
        })).setTag(this);
    }

    final void setupAgreement() {
        // Each of the three link phrases is coloured and made clickable at its first occurrence
        // inside order_agreement.
        final String all = getString(R.string.order_agreement);
        final String privacy = getString(R.string.privacy_policy);
        final String exchange = getString(R.string.exchange_policy);
        final String disclaimer = getString(R.string.ref_hint);
        final SpannableString span = new SpannableString(all);
        setLinkSpan(all, privacy, span);
        setLinkSpan(all, disclaimer, span);
        setLinkSpan(all, exchange, span);
        footerHolder.agreementText.setText(span);
        // LinkMovementMethod lets the ClickableSpans in the text receive taps.
        footerHolder.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setLinkSpan(final String all, final String key, SpannableString span) {
        // Only the first occurrence of key is styled; both spans cover key.length() characters
        // from there.
        int start = all.indexOf(key);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_default)),
                start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String link;
                // The page is chosen by comparing key with the string resources again, so any key
                // other than the privacy or exchange text opens the disclaimer page.
                if (key.equals(getString(R.string.privacy_policy))) {
                    link = "http://m.shop.example/#privacy";
                } else if (key.equals(getString(R.string.exchange_policy))) {
                    link = "http://m.shop.example/#exchange_instruction";
                } else {
                    link = "http://m.shop.example/#disclaimer";
                }
                startActivity(new Intent(CheckoutActivity.this, MobileWebActivity.class)
                        .putExtra("link", link));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default underline so the link is marked only by its colour.
                ds.setUnderlineText(false);
            }
        }, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void placeOrder(final View view) {
        // Coupons and red packets send their code; a discount or no offer sends none.
        String code = coupon != null && (coupon.type == 1 || coupon.type == 4) ? coupon.code : null;
        // coupon.cash is sent as the cash amount, zero when no coupon object exists; address is
        // read without a null check, which confirmCheckout makes first.
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(this,
                CartAPI.checkoutEntries(address.id, entries, coupon == null ? 0 : coupon.cash, false, false,
                        code, logisticsName), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        // An error carried in a successful answer is shown as a toast, and no
                        // payment starts.
                        if (CommonHelper.hasError(result)) {
                            Toast.makeText(CheckoutActivity.this, CommonHelper.getErrorMessage(result),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // view is the tapped payment option, or from the zero-price dialog a
                            // fresh view with no id, which reaches the default case of
                            // startPayment.
                            startPayment(view.getId(), result);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyHelper.errorToast(CheckoutActivity.this, error);
                    }
                })).setTag(this);
    }

    private void startPayment(int buttonId, JSONObject result) {
        // The order id from the checkout answer identifies the order on every payment path.
        JSONObject order = result.optJSONObject("order");
        String id = order.optString("id");
        switch (buttonId) {
            case R.id.payment_option_wechat:
                // WeChat payment is started with an empty extras map.
                new WeChatPaymentAction(this).pay(PaymentType.WITHOUT_TAX, id, new HashMap<String, String>());
                break;
            case R.id.payment_option_alipay:
                // The result arrives as a message to mAlipayHandler, which opens the orders screen
                // and finishes this activity.
                AlipayHelper.requestOrder(id, false, this, mAlipayHandler);
                break;
            case R.id.payment_option_omise:
                // A web payment page opened for request code 4; onActivityResult sends the user on
                // to the orders screen when it returns.
                startActivityForResult(new Intent(this, MobileWebActivity.class)
                        .putExtra("link", "https://m.shop.example/#lianlian/" + id
                                + "/order"), 4);
                break;
            default:
                // Reached by the zero-price path, whose view has no id: the order counts as paid
                // without any payment step.
                startActivity(new Intent(this, OrdersPagerActivity.class).putExtra("type", "zero_paid"));
                CommonHelper.onOrderPaid(this);
                finish();
        }
    }

    void confirmCheckout() {
        // The address is checked before logistics, so a user missing both sees only the address
        // toast.
        if (address == null) {
            Toast.makeText(CheckoutActivity.this, R.string.fill_address_info, Toast.LENGTH_SHORT)
                    .show();
            return ;
        }

        if (TextUtils.isEmpty(logisticsName)) {
            Toast.makeText(this, getString(R.string.choose_logistic), Toast.LENGTH_SHORT).show();
            return ;
        }

        // Zero means there is nothing to pay, so a yes/no confirmation replaces the payment sheet.
        if (finalPrice == 0) {
            // Alert
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.go_to_checkout))
                    .setMessage(getString(R.string.ask_for_checkout))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // A new View has no id, which sends startPayment to its default,
                            // zero-paid branch.
                            placeOrder(new View(CheckoutActivity.this));
                        }
                    })
                    .create();
            // This dialog is a local rather than the field, and AlertDialog closes itself when one
            // of its buttons is pressed.
            dialog.show();
        } else {
            View paymentForm = getLayoutInflater()
                    .inflate(R.layout.layout_order_payment_option_sheet, null, false);
            paymentForm.findViewById(R.id.payment_option_wechat)
                    .setOnClickListener(optionClickListener);
            paymentForm.findViewById(R.id.payment_option_alipay)
                    .setOnClickListener(optionClickListener);
            paymentForm.findViewById(R.id.payment_option_omise)
                    .setOnClickListener(optionClickListener);
            // The partner option is hidden, so only the three options given listeners above can
            // reach optionClickListener.
            paymentForm.findViewById(R.id.payment_option_partner).setVisibility(View.GONE);

            // Stored in the field so optionClickListener can dismiss it; its one button only
            // closes the sheet.
            dialog = new AlertDialog.Builder(this)
                    .setView(paymentForm)
                    .setPositiveButton(android.R.string.no, null)
                    .create();
            dialog.show();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_ab_back_white);
    }

    @Override
    protected void onStop() {
        // Cancelling by tag drops every pending request of this screen, including a startup chain
        // still in flight.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        Picasso.with(this).cancelTag(this);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the startup chain if onStop cancelled it before the prices came back.
        if (adapter == null) {
            loadCartItems();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 address picker, 2 logistics picker, 3 offer picker, 4 web payment page.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    address = (Address) data.getParcelableExtra("parcelable");
                    bindAddress();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK && data != null) {
                    logisticsName = data.getStringExtra("logistics_name");
                    Log.wtf("CheckoutActivity", "logistic: " + logisticsName);
                    showLogistics(data.getStringExtra("logistics_display_name"),
                            data.getIntExtra("cn_shipping", 0));
                    // A new logistics choice triggers a new price request with the current coupon,
                    // which may be null.
                    submitRequest(CouponMetadata.buildRequest(coupon, logisticsName, entries));
                }
                break;
            case 3:
                if (resultCode == RESULT_OK && data != null) {
                    coupon = (CouponMetadata) data.getParcelableExtra("parcelable");
                    // The new coupon replaces the old one, so its cash is set again from the
                    // switch; with cashCanUse 500 and the switch on, it carries 500.
                    if (footerHolder.cashSwitch.isChecked()) {
                        coupon.cash = cashCanUse;
                    } else {
                        coupon.cash = 0;
                    }
                    submitRequest(CouponMetadata.buildRequest(coupon, logisticsName, entries));
                }
                break;
            case 4:
                // Code 4 always ends checkout, and RESULT_OK is returned to this activity's caller
                // whatever the result.
                setResult(RESULT_OK);
                Intent next = new Intent(this, OrdersPagerActivity.class);
                // No data or a cancel means the payment did not complete, so the orders screen
                // gets the CheckoutActivity type marker instead of an order id.
                if (data == null || resultCode == RESULT_CANCELED) {
                    next.putExtra("type", "CheckoutActivity");
                } else {
                    next.setAction("action_show_hongba");
                    String id = data.getStringExtra("order_id");
                    // Without an order id the intent keeps its action but gets no id or flags, and
                    // the order is not reported paid.
                    if (null != id) {
                        next.putExtra("id", id);
                        next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        CommonHelper.onOrderPaid(this);
                    }
                }
                startActivity(next);
                finish();
                break;
        }
    }

    private void showLogistics(String displayName, int cnShipping) {
        // Fills the logistics row, reveals its price and switches the text to the theme colour.
        headerHolder.logisticText.setText(displayName);
        headerHolder.logisticPrice.setText(getString(R.string.default_price, cnShipping));
        headerHolder.logisticPrice.setVisibility(View.VISIBLE);
        headerHolder.logisticText.setTextColor(getResources().getColor(R.color.theme_primary));
    }

    final void bindAddress() {
        // Nothing changes when address is null, so the hint stays in place.
        if (address != null) {
            // hintHolder is hidden at once and also faded to alpha 0, while addressHolder is made
            // visible and faded to alpha 1.
            headerHolder.hintHolder.setVisibility(View.INVISIBLE);
            headerHolder.addressHolder.setVisibility(View.VISIBLE);
            headerHolder.addressLine1.setText(address.receiver + "  " + address.mobile);
            // Only the masked ID number is displayed.
            headerHolder.addressLine2.setText(CommonHelper.maskIdCard(address.idNumber));
            headerHolder.addressLine3.setText(address.province + address.city + address.district);
            headerHolder.detailAddress.setText(getString(R.string.detail_address, address.street, address.zipCode));
            AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            headerHolder.hintHolder.animate()
                    .alpha(0f)
                    .setDuration(animTime)
                    .setInterpolator(interpolator)
                    .start();
            headerHolder.addressHolder.animate()
                    .alpha(1f)
                    .setDuration(animTime)
                    .setInterpolator(interpolator)
                    .start();
            // Both card photos must be present for the received state; missing either one shows
            // the add-ID prompt in grey.
            if (TextUtils.isEmpty(address.idCardFront) || TextUtils.isEmpty(address.idCardBack)) {
                headerHolder.idPhotoHint.setTextColor(Color.rgb(165, 165, 165));
                headerHolder.idPhotoHint.setText(R.string.add_id_card);
                headerHolder.idPhotoHint.setBackgroundResource(R.drawable.ic_balloon_id_card);
            } else {
                headerHolder.idPhotoHint.setText(getString(R.string.id_card_received));
                headerHolder.idPhotoHint.setTextColor(Color.WHITE);
                headerHolder.idPhotoHint.setBackgroundResource(R.drawable.ic_red_balloon);
            }
        }
    }

    private void submitRequest(VolleyAPI api) {
        // Sends a new price request after a logistics, coupon or cash change; unlike
        // requestCartPrice it leaves the rows alone and rebinds only the summary and footer
        // through onPriceAnswered.
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(this, api, new VolleyProcessor() {
            @Override
            public void asyncProcess(Context context, Object response) throws JSONException {
                // The processor only logs the answer; binding happens in onResponse.
                logResponse(context, (JSONObject) response);
            }

            public void logResponse(Context ctx, JSONObject coupon) throws JSONException {
                Log.wtf("CheckoutActivity", coupon.toString(2));
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                onPriceAnswered(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyHelper.errorToast(CheckoutActivity.this, error);
            }
        })).setTag(this);
    }

    final void loadAddresses() {
        // No error listener is given, so a failed address load leaves address as it was and the
        // header unchanged.
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(this, AddressAPI.addressList(),
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                if (!CommonHelper.hasError(result)) {
                    JSONArray items = result.optJSONArray("addresses");
                    if (items != null) {
                        try {
                            // The search result, even null, replaces the current address; only a
                            // non-null one may prompt for ID photos and is bound into the header.
                            address = findIdCardAddress(items);
                            if (address != null) {
                                showIdCardDialog();
                                bindAddress();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, null)).setTag(this);
    }

    private Address findIdCardAddress(JSONArray items) throws JSONException {
        // Returns the first address with both card photos; failing that, the last one with any
        // ID-card record; failing that, null. For example, front-only cards at index 0 and 2 give
        // index 2.
        int size = items.length();
        int firstIdCardIndex = -1;
        for (int i = 0; i < size; i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.has("receiver_id_card")) {
                JSONObject card = item.getJSONObject("receiver_id_card");
                if (card.has("card_front") && card.has("card_back")) {
                    return Address.fromJson(item);
                } else {
                    firstIdCardIndex = i;
                }
            }
        }
        return -1 != firstIdCardIndex ? Address.fromJson(items.getJSONObject(firstIdCardIndex)) : null;
    }

    /**
     * Shows the ID-photo prompt at most once while the preference is kept: only if no card front
     * and no card info exist, and the flag is written as soon as the dialog is shown, whichever
     * button is pressed.
     */
    final void showIdCardDialog() {
        if (!DaldeRio.getInstance().getPreferences().getBoolean("is_id_card_shown", false) &&
                address != null && address.idCardFront == null && address.idCardInfo == null) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.id_card_del_hint_title)
                    .setMessage(R.string.id_card_del_hint)
                    .setPositiveButton(R.string.just_right_now, (dialog, which) -> openAddressEdit(dialog, which))
                    .setNegativeButton(R.string.pending_for_now, (dialog, which) -> dismissDialog(dialog, which))
                    .show();
            // commit writes the flag synchronously on the calling thread.
            DaldeRio.getInstance().getPreferences().edit().putBoolean("is_id_card_shown", true).commit();
        }
    }

    final void openAddressEdit(DialogInterface dialog, int which) {
        // Opens the address manager in Edit mode without asking for a result, so nothing comes
        // back to onActivityResult.
        startActivity(AddressManagementFragment.newIntent(CheckoutActivity.this,
                AddressManagementFragment.ViewMode.Edit));
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void loadCartItems() {
        // The malls come from the launching intent under the key "CheckoutActivity";
        // requestCartPrice reads the same extra to build the rows.
        ArrayList<Mall> publicCartMalls = getIntent().getParcelableArrayListExtra("CheckoutActivity");
        // entries starts empty each time, so a rerun from onRestart does not duplicate ids.
        entries = new JSONArray();
        for (int i = 0; i < publicCartMalls.size(); i++) {
            Mall mall = publicCartMalls.get(i);
            for (int j = 0; j < mall.itemGroup.entries.size(); j++) {
                Entry entry = mall.itemGroup.entries.get(j);
                entries.put(entry.id);
            }
        }
        // The request body is a JSON object wrapping the entries array, for example
        // {"entries":[12,15]} for entry ids 12 and 15.
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(this,
                CartAPI.logisticProviderPrices(String.format("{\"entries\":%s}",
                        String.valueOf(entries))), null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (!CommonHelper.hasError(jsonObject)) {
                    try {
                        JSONObject logi = jsonObject.optJSONObject("logistics");
                        JSONArray providers = logi.optJSONArray("providers");
                        // A provider is chosen automatically only when exactly one comes back;
                        // with several, logisticsName stays unset and the user must pick one
                        // before confirmCheckout goes on.
                        if (providers.length() == 1) {
                            JSONObject provider = providers.optJSONObject(0);
                            logisticsName = provider.optString("name");
                            showLogistics(
                                    provider.optString("display_name"),
                                    provider.optInt("cn_shipping"));
                            shipping = provider.optInt("cn_shipping");
                        }
                    } catch (Exception e) {
                    }
                }
                // Prices are requested whether or not the providers could be read, and also from
                // the error listener, so a failed logistics request never stops the price request.
                requestCartPrice();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestCartPrice();
            }
        })).setTag(this);
    }

    /** A price answer: its error as a toast, or else its price bound. */
    private void onPriceAnswered(JSONObject response) {
        if (CommonHelper.hasError(response)) {
            Toast.makeText(CheckoutActivity.this,
                    CommonHelper.getErrorMessage(response),
                    Toast.LENGTH_SHORT).show();
        } else {
            bindPriceDetail(response);
        }
    }

    private void bindPriceDetail(JSONObject jsonObject) {
        // cash_can_use sets the amount copied into coupon.cash while the switch is on.
        cashCanUse = jsonObject.optInt("cash_can_use");
        footerHolder.cashText.setText(getString(R.string.cash_can_use, cashCanUse));
        // The listener is replaced on every price answer; a toggle creates a coupon if none
        // exists, sets its cash and sends a new price request, whose answer comes back here.
        footerHolder.cashSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cash = cashCanUse;
                } else {
                    cash = 0;
                }
                if (coupon == null) coupon = new CouponMetadata();
                coupon.cash = cash;
                VolleyAPI api = CouponMetadata.buildRequest(coupon, logisticsName, entries);
                submitRequest(api);
            }
        });

        JSONObject priceDetail = jsonObject.optJSONObject("price");
        // cash is overwritten by the answer's price.cash, so the value set by the switch lasts
        // only until the answer arrives.
        cash = priceDetail.optInt("cash");
        int coin = priceDetail.optInt("coin");
        finalPrice = priceDetail.optInt("final");
        String summary = getString(R.string.money_price, finalPrice);
        SpannableString span = new SpannableString(summary);
        // The larger size starts at character 3, so the first three characters of money_price keep
        // the normal size.
        span.setSpan(new RelativeSizeSpan(1.3f), 3, summary.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalPrice.setText(span);

        JSONObject couponDetail = priceDetail.optJSONObject("coupon");
        int saving;
        // An empty coupon object adds nothing to the saving; otherwise its saving joins coin and
        // cash, for example coin 5, cash 10 and coupon saving 20 give 35.
        if (couponDetail.toString().equals("{}")) {
            saving = coin + cash;
        } else {
            saving = coin + cash + couponDetail.optInt("saving");
        }
        String readData =
                getString(R.string.price_detail,
                        getString(R.string.default_price, priceDetail.optInt("amount")),
                        getString(R.string.default_price, priceDetail.optInt("commission")),
                        getString(R.string.default_price, priceDetail.optInt("us_shipping")),
                        getString(R.string.default_price, priceDetail.optInt("cn_shipping")),
                        getString(R.string.default_price, priceDetail.optInt("tax")),
                        getString(R.string.default_price, saving));

        // With zero saving, the text is cut off from its last '-' onward, so the saving figure,
        // the last formatted argument, is not shown.
        if ((saving == 0)) {
            readData = readData.substring(0, readData.lastIndexOf("-"));
        }
        // shipping is set only on the single-provider startup path, so zero covers both free
        // shipping and no automatic choice; in both cases the free_shipping text is greyed.
        if (shipping == 0) {
            SpannableString span2 = new SpannableString(readData);
            final String free_shipping = getString(R.string.free_shipping);
            int start = readData.indexOf(free_shipping);
            int end = start + free_shipping.length();
            span2.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.darker_gray)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSummary.setText(span2);
        } else {
            priceSummary.setText(readData);
        }
        // Types 1, 3 and 4 set the label and icon and show the amount line; any other type resets
        // the row and returns early.
        if (coupon != null) {
            switch (coupon.type) {
                case 1:
                    footerHolder.couponText.setText(
                            getString(R.string.coupon_summary, getString(R.string.use_coupon)));
                    footerHolder.couponIcon.setImageResource(R.drawable.ic_coupon_blue);
                    break;
                case 3:
                    footerHolder.couponText.setText(
                            getString(R.string.coupon_summary, getString(R.string.use_discount)));
                    footerHolder.couponIcon.setImageResource(R.drawable.ic_discount_blue);
                    break;
                case 4:
                    footerHolder.couponText.setText(
                            getString(R.string.coupon_summary, getString(R.string.wechat_red_packet)));
                    footerHolder.couponIcon.setImageResource(R.drawable.ic_checkout_hongbao);
                    break;
                default:
                    footerHolder.couponText.setText(getString(R.string.no_coupon));
                    footerHolder.couponIcon.setImageResource(R.drawable.ic_offer_small);
                    footerHolder.couponPrice.setVisibility(View.GONE);
                    return;
            }
            footerHolder.couponText.setTextColor(getResources().getColor(R.color.theme_primary));
            footerHolder.couponPrice.setVisibility(View.VISIBLE);
            // The amount shown leaves cash out of the saving; for example saving 35 with cash 10
            // shows 25.
            footerHolder.couponPrice.setText(
                    getString(R.string.use_cash, saving - cash));
        }
    }
}
