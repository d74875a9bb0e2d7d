/*
 * Fragment that shows the shopping cart as a list of mall headers, each followed by its entries.
 * It adds an optional recommendation row and a footer with select-all, totals and checkout. It
 * listens to the ShoppingCart singleton: loadCart asks the singleton to refresh, and the resulting
 * onCartChanged rebuilds the row list and a new CartAdapter. It also resets the footer and may
 * request recommendations. Selection changes come back through afterAllChecked to update the
 * footer. Edit mode runs as a support action mode over the same items list. Checkout sends the
 * selected malls to CheckoutActivity and reloads the cart when that screen returns OK.
 */
package com.dalderio.android.fragment.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.support.volley.VolleyRequest;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.CartActivity;
import com.dalderio.android.activity.CheckoutActivity;
import com.dalderio.android.activity.LoginActivity;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.cart.data.Cart;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.dataobs.ShoppingCart$OnCartChangedListener;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.RefreshHelper;
import com.dalderio.android.metadata.cart.CartListItem;
import com.dalderio.android.metadata.cart.Entries;
import com.dalderio.android.metadata.cart.Mall;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends MomosoFragment
        implements AdapterView.OnItemClickListener, ShoppingCart$OnCartChangedListener {

    Toolbar toolbar;

    ListView listView;

    SwipeRefreshLayout refreshLayout;

    TextView priceSummary;

    TextView checkoutButton;

    TextView totalPrice;

    TextView savingText;

    CheckBox selectAllBox;

    RelativeLayout cartFooterBar;

    /**
     * Replaced by a new instance on every onCartChanged, so other callers always read it fresh
     * from the field.
     */
    CartFragment$CartAdapter cartAdapter;
    /**
     * The current rows, shared by cartAdapter and the edit-mode adapter. It stays null until the
     * first onCartChanged.
     */
    List<CartListItem> items;

    /**
     * Set when edit mode starts. It is finished on cart changes and in onDestroyView.
     */
    ActionMode actionMode;

    /** The cart the rows were last built from; null until they have been, or after a failed load. */
    Cart shownCart;

    /**
     * Its queue is cleared in onDestroyView.
     */
    private Handler handler = new CartFragment$1(this);

    /**
     * Passed to each new CartAdapter so selection totals reach the footer views.
     */
    private CartFragment$AfterAllChecked afterAllChecked = new CartFragment$2(this);

    // Lets the action mode callback reach the private loader.
    static void loadCartFor(CartFragment fragment, boolean refresh) {
        fragment.loadCart(refresh);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_cart (2130969600) is the current cart's RecyclerView layout; this list has its own layout.
        return inflater.inflate(com.dalderio.android.R.layout.fragment_cart_legacy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        RefreshHelper.setup(refreshLayout, null, null);
        // Swipe-to-refresh is turned off, so the refresh indicator is only driven from code during
        // loads.
        refreshLayout.setEnabled(false);
        initToolbar();

        // The spacer needs the footer bar's measured height, so it is added after layout by
        // posting to the list.
        listView.post(new CartFragment$3(this));
    }

    private void initToolbar() {
        toolbar.setTitle(getString(R.string.cart_fragment_text_2));
        toolbar.inflateMenu(R.menu.cart_fragment_inflate_menu);
        toolbar.setOnMenuItemClickListener(new CartFragment$4(this));

        if (getActivity() instanceof CartActivity) {
            toolbar.setNavigationIcon(R.drawable.cart_fragment_set_navigation_icon);
            toolbar.setNavigationOnClickListener(new CartFragment$5(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retCode = false;
        switch (item.getItemId()) {
            // Edit is swallowed, returning true without starting a mode, when there are no rows
            // yet or the only row is the empty-cart placeholder.
            case android.R.id.edit: {
                if (items == null) {
                    retCode = true;
                } else if (items.size() == 1 && items.get(0).getType() == 3) {
                    retCode = true;
                } else {
                    actionMode = getActionBarActivity()
                            .startSupportActionMode(new CartFragment$6(this));
                    retCode = true;
                }
                break;
            }
            default:
                retCode = super.onOptionsItemSelected(item);
                break;
        }
        return retCode;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener must be registered before loading, so the resulting onCartChanged is
        // received.
        ShoppingCart.getInstance().addListener(this);
        refreshLayout.setRefreshing(true);
        loadCart(true);
        updateSummary();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again here because onPause removes the listener. This load does not force a
        // refresh: the rows and their ticks stay unless the cart changed while the screen was away.
        ShoppingCart.getInstance().addListener(this);
        loadCart(false);
    }


    @Override
    public void onPause() {
        super.onPause();
        ShoppingCart.getInstance().removeListener(this);
    }

    /**
     * Resets the footer to a zero total and unticks select-all. It runs after each rebuild or
     * reload because new rows start unticked. setChecked does not fire the select-all click
     * listener.
     */
    final void updateSummary() {
        String priceDesc = getString(R.string.edit_cart_adapter_text, 0);

        selectAllBox.setChecked(false);

        totalPrice.setText(priceDesc);

        priceSummary.setText(
                getString(R.string.format, priceDesc));
    }

    /**
     * Asks ShoppingCart to refresh only when forced, when nothing has been shown, or when the
     * singleton now holds a different Cart object. The check compares references. For example,
     * onResume with the same Cart object still held does nothing.
     */
    private void loadCart(boolean refresh) {
        if (refresh || shownCart == null || shownCart != ShoppingCart.getInstance().getCart()) {
            ShoppingCart.getInstance().refresh();
        }
    }

    private void requestRecommend() {
        com.android.volley.Request req = DaldeRio.getInstance().getRequestQueue()
                .add(new VolleyRequest(getActivity(), ItemAPI.recentVisitedItems(), null,
                        new CartFragment$7(this), new CartFragment$8(this)));
        // The fragment is the request tag, so cancelAll(this) in onDestroyView drops it.
        req.setTag(this);
    }

    void onClick(View view) {
        switch (view.getId()) {
            // Called on click, after the box has already toggled, so isChecked is the new
            // requested state.
            case R.id.select_all: {
                boolean selectAll = ((CheckBox) view).isChecked();
                cartAdapter.setAllChecked(selectAll);
                break;
            }
            case R.id.checkout: {
                // A user who is not logged in is sent to login instead of checkout.
                if (!CommonHelper.isLoggedIn()) {
                    Toast.makeText(getActivity(), R.string.cart_fragment_toast, Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    ArrayList<Mall> malls = cartAdapter.getSelectedMalls();
                    if (malls.size() > 0) {
                        Intent checkoutIntent = new Intent(getActivity(), CheckoutActivity.class);
                        // Only malls with at least one available, checked entry are sent. Request
                        // code 1 is matched in onActivityResult.
                        checkoutIntent.putParcelableArrayListExtra("CheckoutActivity", malls);
                        startActivityForResult(checkoutIntent, 1);
                    } else {
                        Toast.makeText(getActivity(), "请选择商品！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // After a successful checkout, the cart is reloaded with a forced refresh and the
            // footer is reset.
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    refreshLayout.setRefreshing(true);
                    loadCart(true);
                    updateSummary();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Finishing the action mode first lets onDestroyActionMode run while the bound views are
        // still set, before ButterKnife.reset nulls them.
        if (actionMode != null) actionMode.finish();
        handler.removeCallbacksAndMessages(null);
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the adapter count belong to the footer spacer, which is not an
        // adapter item.
        if (position < cartAdapter.getCount()) {
            switch (cartAdapter.getItem(position).getType()) {
                case 0: {
                    // Only Mall header taps do anything; they toggle the whole mall.
                    cartAdapter.toggleMall(position);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onCartChanged(long version, List<Mall> malls, List<Entries> invalid) {
        refreshLayout.setRefreshing(false);
        // A null malls list leaves shownCart null, so the next loadCart refreshes even without
        // being forced.
        shownCart = malls != null ? ShoppingCart.getInstance().getCart() : null;
        items = new ArrayList<>();

        // Finishing edit mode runs onDestroyActionMode, which may set the old adapter or call
        // loadCart(true). The new adapter set below replaces whatever it set.
        if (actionMode != null) {
            actionMode.finish();
        }

        // Rows are built only when both lists are present: each mall followed by its Entries, so
        // two malls give Mall, Entries, Mall, Entries. The invalid list itself adds no rows.
        if (malls != null && invalid != null) {
            items = new ArrayList<>();
            for (Mall mall : malls) {
                items.add(mall);
                items.add(mall.entries);
            }
        }

        if (items.size() == 0) {
            // placeholder row shown for an empty cart
            items.add(new CartFragment$9(this));

            // With only the placeholder row there is nothing to select or check out, so both
            // controls and the footer bar are turned off.
            selectAllBox.setEnabled(false);
            checkoutButton.setEnabled(false);
            cartFooterBar.setVisibility(View.GONE);
        } else {
            selectAllBox.setEnabled(true);
            checkoutButton.setEnabled(true);
            cartFooterBar.setVisibility(View.VISIBLE);
        }

        // A fresh adapter over the new items list. setShowRecommend(true) lets a recommendation
        // row added later be built again.
        cartAdapter = new CartFragment$CartAdapter(getActivity(), items, afterAllChecked);
        cartAdapter.setShowRecommend(true);
        listView.setAdapter(cartAdapter);
        listView.setOnItemClickListener(this);
        // The new rows start unticked, and so do the footer and select-all.
        updateSummary();

        // Recommendations are requested only for logged-in users. A successful response appends
        // its row to the adapter that is current at that moment.
        if (CommonHelper.isLoggedIn()) {
            requestRecommend();
        }
    }
}
