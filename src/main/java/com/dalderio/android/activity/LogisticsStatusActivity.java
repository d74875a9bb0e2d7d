/*
 * Shows the shipments of one order as tabbed pages, plus a delivery-address dialog. loadLogistics
 * fetches the shipment list for the order id from the launching intent; its success calls
 * loadOrderInfo. The order reply builds the pager and reveals the address menu item. loadOrderInfo
 * also runs when the menu is created. onStop and onRestart cancel and reissue the requests around
 * unbinding and rebinding the views.
 */
package com.dalderio.android.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyRequest;
import android.support.widget.SlidingTabLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.OrderAPI;
import com.dalderio.android.helper.view.AddressViewHolder;

import org.json.JSONObject;

public class LogisticsStatusActivity extends MomosoActivity {

    public static final String TAG = LogisticsStatusActivity.class.getSimpleName();

    ViewPager viewPager;

    SlidingTabLayout tabLayout;

    private String orderId;

    /**
     * Number of shipments; LogisticsStatusActivity$1 writes it and the adapter's getCount returns
     * it.
     */
    int logisticsCount;

    String[] logisticsItems;

    /**
     * Stays null until onCreateOptionsMenu runs, and stays hidden until an order reply arrives.
     */
    MenuItem addressMenuItem;

    JSONObject address;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_status);
        ButterKnife.inject(this);
        orderId = getIntent().getStringExtra("id");
        tabLayout.setCustomTabView(R.layout.tab_underline, R.id.view_item_select_activity);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.primary_light));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadLogistics();
    }

    private void loadLogistics() {
        VolleyAPI api = OrderAPI.orderLogistics(orderId);
        Log.d(TAG, "api" + api.uri);
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(this, api,
                new LogisticsStatusActivity$1(this),
                new LogisticsStatusActivity$2(this),
                new LogisticsStatusActivity$3(this))).setTag(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // android.R.id.icon is the id that onOptionsItemSelected checks to open the address
        // dialog.
        addressMenuItem = menu.add(0, android.R.id.icon, 0, R.string.deliver_address);
        addressMenuItem.setIcon(R.drawable.ic_place);
        addressMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        addressMenuItem.setVisible(false);
        loadOrderInfo();
        return true;
    }

    final void loadOrderInfo() {
        // No context or processor is given, and the success listener ignores the reply once the
        // activity is finishing.
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(null, OrderAPI.orderDetail(orderId), null,
                new LogisticsStatusActivity$4(this),
                new LogisticsStatusActivity$5(this))).setTag(this);
    }

    @Override
    public void onStop() {
        // Requests are cancelled before the views are cleared, so no tagged listener gets a reply
        // while the views are null.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        ButterKnife.reset(this);
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Rebinds the views and restarts the requests cancelled in onStop.
        ButterKnife.inject(this);
        loadLogistics();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.icon:
                showAddressDialog();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // The base handler runs for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    private void showAddressDialog() {
        // The address item is made visible only by the order-detail listener, after it stores the
        // address this dialog shows.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.deliver_address))
                .setView(AddressViewHolder.create(this,
                        R.layout.address_view_holder,
                        address,
                        null,
                        null,
                        false
                ).rootView)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }
}
