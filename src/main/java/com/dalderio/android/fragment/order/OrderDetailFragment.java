/*
 * Shows the details of one order whose JSON arrives as a fragment argument and is parsed once in
 * onCreate. onActivityCreated builds the list: header views (address, logistics provider, Chinese
 * shipping fee), footer views (a gray spacer, then the order_summary totals bound through
 * ButterKnife), and an adapter over the mall and entry items that buildCartItems derives from the
 * order's entries. The footer's help link opens a web page. Its share button adds a
 * HongbaoFragment, shown only for processing or received orders. onDestroyView resets the
 * ButterKnife bindings set up in createFooterView.
 */
package com.dalderio.android.fragment.order;
import com.dalderio.android.helper.AnalyticsProxy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.api.OrderAPI;
import com.dalderio.android.fragment.MomosoSwipeRefreshListFragment;
import com.dalderio.android.fragment.featrue.HongbaoFragment;
import com.dalderio.android.helper.RefreshHelper;
import com.dalderio.android.helper.view.AddressViewHolder;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.metadata.cart.CartListItem;
import com.dalderio.android.metadata.cart.Entries;
import com.dalderio.android.metadata.cart.Entry;
import com.dalderio.android.metadata.cart.Mall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists malls and their entries between a fixed header and footer, and is also registered as the
 * swipe-refresh listener.
 */
