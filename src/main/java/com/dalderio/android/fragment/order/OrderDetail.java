/*
 * Shows one order from a JSON string: address and shipping above the list, items grouped by mall
 * in the list, and a cost summary below it. newInstance puts the string into the arguments, and
 * onCreate parses it into data. onActivityCreated then builds the header, footers and adapter from
 * that object, so data must be set before any builder runs. createFooterView binds the summary
 * fields through ButterKnife and onDestroyView clears them, while parseEntries groups raw entries
 * into the Mall/Entries pairs the adapter renders.
 */
package com.dalderio.android.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.fragment.MomosoSwipeRefreshListFragment;
import com.dalderio.android.helper.RefreshHelper;
import com.dalderio.android.helper.view.AddressViewHolder;
import com.dalderio.android.metadata.cart.CartListItem;
import com.dalderio.android.metadata.cart.Entries;
import com.dalderio.android.metadata.cart.Entry;
import com.dalderio.android.metadata.cart.Mall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetail
        extends MomosoSwipeRefreshListFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = OrderDetail.class.getSimpleName();
    /**
     * These summary fields are bound from the footer layout in createFooterView and set back to
     * null in onDestroyView; outside that span they are null.
     */
    TextView total;
    TextView usSale;
    TextView commission;
    TextView usShipping;
    TextView cnShipping;
    TextView tax;
    TextView offer;
    TextView help;

    /**
     * Holds the parsed order object; it stays null if the argument string is not valid JSON, since
     * onCreate only prints the exception.
     */
    private JSONObject data;

    private OrderDetail$OrderDetailAdapter adapter;

    public static OrderDetail newInstance(String data) {
        Bundle argument = new Bundle();
        argument.putString("data", data);

        OrderDetail f = new OrderDetail();
        f.setArguments(argument);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String data = getArguments().getString("data");
        try {
            this.data = new JSONObject(data);
        } catch (JSONException e) {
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
        RefreshHelper.setup(getSwipeRefreshLayout(), null, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Address and shipping views are stacked in one vertical LinearLayout so they can go in as
        // a single list header. It needs AbsListView.LayoutParams because its parent is the
        // ListView.
        LinearLayout addressAndShipping = new LinearLayout(getActivity());
        addressAndShipping.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        addressAndShipping.setOrientation(LinearLayout.VERTICAL);
        addAddressAndShipping(inflater, addressAndShipping);
        getListView().addHeaderView(addressAndShipping);

        // A divider-coloured strip, default_padding tall, separates the item rows from the summary
        // footer.
        View mockView = new View(getActivity());
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.default_padding);
        mockView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dividerHeight));
        mockView.setBackgroundColor(getResources().getColor(R.color.default_divider_color));
        getListView().addFooterView(mockView);
        // The summary footer is added as not selectable, so taps on it do not act as list item
        // clicks; its help view has its own listener.
        getListView().addFooterView(createFooterView(inflater), null, false);

        List<CartListItem> items = parseEntries(data);
        adapter = new OrderDetail$OrderDetailAdapter(getActivity(), items);
        // Headers and footers are added before setListAdapter, which older ListView versions
        // require.
        setListAdapter(adapter);
        getListView().setFooterDividersEnabled(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        setActionBarTitle(getString(R.string.action_order_detail));
    }

    /**
     * Builds four stacked views into container: the address block with its availability marker
     * hidden, a divider strip, the shipping provider and cn_shipping fee, and a second divider.
     */
    public void addAddressAndShipping(LayoutInflater inflater, ViewGroup container) {
        View rootView = AddressViewHolder.create(getActivity(),
                R.layout.cart_item_address, data.optJSONObject("address"), null, null, false).rootView;
        // INVISIBLE rather than GONE keeps the marker's space, so the address layout keeps its
        // shape.
        rootView.findViewById(R.id.address_available).setVisibility(View.INVISIBLE);
        container.addView(rootView);

        View mockView = new View(getActivity());
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.default_padding);
        mockView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
        mockView.setBackgroundColor(getResources().getColor(R.color.default_divider_color));
        container.addView(mockView);

        View shipping = inflater.inflate(R.layout.cart_item_shipping, null);
        TextView shippingProvider = (TextView) shipping.findViewById(R.id.shipping_provided_by);
        TextView shippingFee = (TextView) shipping.findViewById(R.id.delivery_fee);
        shippingProvider.setText(data.optString("logistic_provider_name"));
        // optInt gives 0 when cn_shipping is absent or not a number, so the fee then shows as
        // zero; the footer shows the same value in cnShipping.
        shippingFee.setText(getString(R.string.rmb_with_symbol, data.optInt("cn_shipping")));
        container.addView(shipping);

        View mockView2 = new View(getActivity());
        mockView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
        mockView2.setBackgroundColor(getResources().getColor(R.color.default_divider_color));
        container.addView(mockView2);
    }

    public View createFooterView(LayoutInflater inflater) {
        View footer = inflater.inflate(R.layout.cart_item_footer, null);

        int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.default_padding);
        footer.setPadding(padding, padding, padding, padding);

        // Binding here points the fields at the footer rather than at the fragment's own view;
        // onDestroyView undoes it.
        ButterKnife.inject(this, footer);

        // Each amount uses optInt, so a missing key shows 0; the total uses its own string format
        // while the rest use the currency format.
        total.setText(getString(R.string.total, data.optInt("final")));
        usSale.setText(getString(R.string.rmb_with_symbol, data.optInt("amount")));
        commission.setText(getString(R.string.rmb_with_symbol, data.optInt("commission")));
        usShipping.setText(getString(R.string.rmb_with_symbol, data.optInt("us_shipping")));
        cnShipping.setText(getString(R.string.rmb_with_symbol, data.optInt("cn_shipping")));
        // optString returns an empty string for a missing tax_desc, so a missing description and
        // an empty one both show the fixed placeholder text.
        if (data.optString("tax_desc").equals("")) {
            tax.setText("暂不缴纳");
        } else {
            tax.setText(data.optString("tax_desc"));
        }

        JSONArray discounts = data.optJSONArray("discount");
        // When there are discounts, their desc values are joined one per line and right-aligned;
        // for example, two entries "A" and "B" give "A\nB". When there are none, offer keeps
        // whatever its layout sets.
        if (discounts.length() != 0) {
            String offerText = "";
            for (int i = 0; i < discounts.length(); i++) {
                offerText = offerText + discounts.optJSONObject(i).optString("desc");
                if (i != discounts.length() - 1) {
                    offerText = offerText + "\n";
                }
            }
            offer.setText(offerText);
            offer.setGravity(Gravity.RIGHT);
        }


        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MobileWebActivity.class)
                        .putExtra("link", "http://m.shop.example/#help_panel"));
            }
        });

        return footer;
    }

    /**
     * Groups the order's entries by item.source in a HashMap, then emits for each group a Mall
     * header followed by its Entries, so the list alternates header and group. Group order follows
     * HashMap iteration, not the JSON order, while entries inside a group keep their JSON order.
     * For example, entries from sources A, B, A give four items: Mall A, Entries A with two
     * entries, Mall B, and Entries B with one.
     */
    public List<CartListItem> parseEntries(JSONObject o) {
        List<CartListItem> list = new ArrayList<>();
        JSONArray entries = o.optJSONArray("entries");
        Map<String, List<JSONObject>> malls = new HashMap<>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject raw = entries.optJSONObject(i);
            String mall = raw.optJSONObject("item").optString("source");
            List<JSONObject> items = malls.get(mall);
            if (items == null) {
                items = new ArrayList<>();
                malls.put(mall, items);
            }
            items.add(raw);
        }

        for (String mallName : malls.keySet()) {
            List<JSONObject> items = malls.get(mallName);
            // 一个Mall一组
            Mall mall = new Mall();
            mall.name = mallName;

            Entries itemEntries = new Entries();
            itemEntries.mall = mall;

            for (int i = 0; i < items.size(); i++) {
                // 添加入这一组
                Entry item = new Entry();
                // The unit price comes from item.price.us_sale; the adapter multiplies it by
                // quantity for display.
                item.price = items.get(i).optJSONObject("item").optJSONObject("price").optInt("us_sale");
                item.title = items.get(i).optJSONObject("item").optString("title");
                item.quantity = items.get(i).optInt("quantity");

                JSONObject attrs = items.get(i).optJSONObject("spec").optJSONObject("attributes");
                // Present attributes are appended in the fixed order color, width, size, inseam,
                // each as label, colon and value. Every one but inseam is followed by four spaces;
                // for example, color red and size 9 give the color label ": red", four spaces, the
                // size label ": 9" and four more spaces.
                StringBuilder attrsText = new StringBuilder();
                if (attrs.has("color")) {
                    attrsText.append(getString(R.string.color))
                            .append(": ").append(attrs.optString("color")).append("    ");
                }
                if (attrs.has("width")) {
                    attrsText.append(getString(R.string.shoes_width))
                            .append(": ").append(attrs.optString("width")).append("    ");
                }
                if (attrs.has("size")) {
                    attrsText.append(getString(R.string.size))
                            .append(": ").append(attrs.optString("size")).append("    ");
                }
                if (attrs.has("inseam")) {
                    attrsText.append(getString(R.string.inseam))
                            .append(": ").append(attrs.optString("inseam"));
                }
                item.attrs = attrsText.toString();

                JSONArray images = items.get(i).optJSONObject("spec").optJSONArray("images");
                // Only the first image is kept; with no images, item.image stays at its default.
                if (images.length() != 0) {
                    item.image = images.optString(0);
                }
                item.available = true;
                itemEntries.items.add(item);
            }
            mall.entries = itemEntries;
            mall.ruleDesc = mallOf(o.optJSONArray("malls"), mallName).optString("rule_desc");

            // The Mall is added before its Entries, which is the order the adapter's view types
            // rely on.
            list.add(mall);
            list.add(itemEntries);
        }

        return list;
    }

    /**
     * The element of "malls" whose "mall" matches the group, or the first element when none
     * matches. Each group takes its rule_desc from it.
     */
    static JSONObject mallOf(JSONArray malls, String mallName) {
        // Elements that are not JSON objects come back null from optJSONObject and are skipped.
        for (int j = 0; j < malls.length(); j++) {
            JSONObject candidate = malls.optJSONObject(j);
            if (candidate != null && mallName.equals(candidate.optString("mall"))) {
                return candidate;
            }
        }
        return malls.optJSONObject(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the eight summary fields so the fragment no longer holds the destroyed footer
        // views.
        ButterKnife.reset(this);
    }
}
