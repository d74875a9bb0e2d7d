/*
 * Shows one status tab of the user's orders as a paged list with pull-to-refresh. A refresh
 * (resetValue true) reloads page 0 and replaces the rows; scrolling near the end requests the next
 * page and appends it. Each reply is parsed into the orders array and a flat row list of header,
 * content and footer rows. onOrdersLoaded adds those rows to the shared adapter and sets the tab
 * count. The loading flag and the refresh spinner keep a refresh and a page load from running
 * together, and on unpaid and processing tabs a successful payment triggers a refresh one second
 * later.
 */
package com.dalderio.android.fragment.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyProcessor;
import android.support.volley.VolleyRequest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.R;
import com.dalderio.android.order.OrdersPagerActivity;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.api.OrderAPI;
import com.dalderio.android.fragment.MomosoSwipeRefreshListFragment;
import com.dalderio.android.helper.RefreshHelper;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.payment.PaymentManager;
import com.dalderio.android.payment.PaymentType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class OrderListFragment extends MomosoSwipeRefreshListFragment implements SwipeRefreshLayout.OnRefreshListener,
        PaymentManager.PaymentListener {
    public static final String TAG = OrderListFragment.class.getSimpleName();

    /**
     * Static handler on the main looper, used for the delayed refresh after a payment.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This tab's order status, read from the arguments; it picks the request, the footer layouts
     * and the tab index.
     */
    OrderAPI.OrderStatus status;

    /**
     * Server order total; it is shown in the tab title and decremented by the adapter after a
     * delete.
     */
    int total;
    /**
     * The same server total, compared with loadedCount to decide whether another page exists.
     */
    int totalItems;
    /**
     * Number of orders (not rows) received since the last refresh.
     */
    int loadedCount;

    /**
     * All orders received since the last refresh, in server order; the adapter searches it by id
     * to open details.
     */
    JSONArray orders;

    View emptyView;

    /**
     * True while a next-page request is in flight; it blocks further page loads and refreshes.
     */
    boolean loading;

    /**
     * Last requested page, reset to 0 on each refresh.
     */
    private int page;
    /**
     * Rows built by the latest parse; the list is replaced at the start of each load and added to
     * the adapter when the reply arrives.
     */
    private ArrayList<JSONObject> items;

    private String text;

    OrderListFragment$OrdersAdapter adapter;

    /**
     * Holds the fragment only weakly, so the delayed post does not keep a closed fragment alive.
     */
    private RefreshRunnable refreshRunnable = new RefreshRunnable(this);

    /**
     * On payment success, shows the spinner and refreshes after one second; nothing happens once
     * the fragment is detached.
     */
    @Override
    public void onSuccess(PaymentType paymentType, PaymentManager.SupportedPayment payment, String orderId) {
        if (getActivity() != null) {
            setRefreshing(true);
            mainHandler.postDelayed(refreshRunnable, 1000L);
        }
    }

    @Override
    public void onFailure(PaymentType paymentType, PaymentManager.SupportedPayment payment, String orderId) {
        // no-op
    }

    @Override
    public void onCancel(PaymentType paymentType, PaymentManager.SupportedPayment payment, String orderId) {
        // no-op
    }

    @Override
    public String getAnalyticID() {
        return "order_list";
    }

    public static OrderListFragment newInstance(Bundle extras) {
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        // Requires the arguments from newInstance, holding "status" and "text"; a missing bundle
        // fails here.
        status = (OrderAPI.OrderStatus) extras.getSerializable("status");
        text = extras.getString("text");
        // The adapter starts empty and outlives view recreation; rows are added to it after each
        // load.
        adapter = new OrderListFragment$OrdersAdapter(this, getActivity(), new ArrayList<JSONObject>(), status);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout is inflated only so that ButterKnife can bind emptyView; the view actually
        // returned comes from the superclass.
        View view = inflater.inflate(R.layout.fragment_listview, null, false);
        ButterKnife.inject(this, view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setBackgroundColor(getResources().getColor(android.R.color.background_light));
        ((ViewGroup) getListView().getParent()).addView(emptyView);
        ViewHelper.setupEmptyView(emptyView, R.drawable.ic_empty_order, getString(R.string.empty_orders, text), null);
        RefreshHelper.setup(getSwipeRefreshLayout(), null, this);
        setRefreshing(true);
        // First load when the view is created, with the spinner already showing.
        onRefresh();
        // Only unpaid and processing tabs listen for payment results; onDestroyView removes the
        // listener for every tab.
        if (OrderAPI.OrderStatus.unpaid.equals(status) || OrderAPI.OrderStatus.processing.equals(status)) {
            PaymentManager.getInstance(getActivity()).addListener(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                final boolean Refreshing;
                if (getSwipeRefreshLayout() != null && getSwipeRefreshLayout().isRefreshing()) {
                    Refreshing = true;
                } else {
                    Refreshing = false;
                }
                Timber.v("on scroll! refreshing %s, first %d, visible %d, totalItem %d, currentcount %d, total %d",
                        Refreshing, firstVisibleItem, visibleItemCount, totalItemCount, loadedCount, totalItems);

                // load the next page when the list is scrolled close to its end
                if (!Refreshing && !loading) {
                    // Fires once the last visible row reaches two rows before the end or beyond,
                    // e.g. first 10 + visible 8 = 18 with 20 rows, and only while fewer orders are
                    // loaded than the server total.
                    if (totalItemCount > 0
                            && firstVisibleItem + visibleItemCount >= totalItemCount - 2
                            && loadedCount < totalItems) {
                        // Set before the request so that repeated scroll callbacks do not start
                        // another load.
                        loading = true;
                        loadOrders(false);
                    }
                }
            }
        });

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // id is the row id from getItemId, which is the item_id for content rows.
        startActivity(new Intent(getActivity(), ItemDetailActivity.class).putExtra("id", id));
    }

    private void loadOrders(final boolean resetValue) {
        // A refresh restarts at page 0; otherwise the next page is requested, for example page 2
        // after page 1.
        page = resetValue ? 0 : page + 1;
        items = new ArrayList<>();
        addRequest(new VolleyRequest<>(getActivity(), OrderAPI.listOrders(status, page),
                new VolleyProcessor<JSONObject>() {
                    @Override
                    public void asyncProcess(Context context, JSONObject ret) throws JSONException {
                        parseOrders(resetValue, context, ret);
                    }
                },
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject ret) {
                        onOrdersLoaded(resetValue, ret);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onOrdersError(resetValue, volleyError);
                    }
                })
        );
    }

    // flattens every order into a header row, one row per entry and a footer row
    private void parseOrders(boolean resetValue, Context context, JSONObject ret) throws JSONException {
        JSONArray items = ret.optJSONArray("orders");
        // The orders array restarts on a refresh or on the first load; later pages append to it.
        if (orders == null || resetValue) {
            orders = new JSONArray();
        }
        if (items != null) {
            int size = items.length();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    orders.put(items.get(i));
                }
            }
            // Both totals come from the same field; total is the count that is displayed.
            total = ret.optInt("total");
            totalItems = ret.optInt("total");

            if (resetValue) {
                loadedCount = 0;
            }

            // Counts orders, so two pages of 10 give 20; onScroll compares this with totalItems.
            loadedCount += size;
            for (int j = 0; j < items.length(); j++) {
                JSONObject item = items.optJSONObject(j);
                JSONObject header = new JSONObject();
                header.put("type", ViewType.header);
                header.put("saving", item.optInt("saving"));
                header.put("order_num", item.optString("short_id"));
                header.put("id", item.optString("id"));
                this.items.add(header);
                JSONArray entries = item.optJSONArray("entries");
                // Each entry object is tagged in place and becomes its own content row, so an
                // order with 3 entries yields 5 rows.
                for (int k = 0; k < entries.length(); k++) {
                    JSONObject content = entries.optJSONObject(k);
                    content.put("type", ViewType.content);
                    this.items.add(content);
                }
                JSONObject footer = new JSONObject();
                footer.put("is_tax_pending", item.optBoolean("is_tax_pending"));
                footer.put("type", ViewType.footer);
                // final is stored as a double; the footer reads it back with optInt.
                footer.put("final", item.optDouble("final"));
                // getString throws JSONException when status is missing, which fails the parse of
                // this reply.
                footer.put("status", item.getString("status"));
                footer.put("payment_status", item.optString("payment_status"));
                footer.put("id", item.optString("id"));
                footer.put("status_desc", item.optString("status_desc"));
                this.items.add(footer);
            }
        }
    }

    private void onOrdersLoaded(boolean resetValue, JSONObject ret) {
        if (getActivity() != null) {
            OrdersPagerActivity activity = (OrdersPagerActivity) getActivity();
            // Updates the tab title with the server total for this status.
            if (total != 0) {
                activity.updateTabTitle(status.ordinal(), total);
            } else {
                activity.updateTabTitle(status.ordinal(), 0);
            }
        }
        ListAdapter listAdapter = getListAdapter();
        // The first fill sets the adapter and the empty view; later fills add to the existing
        // adapter and notify it.
        if (listAdapter == null || listAdapter.getCount() == 0) {
            setListAdapter(adapter);
            if (resetValue) {
                adapter.clear();
            }
            adapter.addAll(items);
            getListView().setEmptyView(emptyView);
        } else {
            if (resetValue) {
                adapter.clear();
            }
            adapter.addAll(items);
            adapter.notifyDataSetChanged();
        }
        // A refresh ends the spinner, and a page load clears the loading flag.
        if (resetValue) {
            setRefreshing(false);
        } else {
            loading = false;
        }
    }

    private void onOrdersError(boolean resetValue, VolleyError volleyError) {
        if (getActivity() != null && resetValue) {
            setRefreshing(false);
        } else {
            loading = false;
        }
        // Rolls the page number back after a failed page load, so the next scroll asks for the
        // same page again.
        if (!resetValue) page--;
        VolleyHelper.errorToast(getActivity(), volleyError);
    }

    @Override
    public void onRefresh() {
        // A refresh is refused while a page load is running, and the spinner is stopped instead.
        if (!loading) {
            loadOrders(true);
        } else {
            setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Removed for every tab, including tabs that never registered the listener.
        PaymentManager.getInstance(getActivity()).removeListener(this);
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Runs onRefresh only while the fragment still exists and is attached to an activity.
     */
    static class RefreshRunnable implements Runnable {
        WeakReference<OrderListFragment> fragmentRef;

        public RefreshRunnable(OrderListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            OrderListFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.getActivity() != null) {
                fragment.onRefresh();
            }
        }
    }

    /**
     * Row type codes stored in each row's type field; they are also used as view types, so they
     * must stay below the adapter's view type count of 4.
     */
    static class ViewType {
        public static final int header = 0;
        public static final int content = 1;
        public static final int footer = 3;
    }

}
