/*
 * Builds the order list's rows from flat JSON rows, each tagged with a "type" of header, content
 * or footer, and turns row buttons into screen launches and order deletion. getView reads the type
 * and inflates a new layout on each call. Headers show the order number with a detail link or a
 * savings line, content rows show one purchased entry, and footers pick their layout from the
 * order status. Buttons start detail, logistics, pay or tax screens through the owning fragment,
 * whose orders, status, total and adapter fields the adapter reads and changes. Deletion asks for
 * confirmation, sends a request through the fragment and, on success, removes that order's rows
 * from the adapter.
 */
package com.dalderio.android.fragment.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.InstagramPostActivity;
import com.dalderio.android.activity.LogisticsStatusActivity;
import com.dalderio.android.order.OrdersPagerActivity;
import com.dalderio.android.activity.PayActionActivity;
import com.dalderio.android.api.OrderAPI;
import com.dalderio.android.helper.AnalyticsProxy;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.Constants;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.payment.PaymentType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter over the fragment's flat row list; the status passed in chooses the footer layout, while
 * headers are chosen from the fragment's own status field.
 */
class OrderListFragment$OrdersAdapter extends ArrayAdapter<JSONObject> {
    /**
     * Owning fragment, used for strings, starting activities, queuing requests, and reading
     * orders, status, total and the adapter after a delete.
     */
    final OrderListFragment fragment;
    private LayoutInflater inflater;
    private OrderAPI.OrderStatus status;

    /**
     * One listener shared by every received-order Instagram button, built once in the constructor
     * rather than once per row.
     */
    private View.OnClickListener instagramClickListener;

