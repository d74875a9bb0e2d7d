/*
 * Shows the order confirmation screen for cart entries passed in as a JSON array string. The user
 * picks an address, coupon and logistics option, can preview the price, and places the order
 * before payment goes to WeChat or Alipay. onViewCreated parses the JSON on a background thread
 * and posts the list to mHandler, which attaches the header, a spacer footer and the CartAdapter.
 * Picker results return through onActivityResult into mAddress and mCouponMetadata, which
 * getCouponAPI, up and onClick read to build CartAPI requests. Both popups dim the screen by
 * raising mFrameLayout's foreground alpha and restore it on dismiss.
 */
package com.dalderio.android.fragment.cart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.Result;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.activity.LoginActivity;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.order.OrdersPagerActivity;
import com.dalderio.android.adapter.CartAdapter;
import com.dalderio.android.api.CartAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.fragment.address.AddressManagementFragment;
import com.dalderio.android.helper.AlipayHelper;
import com.dalderio.android.helper.AlipayHelper$AlipayResult;
import com.dalderio.android.helper.AnalyticsProxy;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.CouponMetadata;
import com.dalderio.android.helper.RefreshHelper;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.WechatHelper;
import com.dalderio.android.metadata.Address;
import com.dalderio.android.widget.HorizontalThreeLineText;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.payment.WeChatPaymentAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderFragment extends MomosoFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        AdapterView.OnItemClickListener {

    public static final String TAG = SubmitOrderFragment.class.getSimpleName();

    /**
     * These request codes are how onActivityResult tells the address, coupon and logistics pickers
     * apart, so they must stay distinct.
     */
    public static final int REQUEST_ADDRESS_CODE = 2;  // activity result request code
    public static final int REQUEST_COUPON_CODE = 3;
    public static final int REQUEST_LOGISTICS_CODE = 4; // logistics 
    /**
     * This is the what-code for the parsed cart list. It shares a switch with
     * AlipayHelper.MSG_ALIPAY_RESULT, so the two values must differ.
     */
    public static final int PARSE_JSON = 0xd;
    /**
     * The argument key for the saving amount must match the literal "saving" that newInstance
     * writes.
     */
    public static final String SAVING = "saving";

    @InjectView(R.id.refresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(android.R.id.list) ListView mListView;
    @InjectView(R.id.price) TextView mPrice;
    @InjectView(R.id.up_side_down) ImageView mUpSideDown;
    @InjectView(R.id.go_to_pay) TextView mGotoPay;

    @InjectView(R.id.container) FrameLayout mFrameLayout;

    /**
     * This is the total from the arguments, and it seeds the price label until a coupon response
     * replaces it.
     */
    private int mTotalPrice;
    private int mShippingFee;
    private int mSavingMoney;
    /**
     * The JSON array of cart entries; each element becomes one adapter row.
     */
    private String mJsonString;

    /**
     * The header is inflated in onCreateView but only attached to the list once parsing finishes.
     * onActivityResult writes the address and logistics text into it.
     */
    View mHeader;
    View mSelectContactsAddress;
    /**
     * This is the list handed to CartAdapter. A successful checkout clears it in place and then
     * notifies the adapter.
     */
    private List<JSONObject> mJsonObjects;
    /**
     * Null until the address picker returns one. Coupon selection, the payment chooser and
     * checkout all refuse to proceed while it is null.
     */
    private Address mAddress;
    /**
     * Null unless a coupon was picked. Its type selects the CartAPI arguments, and its saving is
     * filled in from the coupon price response.
     */
    private CouponMetadata mCouponMetadata;

    private CartAdapter mAdapter;
    private IWXAPI mWechatAPI;


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. That
     * lets results from the parser thread and from AlipayHelper touch views safely here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case PARSE_JSON: { // handle inflate footer and set adapter
                    mJsonObjects = (List<JSONObject>) msg.obj;

                    // The header is added before setAdapter, which older ListView versions require
                    // for header views to appear.
                    mListView.addHeaderView(mHeader);

                    // An empty 120dp spacer is added under the last row; at density 2.0 it is 240
                    // pixels tall. Being clickable, it takes taps on that blank area itself.
                    View footer = new View(getActivity());
                    footer.setLayoutParams(new AbsListView.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT,
                             (int) (120.0f * getResources().getDisplayMetrics().density)));
                    footer.setClickable(true);
                    mListView.setFooterDividersEnabled(false);
                    mListView.addFooterView(footer);

                    // mAdapter exists only after this message runs. The logistics, coupon,
                    // price-preview and checkout paths all call mAdapter.getCheckedIds and depend
                    // on it.
                    mAdapter = new CartAdapter(getActivity(), mJsonObjects, false);
                    mListView.setAdapter(mAdapter);

                    break;

                }

                // Alipay result, posted through this handler by AlipayHelper.requestOrder. The orders
                // screen always opens and this activity finishes, whatever the status.
                case AlipayHelper.MSG_ALIPAY_RESULT: {
                    Intent intent = new Intent(getActivity(), OrdersPagerActivity.class);

                    try {
                        AlipayHelper$AlipayResult res = (AlipayHelper$AlipayResult) msg.obj;
                        // Only the status string 9000 adds the action and the order id. Any other
                        // status sends the type extra instead. A failure before the check opens
                        // the orders screen with no extras.
                        Result Result = new Result(res.payResult);
                        String resultStatus = Result.resultStatus;
                        if (TextUtils.equals(resultStatus, "9000")) {
                            intent.setAction("action_show_hongba") .putExtra("id", res.orderId);
                        } else {
                            intent.putExtra("type", TAG);
                        }

                    } catch (Exception e) {
                        // A malformed result is logged here and still falls through to open the
                        // orders screen and finish.
                        Crashlytics.logException(e);
                    }

                    startActivity(intent);
                    getActivity().finish();

                    break;
                }

            }

        }
    };


    /**
     * The values are packed into arguments so they survive fragment recreation, and onCreate reads
     * them back. data must be a JSON array string for the list to load.
     */
    public static SubmitOrderFragment newInstance(int totalPrice, int shipping, int saving, String data) {
        Bundle args = new Bundle();
        args.putInt("price", totalPrice);
        args.putInt("shipping", shipping);
        args.putInt("saving", saving);
        args.putString("data", data);
        SubmitOrderFragment fragment = new SubmitOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This requires construction through newInstance; otherwise getArguments returns null
        // here.
        mTotalPrice = getArguments().getInt("price");
        mShippingFee = getArguments().getInt("shipping");
        mSavingMoney = getArguments().getInt(SAVING);
        mJsonString = getArguments().getString("data");

        mWechatAPI = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        mWechatAPI.registerApp("YOUR_WECHAT_APP_ID");
    }


    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent because it is attached later as a ListView header, not to
        // container. order_header is the legacy order list's header; this one has its own layout.
        mHeader = inflater.inflate(R.layout.order_header_legacy, null, false);
        // Coupon picking is refused until an address is chosen. The chosen coupon returns as
        // REQUEST_COUPON_CODE.
        mHeader.findViewById(R.id.choose_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddress == null) {
                    Toast.makeText(getActivity(), R.string.please_select_address, Toast.LENGTH_SHORT).show();
                } else {
                    startActivityForResult(SelectOfferFragment.getIntent(getActivity()), REQUEST_COUPON_CODE);
                }
            }
        });

        // This sends the checked entry ids, as the JSONArray's string form, to the logistics
        // picker. That assumes the parsed list has already reached mHandler and created mAdapter.
        mHeader.findViewById(R.id.choose_logisteics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("tag2", mAdapter.getCheckedIds().toString());
                startActivityForResult(LogisticsChooseFragment.newIntent(getActivity(),mAdapter.getCheckedIds().toString()), REQUEST_LOGISTICS_CODE);
                
            }
        });

        // This view is kept so onViewCreated can make this fragment its click listener, which
        // routes taps to onClick's select_contacts_address case.
        mSelectContactsAddress = mHeader.findViewById(R.id.select_contacts_address);

        // ButterKnife fills the @InjectView fields from submit_order. The header is a separate
        // view tree, so its views are looked up by hand above.
        View view = inflater.inflate(R.layout.submit_order, container, false);
        ButterKnife.inject(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment is passed as the refresh listener here, so a pull-to-refresh gesture lands
        // in onRefresh.
        RefreshHelper.setup(mSwipeRefreshLayout, null, this);

        // parse the cart entries off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<JSONObject> list = new ArrayList<JSONObject>();
                    // A string that is not a JSON array throws here and the catch swallows it. No
                    // message is sent, so the list never gets its header, footer or adapter.
                    JSONArray entries = new JSONArray(mJsonString);
                    // optJSONObject yields null for any element that is not an object, so the list
                    // can hold null rows.
                    for (int i = 0; i < entries.length(); ++i)
                        list.add(i, entries.optJSONObject(i));

                    Message msg = new Message();
                    msg.what = PARSE_JSON;
                    msg.obj = list;
                    // The list is handed to the main-thread handler. onStop removes pending
                    // messages, so a parse that finishes after stop is dropped.
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    /* ignore */
                }

            }
        }).start();

        // Alpha 0 hides the dim overlay until a popup raises it to 150.
        mFrameLayout.getForeground().setAlpha(0);
        // The label shows the argument total until a coupon response sets the final price.
        mPrice.setText(getString(R.string.price, mTotalPrice));
        mSelectContactsAddress.setOnClickListener(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.submit_order));
    }

    @Override
    public void onStop() {
        super.onStop();
        // This clears pending parse and Alipay messages so none of them runs against a stopped
        // fragment.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        // Requests added in this class are tagged with this fragment, so cancelling here keeps
        // their callbacks from touching views that are about to be reset.
        DaldeRio.getApplication().getRequestQueue().cancelAll(getActivity());
        DaldeRio.getApplication().getRequestQueue().cancelAll(this);
        super.onDestroyView();
        // Reset comes after the cancellations because the request callbacks dereference the
        // injected views.
        ButterKnife.reset(this);
    }


    @Override
    public void onRefresh() {
        // No data is reloaded; the spinner simply stops after 3 seconds. The null check covers
        // onDestroyView resetting the view in between.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 3 * 1000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ADDRESS_CODE: {
                // Only an OK result that carries data replaces the address. Cancelling keeps the
                // previous one.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mAddress = data.getParcelableExtra("parcelable");
                    // The hint is swapped for the three address lines, which stay visible from
                    // then on; the ID card number is masked before display.
                    mHeader.findViewById(R.id.hint_holder).setVisibility(View.INVISIBLE);

                    TextView line1 = (TextView) mHeader.findViewById(R.id.address_line1);
                    line1.setText(getString(R.string.three_column_text, mAddress.receiver,
                            CommonHelper.maskIdCard(mAddress.receiver_id_card), mAddress.mobile_number));

                    TextView line2 = (TextView) mHeader.findViewById(R.id.address_line2);
                    line2.setText(mAddress.province + mAddress.city + mAddress.district);

                    TextView line3 = (TextView) mHeader.findViewById(R.id.address_line3);
                    line3.setText(getString(R.string.two_column_text, mAddress.street, mAddress.postcode));

                    mHeader.findViewById(R.id.address_holder).setVisibility(View.VISIBLE);
                }
                break;

            }

            case REQUEST_COUPON_CODE: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The coupon is stored before the request. Later price previews and checkout
                    // therefore use it even if this request fails.
                    mCouponMetadata = data.getParcelableExtra("parcelable");
                    VolleyAPI api = getCouponAPI();
                    if (api != null) {
                        DaldeRio.getApplication().getRequestQueue().add(new VolleyRequest
                                (getActivity(), api, null, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        Log.d(TAG, "coupon res: " + response);
                                        if (!CommonHelper.hasError(response)) {
                                            try {
                                                // This reads the first discount's value. For
                                                // {price:{discount:[{value:5}],final:95}}, saving
                                                // becomes 5 and the label shows 95. If the discount
                                                // path is missing, the exception is swallowed and
                                                // saving stays unchanged.
                                                int value = response.optJSONObject("price")
                                                        .optJSONArray("discount").optJSONObject(0).optInt("value");
                                                mCouponMetadata.saving = value;
                                                Toast.makeText(getActivity(), getString
                                                        (R.string.use_success) + getString
                                                        (R.string.saving_money, value), Toast.LENGTH_SHORT).show();
                                            } catch (Exception ignore) {
                                            }
                                            mPrice.setText(getString(R.string.price, response.optJSONObject("price").optInt("final")));
                                        } else {
                                            Toast.makeText(getActivity(), CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        VolleyHelper.errorToast(getActivity(), error);
                                    }
                                })).setTag(this);
                    }

                }

                break;
            }
            case REQUEST_LOGISTICS_CODE:{
                if (resultCode == Activity.RESULT_OK && data != null){
                    String logisticName = data.getStringExtra("logistics_name");
                    TextView textView = (TextView) mHeader.findViewById(R.id.logistic_text);
                    textView.setText(logisticName);
                }
            }

            default: {
                Log.d(TAG, "request not found!");
            }
        }
    }


    /**
     * Builds the price-calculation request for the checked entries from mCouponMetadata.type. Type
     * 1 sets the first flag, type 2 passes the cash amount, and types 3 and 4 pass the code as the
     * fourth or fifth argument. Any other type applies no discount. An empty selection is sent as
     * null. Callers must ensure mCouponMetadata is non-null.
     */
    private VolleyAPI getCouponAPI() {
        JSONArray entries = mAdapter.getCheckedIds();
        if (entries.length() == 0) entries = null;

        VolleyAPI api;
        switch (mCouponMetadata.type) {
            default: {
                Log.d(TAG, "non-coupon!");
                api = CartAPI.calculatePrice(false, false, 0, null, null, null, entries);
            }
            break;

            case 1: {
                api = CartAPI.calculatePrice(true, false, 0, null, null, null, entries);
            }
            break;

            case 2: {
                api = CartAPI.calculatePrice(false, false, mCouponMetadata.cash, null, null, null, entries);
            }
            break;

            case 3: {
                api = CartAPI.calculatePrice(false, false, 0, new String[]{mCouponMetadata.code}, null, null, entries);
            }
            break;

            case 4: {
                api = CartAPI.calculatePrice(false, false, 0, null, new String[]{mCouponMetadata.code}, null, entries);
            }
            break;
        }

        return api;
    }


    /**
     * This handles the header's address row and the two payment buttons, which showPayChoice's
     * popup forwards here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_contacts_address: {
                // Logged-out users are sent to login instead of the picker; the address result
                // arrives as REQUEST_ADDRESS_CODE.
                if (CommonHelper.isLoggedIn()) {
                    // select contacts address
                    Intent intent = AddressManagementFragment.newIntent(getActivity(), AddressManagementFragment.ViewMode.Select)
                            .setAction("select_address");
                    startActivityForResult(intent, REQUEST_ADDRESS_CODE);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.login_first), Toast.LENGTH_SHORT).show();
                    // login
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            }
            case R.id.wechat_payment:
            case R.id.alipay: {
                // do not select a receiver address
                if (mAddress == null) {
                    Toast.makeText(getActivity(), R.string.please_select_address, Toast.LENGTH_SHORT).show();
                    break;
                } else {

                    // The checked ids are sent even when empty, unlike in getCouponAPI.
                    JSONArray entries = mAdapter.getCheckedIds();

                    VolleyAPI api;
                    if (mCouponMetadata != null) {
                        // Type 1 sets the first flag, type 2 passes the cash amount, and types 3
                        // and 4 pass the code. Other types, like no coupon at all, send no
                        // discount.
                        switch (mCouponMetadata.type) {
                            default: {
                                api = CartAPI.checkoutEntries(mAddress.id, entries, 0, false, false, null, null);
                            }
                            break;

                            case 1: {
                                api = CartAPI.checkoutEntries(mAddress.id, entries, 0, true, false, null, null);
                            }
                            break;

                            case 2: {
                                api = CartAPI.checkoutEntries(mAddress.id, entries, mCouponMetadata.cash, false, false, null, null);
                            }
                            break;

                            case 3: {
                                api = CartAPI.checkoutEntries(mAddress.id, entries, 0, false, false, mCouponMetadata.code, null);
                            }
                            break;

                            case 4: {
                                api = CartAPI.checkoutEntries(mAddress.id, entries, 0, false, false, mCouponMetadata.code, null);
                            }
                            break;
                        }
                    } else {
                        api = CartAPI.checkoutEntries(mAddress.id, entries, 0, false, false, null, null);
                    }

                    DaldeRio.getApplication().getRequestQueue().add(new VolleyRequest
                            (getActivity(), api, null, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    Log.d(TAG, "chekcout response " + response);
                                    if (CommonHelper.hasError(response)) {
                                        Toast.makeText(getActivity(),
                                                CommonHelper.getErrorMessage(response, getString(R.string.no)), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // clear adapter data
                                        mJsonObjects.clear();
                                        mAdapter.notifyDataSetChanged();

                                        // disable payment button
                                        mGotoPay.setEnabled(false);

                                        // The order id feeds both the analytics event and the
                                        // payment request.
                                        String orderId = response.optJSONObject("order").optString("id");

                                        Map<String, String> map = AnalyticsProxy.getUserMap();
                                        map.put("order_id", orderId);
                                        AnalyticsProxy.onEvent(getActivity(), "make_order", null, map);

                                        mAdapter.clear();

                                        // v is the payment button forwarded from the chooser
                                        // popup, and its id picks the payment route. Alipay
                                        // reports back through mHandler's MSG_ALIPAY_RESULT case.
                                        if (v.getId() == R.id.wechat_payment) {
                                            new WeChatPaymentAction(getActivity()).pay(PaymentType.WITHOUT_TAX, orderId, new HashMap<String, String>());

                                        } else if (v.getId() == R.id.alipay) {
                                            AlipayHelper.requestOrder(orderId, false, getActivity(), mHandler);

                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    VolleyHelper.errorToast(getActivity(), error);
                                }
                            })).setTag(this);


                }
            }
            break;
            default:
        }

    }


    /**
     * Requests a price breakdown for the checked entries, including the chosen coupon if any, and
     * shows it in a popup. An error response shows nothing.
     */
    @OnClick(R.id.up_side_down)
    void up() {
        JSONArray items = mAdapter.getCheckedIds();

        VolleyAPI api;

        if (mCouponMetadata == null) {
            api = CartAPI.calculatePrice(false, false, 0, null, null, null, items);
        } else {
            api = getCouponAPI();
        }

        DaldeRio.getApplication().getRequestQueue().add(new VolleyRequest
                (getActivity(), api, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!CommonHelper.hasError(response)) {
                            inflate(response.optJSONObject("price"));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyHelper.errorToast(getActivity(), error);
                    }
                })).setTag(this);


    }


    /**
     * Fills the price_detail popup from the server's price object and shows it at the bottom of
     * the window anchored on mGotoPay. The content is dimmed while the popup is open.
     */
    private void inflate(JSONObject json) {
        int us_price = json.optInt("amount");
        final View view = getActivity().getLayoutInflater().inflate(R.layout.price_detail, null, false);
        PriceDetailViewHolder holder = new PriceDetailViewHolder(view);

        holder.us_price.getSecondaryText().setText(getString(R.string.price, us_price));
        holder.total_price.setText(getString(R.string.final_price, json.optInt("final")));
        holder.shopping_fee.getSecondaryText().setText(
                getString(R.string.price, json.optInt("commission")));
        holder.us_shipping_fee.getSecondaryText().setText(
                getString(R.string.price, json.optInt("us_shipping")));
        holder.i18n_shipping_fee.getSecondaryText().setText(
                getString(R.string.price, json.optInt("cn_shipping")));
        // The tax value becomes a tappable link with an info icon and the theme's selectable
        // background. Tapping it opens the tax explanation page.
        holder.tax.getSecondaryText().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_whytax, 0);
        int iemBackgroundId = ViewHelper.getSelectableIemBackgroundId(getActivity());
        holder.tax.getSecondaryText().setBackgroundResource(iemBackgroundId);
        holder.tax.getSecondaryText().setClickable(true);
        holder.tax.getSecondaryText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MobileWebActivity.class).
                        putExtra("TITLE", getString(R.string.whytax)).
                        putExtra("link", "http://m.store.example/#tax"));
            }
        });

        // The saving shown adds the coupon saving to the response's saving: a response saving of 3
        // plus a coupon saving of 5 shows 8.
        int _saving = json.optInt("saving");
        if (mCouponMetadata != null)
            _saving += mCouponMetadata.saving;

        holder.shipping_saving.setText(getString(R.string.has_been_saving, _saving));


        final PopupWindow pop = new PopupWindow(getActivity());
        pop.setContentView(view);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setAnimationStyle(R.style.AnimBottom);
        pop.setFocusable(true);

        // 0xe6ffffff is white at alpha 230 of 255, about 90% opaque.
        ColorDrawable dw = new ColorDrawable(0xe6ffffff);
        pop.setBackgroundDrawable(dw);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        };
        // Tapping the arrow or the total closes the breakdown.
        holder.down.setOnClickListener(clickListener);
        holder.total_price.setOnClickListener(clickListener);

        // The dismiss listener restores alpha 0, pairing with the 150 set right after the popup is
        // shown.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mFrameLayout.getForeground().setAlpha(0);
            }
        });
        pop.showAtLocation(mGotoPay, Gravity.BOTTOM, 0, 0);
        // An alpha of 150 out of 255 makes the foreground overlay about 59% opaque.
        mFrameLayout.getForeground().setAlpha(150);

    }


    /**
     * Requires an address, then shows the payment chooser. Each payment button forwards to
     * onClick, which checks the address again and places the order before the popup closes.
     */
    @OnClick(R.id.go_to_pay)
    void showPayChoice() {
        // get a receiver address
        if (mAddress == null) {
            Toast.makeText(getActivity(), R.string.select_receiver_first, Toast.LENGTH_SHORT).show();
        } else {
            // pop up a window to let user choose a payment
            final View view = getActivity().getLayoutInflater().inflate(R.layout.pay_choice, null, false);
            final PopupWindow pop = new PopupWindow(getActivity());

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubmitOrderFragment.this.onClick(v);  // call click event
                    pop.dismiss();
                }
            };

            view.findViewById(R.id.wechat_payment).setOnClickListener(clickListener);
            view.findViewById(R.id.alipay).setOnClickListener(clickListener);

            pop.setContentView(view);
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setAnimationStyle(R.style.AnimBottom);
            pop.setFocusable(true);

            ColorDrawable dw = new ColorDrawable(0xe6ffffff);
            pop.setBackgroundDrawable(dw);

            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
            // A touch above the top of the popup's container view counts as outside the popup. For
            // example, with the container's top at 200px, releasing at y=150 dismisses it but
            // y=250 does not. Returning true consumes every touch on the root.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int height = view.findViewById(R.id.container).getTop();
                    final int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            pop.dismiss();
                        }
                    }
                    return true;
                }
            });

            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mFrameLayout.getForeground().setAlpha(0);
                }
            });
            pop.showAtLocation(mGotoPay, Gravity.BOTTOM, 0, 0);
            mFrameLayout.getForeground().setAlpha(150);

            // This event fires when the chooser opens. A successful checkout sends the same event
            // name again, with the order id added.
            AnalyticsProxy.onEvent(getActivity(), "make_order", null, AnalyticsProxy.getUserMap());
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's row id is passed on as the item detail's id.
        startActivity(new Intent(getActivity(), ItemDetailActivity.class).putExtra("id", id));
    }


    //hold total price show in pop
    static class PriceDetailViewHolder {

        @InjectView(R.id.total_price) TextView total_price;
        @InjectView(R.id.down) ImageView down;
        @InjectView(R.id.us_price) HorizontalThreeLineText us_price;
        @InjectView(R.id.shopping_fee) HorizontalThreeLineText shopping_fee;
        @InjectView(R.id.us_shipping_fee) HorizontalThreeLineText us_shipping_fee;
        @InjectView(R.id.i18n_shipping_fee) HorizontalThreeLineText i18n_shipping_fee;
        @InjectView(R.id.tax) HorizontalThreeLineText tax;
        @InjectView(R.id.shipping_saving) TextView shipping_saving;

        /**
         * Injects the eight fields from the inflated price_detail view. The lookup throws if any
         * of the ids is missing.
         */
        PriceDetailViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
