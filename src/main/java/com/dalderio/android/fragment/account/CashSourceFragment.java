/*
 * Shows the orders behind one cash source, identified by the share_log_id argument, as headers
 * that are each followed by their item entries. onCreateView binds an empty view from a separate
 * layout, and onActivityCreated attaches it beside the list before calling loadOrders. The
 * listener classes route the response to showOrders and any error to a toast. showOrders flattens
 * each order into a header object plus its entries, marked type 0 and type 1 for the adapter.
 * Tapping an entry opens the item's details.
 */
package com.dalderio.android.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.fragment.MomosoSwipeRefreshListFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashSourceFragment extends MomosoSwipeRefreshListFragment {

    /**
     * Bound by ButterKnife in onCreateView and set to null by reset in onDestroyView.
     */
    View emptyView;
    /**
     * The share_log_id argument, read in onCreate and sent with the cash-source request.
     */
    private String id;

    public static Intent createIntent(Context context, String id) {
        final Bundle args = new Bundle();
        args.putString("share_log_id", id);
        return FragmentActivity.createIntent(context, CashSourceFragment.class, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createIntent supplies the argument bundle that holds this key.
        id = getArguments().getString("share_log_id");
        setActionBarTitle(getString(R.string.line_cash_source));
        setHasOptionsMenu(true);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // Only the android.R.id.empty child of this layout is kept, through injection; the
        // superclass still builds the list layout that is returned.
        android.view.View v = inflater.inflate(R.layout.fragment_list_empty_view, null, false);
        ButterKnife.inject(this, v);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ViewGroup)getListView().getParent()).addView(emptyView);
        // The empty view was inflated detached, so it is first added to the list's parent and then
        // given its image and message here.
        ViewHelper.setupEmptyView(emptyView, R.drawable.empty,
                getString(R.string.no_items_about_this_campaign), null);
        getListView().setFooterDividersEnabled(true);
        // Loading starts only once the list and the empty view exist, since showOrders uses both.
        loadOrders();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The id is the adapter's getItemId value for an entry; only type 1 rows are enabled, so
        // header positions never arrive here.
        startActivity(new Intent(getActivity(), ItemDetailActivity.class).putExtra("id", id));
    }

    public void loadOrders() {
        VolleyRequest request = new VolleyRequest(getActivity(), UserAPI.getCashSource(id),
                null, CashSourceFragment$$Lambda$1.create(this), CashSourceFragment$$Lambda$2.create(this));
        DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
    }

    private void showOrders(final JSONObject response) {
        // Error responses, as judged by CommonHelper, are ignored and leave the list unchanged.
        if(!CommonHelper.hasError(response)) {
            try {
                final List<JSONObject> objects = new ArrayList<>();
                JSONArray orders = response.optJSONArray("orders");
                for(int i=0; i<orders.length(); i++) {
                    JSONObject object = orders.optJSONObject(i);
                    // Each order becomes a header that copies only the fields the header row
                    // displays; e.g. an order with two entries adds three list items.
                    JSONObject header = new JSONObject();
                    header.put("type", 0);
                    header.put("desc", object.optString("desc"));
                    header.put("paid_date", object.optString("paid_date"));
                    header.put("is_hold", object.optBoolean("is_hold"));
                    header.put("cash_trade", object.optInt("cash_trade"));
                    objects.add(header);
                    JSONArray entries = object.optJSONArray("entries");
                    for(int j=0; j<entries.length(); j++) {
                        JSONObject entry = entries.optJSONObject(j);
                        // The entries are tagged in place, so the response's own entry objects
                        // gain type 1.
                        entry.put("type", 1);
                        objects.add(entry);
                    }
                }
                setListAdapter(new CashSourceFragment$SourceAdapter(getActivity(), objects));
                // The empty view is registered only once an adapter is set, and it shows when
                // there are no orders.
                getListView().setEmptyView(emptyView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void showError(final VolleyError e) {
        VolleyHelper.errorToast(getActivity(), e);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.add(Menu.NONE, android.R.id.icon, 0, R.string.question);
        item.setIcon(R.drawable.icn_help);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean ret;
        switch(item.getItemId()) {
            case android.R.id.icon:
                startActivity(new Intent(getActivity(), MobileWebActivity.class).putExtra("link", "http://m.store.example/#help/help-others-cash"));
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Cancelling by tag keeps a late response from calling showOrders after the views are
        // gone.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }

    // Entry points for the request listener classes
    static void forwardError(CashSourceFragment fragment, VolleyError e) {
        fragment.showError(e);
    }

    static void forwardResponse(CashSourceFragment fragment, JSONObject response) {
        fragment.showOrders(response);
    }
}