public class OrderDetailFragment extends MomosoSwipeRefreshListFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = OrderDetailFragment.class.getSimpleName();

    /**
     * Summary views, assigned by ButterKnife.inject in createFooterView and nulled in
     * onDestroyView, so they are only usable in between.
     */
    TextView mTotal;
    TextView mUsSale;
    TextView mCommission;
    TextView mUsShipping;
    TextView mCnShipping;
    TextView mTax;
    TextView mOffer;
    TextView mOrderNum;
    TextView mOrderTime;
    TextView mHelp;
    TextView mShareHongbao;
    /**
     * Parsed from the "data" argument in onCreate. Headers, footer and list items are all read
     * from it.
     */
    private JSONObject orderData;
    /**
     * Indexed from OrderStatus.values() by the "type" argument. It decides whether the share
     * button is shown.
     */
    private OrderAPI.OrderStatus orderStatus;

    /**
     * The type argument is an ordinal into OrderAPI.OrderStatus.values() and must lie within that
     * array for onCreate to resolve it.
     */
    public static OrderDetailFragment newInstance(String orderData, int type) {
        Bundle args = new Bundle();
        args.putString("data", orderData);
        args.putInt("type", type);
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The JSON is parsed here, once per fragment instance. If parsing or the status lookup
        // throws, the stack trace is printed and the fields keep their prior values.
        String order_data = getArguments().getString("data");
        try {
            orderData = new JSONObject(order_data);
            // Runs after parsing, so a JSON failure skips the status lookup as well.
            orderStatus = OrderAPI.OrderStatus.values()[getArguments().getInt("type")];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Connects this fragment as the refresh callback on the list's swipe layout; the middle
        // argument is passed as null.
        RefreshHelper.setup(getSwipeRefreshLayout(), null, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Headers and footers are added here, before setListAdapter, so they are in place when the
        // adapter is attached.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        LinearLayout headerViews = new LinearLayout(getActivity());
        headerViews.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerViews.setOrientation(LinearLayout.VERTICAL);
        addHeaderViews(inflater, headerViews);
        // Added as one non-selectable header holding all header views in a vertical column.
        getListView().addHeaderView(headerViews, null, false);

        View headerDivider = new View(getActivity());
        int padding = getResources().getDimensionPixelSize(R.dimen.main_page_normal_padding);
        headerDivider.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding));
        headerDivider.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        // A gray spacer as tall as the normal padding, sitting between the entry rows and the
        // summary footer.
        getListView().addFooterView(headerDivider);

        // Summary footer, added as non-selectable; createFooterView also injects the summary
        // fields.
        getListView().addFooterView(createFooterView(inflater), null, false);
        // orderData must already be parsed by onCreate at this point.
        List<CartListItem> items = buildCartItems(orderData);
        setListAdapter(new OrderDetailFragment$OrderDetailAdapter(getActivity(), items));
        // Hides the list divider around footers, so only the gray spacer separates the entries
        // from the summary.
        getListView().setFooterDividersEnabled(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.title_order_detail));
    }

    /**
     * Adds four children to the given group in order: the address block with its change button
     * hidden, a gray divider, the order brief with logistics provider and Chinese shipping fee,
     * and a closing gray divider.
     */
    public void addHeaderViews(LayoutInflater inflater, ViewGroup viewGroup) {
        View addressView = AddressViewHolder.create(getActivity(), R.layout.address_block,
                orderData.optJSONObject("address"), null, null, false).rootView;
        // INVISIBLE rather than GONE keeps the button's space in the address block's layout.
        addressView.findViewById(R.id.change).setVisibility(View.INVISIBLE);
        viewGroup.addView(addressView);

        View divider = new View(getActivity());
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.main_page_normal_padding)));
        divider.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        viewGroup.addView(divider);

        // Inflated with a null parent, so it is attached only by the addView below.
        View orderBrief = inflater.inflate(R.layout.order_brief, null);
        TextView us_shipping = (TextView) orderBrief.findViewById(R.id.shipping_fee);
        TextView cn_shipping = (TextView) orderBrief.findViewById(R.id.china_shipping_fee);
        us_shipping.setText(orderData.optString("logistic_provider_name"));
        cn_shipping.setText(getString(R.string.addin_currency, orderData.optInt("cn_shipping")));

        viewGroup.addView(orderBrief);

        View lastDivider = new View(getActivity());
        lastDivider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.main_page_normal_padding)));
        lastDivider.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        viewGroup.addView(lastDivider);

    }

    /**
     * Inflates the order summary, binds its fields through ButterKnife.inject on this fragment and
     * fills them from orderData. Numeric fields go through optInt, so an absent key shows as 0.
     */
    public View createFooterView(LayoutInflater inflater) {
        View footerView = inflater.inflate(R.layout.order_summary, null);

        int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.main_page_normal_padding);
        footerView.setPadding(padding, padding, padding, padding);
        // Binding must happen before the setText calls below, since the m-fields are null until
        // injected.
        ButterKnife.inject(this, footerView);
        mTotal.setText(getString(R.string.total, orderData.optInt("final")));
        mUsSale.setText(getString(R.string.addin_currency, orderData.optInt("amount")));
        mCommission.setText(getString(R.string.addin_currency, orderData.optInt("commission")));
        mUsShipping.setText(getString(R.string.addin_currency, orderData.optInt("us_shipping")));
        mCnShipping.setText(getString(R.string.addin_currency, orderData.optInt("cn_shipping")));
        mOrderNum.setText(getString(R.string.order_num, orderData.optString("short_id")));
        mOrderTime.setText(getString(R.string.order_time, orderData.optString("created_at")));
        // optString gives an empty string for a missing key, so a missing or empty tax_desc shows
        // a fixed placeholder text.
        if (orderData.optString("tax_desc").equals("")) {
            mTax.setText("暂不缴纳");
        } else {
            mTax.setText(orderData.optString("tax_desc"));
        }

        // The share button appears only when an order id exists and the status is processing or
        // received; otherwise it keeps the layout's visibility and gets no click listener.
        final String orderId = orderData.optString("id");
        if (!TextUtils.isEmpty(orderId)
                && (OrderAPI.OrderStatus.processing.equals(orderStatus)
                || OrderAPI.OrderStatus.received.equals(orderStatus))) {
            mShareHongbao.setVisibility(View.VISIBLE);
            mShareHongbao.setOnClickListener(v -> shareHongbao(orderId, v) );
        }

        // Discount descriptions are joined with newlines, no trailing one. For example, two
        // discounts with desc "A" and "B" give "A\nB".
        JSONArray discounts = orderData.optJSONArray("discount");
        // With an empty discount array, mOffer keeps its layout text and gravity.
        if (discounts.length() != 0) {
            String discount_str = "";
            for (int i = 0; i < discounts.length(); i++) {
                discount_str += discounts.optJSONObject(i).optString("desc");
                if (i != discounts.length() - 1) {
                    discount_str += "\n";
                }
            }
            mOffer.setText(discount_str);
            mOffer.setGravity(Gravity.RIGHT);
        }
        // Help goes to a fixed mobile web page through MobileWebActivity's "link" extra.
        mHelp.setOnClickListener(v -> openHelp(v) );
        return footerView;
    }

    /**
     * Logs the share event with order id and stored user id, then adds the HongbaoFragment under
     * the tag "hongbao" unless one with that tag already exists, so repeated taps do not stack
     * dialogs.
     */
    private void shareHongbao(final String orderId, View v) {
        final String uid = DaldeRio.getInstance().getPreferences().getString("id", null);
        final Map<String, String> attrs = new HashMap<>(2);
        attrs.put("order_id", orderId);
        attrs.put("u_id", uid);
        AnalyticsProxy.logEvent(getActivity(), "share_hong_bao", null, attrs);
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved.
        if (getFragmentManager().findFragmentByTag("hongbao") == null) {
            final HongbaoFragment shareDialog = HongbaoFragment.newInstance(orderId);
            getFragmentManager().beginTransaction().add(shareDialog, "hongbao")
                    .commitAllowingStateLoss();
        }
    }

    private void openHelp(View v) {
        startActivity(new Intent(getActivity(), MobileWebActivity.class).putExtra("link", "http://m.shop.example/#help_panel"));
    }

    /**
     * Groups entries by their item's "source" name, then emits a Mall followed by its Entries for
     * each group. The result alternates types 0 and 1 for the adapter. Group order follows HashMap
     * key iteration, not the order of entries in the JSON.
     */
    public List<CartListItem> buildCartItems(JSONObject orderData) {
        List<CartListItem> cartItems = new ArrayList<>();
        JSONArray entriesJsonArray = orderData.optJSONArray("entries");
        Mall mall = null;
        Entries entries = null;
        // group the order entries by their source mall
        Map<String, List<JSONObject>> malls = new HashMap<>();
        // First pass: builds a list per source name. Entries from the same source end up in one
        // group whatever their position.
        for (int i = 0; i < entriesJsonArray.length(); i++) {
            JSONObject entry = entriesJsonArray.optJSONObject(i);
            String mallName = entry.optJSONObject("item").optString("source");
            List<JSONObject> entriesArray;
            if ((entriesArray = malls.get(mallName)) == null) {
                entriesArray = new ArrayList<>();
                malls.put(mallName, entriesArray);
            }
            entriesArray.add(entry);
        }

        // Second pass: one Mall and one Entries per group, each linked to the other through
        // entries.mall and mall.entries.
        for (String mallName : malls.keySet()) {
            List<JSONObject> entriesArray = malls.get(mallName);
            mall = new Mall();
            mall.name = mallName;
            entries = new Entries();
            entries.mall = mall;
            for (int i = 0; i < entriesArray.size(); i++) {
                Entry entry = new Entry();
                // The unit price comes from item.price.us_sale; the adapter multiplies it by
                // quantity for display.
                entry.price = entriesArray.get(i).optJSONObject("item").optJSONObject("price").optInt("us_sale");
                entry.title = entriesArray.get(i).optJSONObject("item").optString("title");
                entry.cannotReturn = entriesArray.get(i).optJSONObject("item").optBoolean("can_not_return");
                entry.quantity = entriesArray.get(i).optInt("quantity");

                //setup attrs text
                JSONObject attrs_json = entriesArray.get(i).optJSONObject("spec").optJSONObject("attributes");
                // Attributes are appended in a fixed order (color, width, size, inseam), each as
                // label, ": " and value. Every part except inseam is followed by four spaces.
                StringBuilder stringBuilder = new StringBuilder();
                if (attrs_json.has("color")) {
                    stringBuilder.append(getString(R.string.color_name)).append(": ").append(attrs_json.optString("color")).append("    ");
                }
                if (attrs_json.has("width")) {
                    stringBuilder.append(getString(R.string.width)).append(": ").append(attrs_json.optString("width")).append("    ");
                }
                if (attrs_json.has("size")) {
                    stringBuilder.append(getString(R.string.platinum_card_size)).append(": ").append(attrs_json.optString("size")).append("    ");
                }
                if (attrs_json.has("inseam")) {
                    stringBuilder.append(getString(R.string.inseam)).append(": ").append(attrs_json.optString("inseam"));
                }
                entry.attrs = stringBuilder.toString();


                //setup image url
                JSONArray mall_images = entriesArray.get(i).optJSONObject("spec").optJSONArray("images");
                // Only the first spec image is kept; with no images imageUrl stays unset.
                if (mall_images.length() != 0) {
                    entry.imageUrl = mall_images.optString(0);
                }
                // Every entry built here is marked available.
                entry.available = true;
                entries.entryList.add(entry);
            }

            mall.entries = entries;
            // The savings rule comes from the entry in the order's "malls" array that
            // OrderDetail.mallOf returns for this mall name.
            mall.ruleDesc = OrderDetail.mallOf(orderData.optJSONArray("malls"), mallName).optString("rule_desc");

            // The Mall is added before its Entries so that each header row sits directly above its
            // items.
            cartItems.add(mall);
            cartItems.add(entries);
        }

        return cartItems;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the summary fields bound in createFooterView so they do not outlive the view.
        ButterKnife.reset(this);
    }

    @Override
    public String getAnalyticID() {
        return "order_detail";
    }
}