    public OrderListFragment$OrdersAdapter(OrderListFragment fragment, Context context, List<JSONObject> objects, OrderAPI.OrderStatus status) {
        super(context, 0, objects);
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        this.status = status;
        instagramClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInstagram(view);
            }
        };
    }

    /**
     * Opens the Instagram post screen from the clicked view's context, and does nothing if the
     * view has no context.
     */
    static void openInstagram(View v) {
        Context context = v.getContext();
        if (context != null) {
            context.startActivity(new Intent(context, InstagramPostActivity.class));
        }
    }

    /*
     * FIXME refactor this to make it cleaner
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are not recycled: each branch inflates a new view, and convertView is returned only
        // for a type or status that has no branch.
        int type = getItemViewType(position);
        JSONObject item = getItem(position);
        View view;
        switch (type) {
            case OrderListFragment.ViewType.footer:
                String order_id = item.optString("id");
                // Unpaid footers get delete and pay, received footers get Instagram and tracking,
                // processing footers get tracking or the tax layout when is_tax_pending is true,
                // and abnormal footers get an optional delete.
                switch (status) {
                    case unpaid:
                        view = createUnpaidView(position, parent, order_id, item);
                        break;
                    case received:
                        view = createReceivedView(parent, order_id);
                        break;
                    case processing:
                        if (!item.optBoolean("is_tax_pending")) {
                            view = createProcessingView(parent, order_id, item);
                        } else {
                            view = createTaxView(parent, order_id, item);
                        }
                        break;
                    case abnormal:
                        view = createCancelView(position, parent, order_id, item);
                        break;
                    default:
                        view = convertView;
                        break;
                }
                break;
            case OrderListFragment.ViewType.header:
                // Unpaid, received and processing headers show the number with a link to the order
                // detail; other statuses show the number plus a savings line.
                switch (fragment.status) {
                    case unpaid:
                    case received:
                    case processing:
                        view = inflater.inflate(R.layout.order_header_unpaid_payed, parent, false);
                        TextView orderNum = (TextView) view.findViewById(R.id.order_code);
                        View payLogistics = view.findViewById(R.id.order_pay_logistics_layout);
                        orderNum.setText(fragment.getString(R.string.order_number, item.optString("order_num")));
                        // Captured for the click so that the detail lookup uses this header's own
                        // order id.
                        final String orderId = item.optString("id");
                        payLogistics.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openOrderDetail(orderId, v);
                            }
                        });
                        break;
                    default:
                        view = inflater.inflate(R.layout.order_header, parent, false);
                        TextView num = (TextView) view.findViewById(R.id.orderNum);

                        if (item.optString("order_num") != null) {
                            num.setText(fragment.getString(R.string.order_number, item.optString("order_num")));
                        }
                        // optInt gives 0 when saving is absent, which keeps the savings text
                        // hidden.
                        int saving = item.optInt("saving");
                        if (saving > 0) {
                            TextView savings = (TextView) view.findViewById(R.id.save);
                            savings.setText(getContext().getString(R.string.save_m, saving));
                            savings.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                break;
            case OrderListFragment.ViewType.content:
                view = inflater.inflate(R.layout.order_content, parent, false);
                int padding = getContext().getResources().getDimensionPixelSize(R.dimen.padding);
                view.setPadding(padding, 0, padding, 0);
                ImageView itemImage = (ImageView) view.findViewById(R.id.order_details_item_image);
                TextView price = (TextView) view.findViewById(R.id.order_details_price);
                TextView title = (TextView) view.findViewById(R.id.order_content_title);
                TextView quantity = (TextView) view.findViewById(R.id.order_details_quantity);
                TextView attrs = (TextView) view.findViewById(R.id.order_removeBuyAndSave);
                JSONObject product = item.optJSONObject("item");
                // The row price is quantity times the unit us_sale price; for example, 2 × 150
                // shows 300.
                int priceInt = product.optJSONObject("price").optInt("us_sale");
                int quantityInt = item.optInt("quantity");
                // The default image is the product's primary image with the small-size suffix; the
                // first spec image, when there is one, replaces it.
                String itemUrl = product.optString("primary_image") + DeviceInfo.smallSizeSuffix;
                if (item.has("spec") && item.optJSONObject("spec").has("images")) {
                    JSONArray array = item.optJSONObject("spec").optJSONArray("images");
                    if (array != null && array.length() > 0) {
                        itemUrl = array.optString(0);
                    }
                }

                (CommonHelper.loadImage(getContext(), itemUrl)).fit().centerInside().into(itemImage);
                price.setText(getContext().getString(R.string.rmb_price, quantityInt * priceInt));
                title.setText(product.optString("title"));
                quantity.setText(getContext().getString(R.string.x_, quantityInt));
                JSONObject spec = item.optJSONObject("spec");
                // A missing spec or attributes object falls back to an empty object, which leaves
                // the attribute line blank.
                JSONObject attrsJson = spec == null || spec.optJSONObject("attributes") == null ? new JSONObject() : spec.optJSONObject("attributes");
                // Attributes are joined in the fixed order color, width, size, inseam, each as
                // "label: value" followed by a tab separator.
                StringBuilder stringBuilder = new StringBuilder();
                if (attrsJson.has("color")) {
                    stringBuilder.append(getContext().getString(R.string.spec_color)).append(": ").append(attrsJson.optString("color")).append("\t");
                }
                if (attrsJson.has("width")) {
                    stringBuilder.append(getContext().getString(R.string.spec_width)).append(": ").append(attrsJson.optString("width")).append("\t");
                }
                if (attrsJson.has("size")) {
                    stringBuilder.append(getContext().getString(R.string.spec_size)).append(": ").append(attrsJson.optString("size")).append("\t");
                }
                if (attrsJson.has("inseam")) {
                    stringBuilder.append(getContext().getString(R.string.spec_inseam)).append(": ").append(attrsJson.optString("inseam"));
                }
                attrs.setText(stringBuilder);
                break;
            default:
                view = convertView;
                break;
        }
        return view;
    }

    /**
     * Finds the full order by id with a linear scan of the fragment's orders array. It opens the
     * detail screen with the order JSON, the status ordinal and a type extra of 15. If no order
     * matches, nothing opens.
     */
    final void openOrderDetail(String order_id, View v) {
        for (int i = 0; i < fragment.orders.length(); i++) {
            JSONObject order = fragment.orders.optJSONObject(i);
            if (order_id.equals(order.optString("id"))) {
                fragment.startActivity(new Intent(fragment.getActivity(), FragmentActivity.class)
                        .putExtra("data", order.toString())
                        .putExtra("extras", fragment.status.ordinal())
                        .putExtra("type", 15));
                break;
            }
        }
    }

    /**
     * Footer for processing orders with tax pending: shows the total and status text, and routes
     * both the tax button and the logistics button through one listener.
     */
    private View createTaxView(ViewGroup parent, final String order_id, JSONObject item) {
        View view;
        view = LayoutInflater.from(getContext()).inflate(R.layout.order_footer_payment_tax, parent, false);
        View pay = view.findViewById(R.id.order_footer_tax);
        TextView total = (TextView) view.findViewById(R.id.final_total);
        TextView statusText = (TextView) view.findViewById(R.id.order_state);
        View logistics = view.findViewById(R.id.track_logistics);
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                onTaxOrLogisticsClick(order_id, v);
            }
        };
        pay.setOnClickListener(listener);
        logistics.setOnClickListener(listener);
        // The footer stores "final" as a double, and optInt truncates it, so 199.5 shows as 199.
        total.setText(fragment.getString(R.string.order_total, item.optInt("final")));
        statusText.setText(item.optString("status_desc"));
        return view;
    }

    /**
     * Dispatches on the clicked view's id; any id other than the two footer buttons is ignored.
     */
    final void onTaxOrLogisticsClick(String order_id, View v) {
        switch (v.getId()) {
            case R.id.order_footer_tax:
                fragment.startActivity(PayTaxListFragment.newIntent(getContext()));
                break;
            case R.id.track_logistics:
                fragment.startActivity(new Intent(getContext(), LogisticsStatusActivity.class).putExtra("id", order_id));
                break;
        }
    }

    /**
     * Footer for abnormal orders. The action is hidden only when payment_status is exactly "PAID",
     * using INVISIBLE so the layout keeps its space. Otherwise it becomes a delete action for this
     * row.
     */
    private View createCancelView(int position, ViewGroup parent, final String order_id, JSONObject item) {
        View view;
        view = LayoutInflater.from(getContext()).inflate(R.layout.order_footer_receive_status, parent, false);
        TextView unAction = (TextView) view.findViewById(R.id.order_footer_rel_instagram);
        if ("PAID".equals(item.optString("payment_status"))) {
            unAction.setVisibility(View.INVISIBLE);
        } else {
            unAction.setVisibility(View.VISIBLE);
            unAction.setText(getContext().getString(R.string.order_list_action_delete));
            // The stored position is this footer's row, which the delete handler walks back from
            // to find the header.
            unAction.setOnClickListener(new OnOrderDeleteListener(order_id, position));
        }
        return view;
    }

    /**
     * Footer for received orders: shows the Instagram button when the layout has one, and turns
     * the action text into a logistics link.
     */
    private View createReceivedView(ViewGroup parent, final String order_id) {
        View view;
        view = LayoutInflater.from(getContext()).inflate(R.layout.order_footer_receive_status, parent, false);
        View instagram = view.findViewById(R.id.order_footer_instagram);
        if (instagram != null) {
            instagram.setVisibility(View.VISIBLE);
            instagram.setOnClickListener(instagramClickListener);
        }
        TextView action = (TextView) view.findViewById(R.id.order_footer_rel_instagram);
        action.setText(getContext().getString(R.string.track_logistics));
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLogistics(order_id, view);
            }
        });
        return view;
    }

    /**
     * Opens logistics tracking for the order through the fragment.
     */
    final void openLogistics(String order_id, View v) {
        fragment.startActivity(new Intent(getContext(), LogisticsStatusActivity.class).putExtra("id", order_id));
    }

    /**
     * Footer for unpaid orders: delete removes the whole order after confirmation, and pay opens
     * the payment screen with the truncated final amount.
     */
    private View createUnpaidView(int position, ViewGroup parent, final String order_id, JSONObject item) {
        View view;
        view = LayoutInflater.from(getContext()).inflate(R.layout.order_footer_unpaid, parent, false);
        View delete = view.findViewById(R.id.order_footer_delete_action);
        delete.setOnClickListener(new OnOrderDeleteListener(order_id, position));
        TextView pay = (TextView) view.findViewById(R.id.order_footer_pay_action);
        bindDeleteButton(order_id, item.optInt("final"), pay);
        TextView total = (TextView) view.findViewById(R.id.final_total);
        TextView statusText = (TextView) view.findViewById(R.id.order_state);
        total.setText(fragment.getString(R.string.order_total, item.optInt("final")));
        statusText.setText(item.optString("status_desc"));
        return view;
    }

    /**
     * Footer for processing orders without pending tax; it uses the same layout as received
     * orders, but its action opens logistics and logs an analytics event.
     */
    private View createProcessingView(ViewGroup parent, final String order_id, JSONObject item) {
        View view;
        view = inflater.inflate(R.layout.order_footer_receive_status, parent, false);
        TextView total = (TextView) view.findViewById(R.id.final_total);
        TextView trackLogistics = (TextView) view.findViewById(R.id.order_footer_rel_instagram);
        total.setText(fragment.getString(R.string.order_total, item.optInt("final")));
        TextView statusText = (TextView) view.findViewById(R.id.order_state);
        statusText.setText(item.optString("status_desc"));
        trackLogistics.setText(getContext().getString(R.string.track_logistics));
        trackLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLogisticsAndTrack(order_id, v);
            }
        });
        return view;
    }

    /**
     * Starts logistics through the adapter's context rather than the fragment, then logs
     * item_check_logistic with the order id under logistic_id.
     */
    private void openLogisticsAndTrack(String order_id, View v) {
        getContext().startActivity(new Intent(getContext(), LogisticsStatusActivity.class).putExtra("id", order_id));
        Map<String, String> separateValues = AnalyticsProxy.newParams();
        separateValues.put("logistic_id", order_id);
        AnalyticsProxy.logEvent(getContext(), "item_check_logistic", null, separateValues);
    }

    /**
     * Attaches the pay action to the given view, capturing the order id and amount for the click.
     */
    private void bindDeleteButton(final String order_id, final int finalPrice, TextView pay) {
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPayAction(order_id, finalPrice, v);
            }
        });
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses a pay screen already in the task and clears the
     * activities above it, instead of stacking a new one.
     */
    private void openPayAction(String order_id, int finalPrice, View v) {
        Intent intent = new Intent(getContext(), PayActionActivity.class);
        intent.putExtra("order_id", order_id);
        // Payments started from this list are always WITHOUT_TAX; tax payments go through the tax
        // list screen.
        intent.putExtra("pay_type", PaymentType.WITHOUT_TAX);
        intent.putExtra("final_price", finalPrice);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivity(intent);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Only content rows respond to list clicks; headers and footers handle their own buttons.
     */
    @Override
    public boolean isEnabled(int position) {
        JSONObject json = getItem(position);
        return json.optInt("type") == OrderListFragment.ViewType.content;
    }

    @Override
    public int getViewTypeCount() {
        // The type values are 0, 1 and 3, so the count must be at least 4 for footer rows to be a
        // valid view type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        JSONObject json = getItem(position);
        // A row without a type reads as 0, which is the header type.
        return json.optInt("type");
    }

    @Override
    public long getItemId(int position) {
        // Enabled content rows report the spec's item_id, which onListItemClick passes on as the
        // item to open; other rows use their position.
        return isEnabled(position) ? getItem(position).optJSONObject("spec").optLong("item_id") : position;
    }

    /**
     * Removes the object at position; ArrayAdapter notifies the list by default after a removal.
     */
    public void removeItem(int position) {
        remove(getItem(position));
    }

    /**
     * Confirms and deletes one order; position is that order's footer row as it was when the view
     * was built.
     */
    class OnOrderDeleteListener implements View.OnClickListener {
        private String orderId;
        private int position;

        OnOrderDeleteListener(String order_id, int position) {
            orderId = order_id;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(getContext())
                    .setMessage(fragment.getString(R.string.order_delete_hint))
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteOrder(dialog, which);
                        }
                    })
                    .show();
        }

        private void deleteOrder(DialogInterface dialog, int which) {
            // The user id comes from app preferences and is null if none is stored.
            String userId = DaldeRio.getInstance().getPreferences().getString("id", null);
            // These params are not sent with the request; they only label the order_delete
            // analytics event, and the result is added to them later.
            final HashMap<String, String> params = new HashMap<>(2);
            params.put("u_id", userId);
            params.put("order_id", orderId);
            // Queued through the fragment; the reply or the error goes to the handlers below.
            fragment.addRequest(new VolleyRequest<>(getContext(), OrderAPI.deleteOrder(orderId), null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            onDeleteResponse(params, response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onDeleteError(params, error);
                        }
                    }));
        }

        private void onDeleteResponse(HashMap<String, String> params, JSONObject response) {
            // Skips all UI work and the analytics event when the fragment's view is gone by the
            // time the reply arrives.
            if (fragment.getView() != null) {
                if (!CommonHelper.hasError(response)) {
                    Toast.makeText(getContext(), R.string.order_delete_success, Toast.LENGTH_SHORT).show();
                    // Removes the footer first; the rows above it keep their positions, so the
                    // walk back can start at position - 1.
                    fragment.adapter.removeItem(position);
                    // remove the order's remaining rows back to and including its header
                    JSONObject footer = fragment.adapter.getItem(--position);
                    // For example, with the header at 4, entries at 5 and 6 and the footer at 7: 7
                    // is removed, then 6 and 5, the loop stops on 4, and the header is removed
                    // right after.
                    while (footer.optInt("type") != OrderListFragment.ViewType.header) {
                        fragment.adapter.remove(footer);
                        footer = fragment.adapter.getItem(--position);
                    }
                    fragment.adapter.remove(footer);
                    notifyDataSetChanged();
                    ((OrdersPagerActivity) fragment.getActivity()).updateTabTitle(fragment.status.ordinal(), --fragment.total);
                    params.put("result", "success");
                } else {
                    // Shows the server's error message, or the network-error text when none is
                    // found.
                    Toast.makeText(getContext(), CommonHelper.getErrorMessage(response,
                            fragment.getString(R.string.common_network_error)), Toast.LENGTH_SHORT).show();
                    params.put("result", "fail");
                }
                AnalyticsProxy.logEvent(fragment.getActivity(), "order_delete", null, params);
            }
        }

        /**
         * On a network or HTTP failure, shows a toast and logs the event as fail, even if the
         * fragment's view is gone.
         */
        private void onDeleteError(HashMap<String, String> params, VolleyError error) {
            VolleyHelper.errorToast(getContext(), error);
            params.put("result", "fail");
            AnalyticsProxy.logEvent(fragment.getActivity(), "order_delete", null, params);
        }

    }
}
