/*
 * Shows the contents of the shared shopping cart as a list. onCreateView inflates the layout and
 * binds the views, and onActivityCreated attaches an adapter over the items list, registers with
 * the ShoppingCart singleton and asks it to refresh. The cart reports back through onCartChanged,
 * which flattens the cart entries into JSON rows, redraws the list and stops the spinners. The
 * views must be bound before onActivityCreated touches recyclerView, and onDestroyView unbinds
 * them, cancels queued requests tagged with this fragment and unregisters the listener.
 */
package com.dalderio.android.fragment.itemshow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.adapter.ItemSelectAdapter;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.dataobs.ShoppingCart$OnCartChangedListener;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.metadata.cart.Entries;
import com.dalderio.android.metadata.cart.Entry;
import com.dalderio.android.metadata.cart.Mall;
import com.dalderio.android.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link CartItemFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CartItemFragment extends MomosoFragment implements ShoppingCart$OnCartChangedListener {

    /**
     * Bound by CartItemFragment$$ViewInjector; null before onCreateView and after onDestroyView.
     */
    ProgressBar progressBar;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    private ItemSelectAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * sees changes only after notifyDataSetChanged.
     */
    private List<JSONObject> items;
    /**
     * Kept for onCartChanged, which adds the empty-cart view to it.
     */
    private View rootView;

    public CartItemFragment() {
        // Required empty public constructor
    }

    public static CartItemFragment newInstance() {
        return new CartItemFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view.
        rootView = inflater.inflate(R.layout.layout_select_items, container, false);
        ButterKnife.inject(this, rootView);
        // Pull-to-refresh is turned off; the layout is only used for its refreshing indicator.
        refreshLayout.setEnabled(false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        items = new ArrayList<>();
        adapter = new ItemSelectAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity()));
        // The listener is added before the refresh is requested, so the cart's reply can reach
        // onCartChanged.
        ShoppingCart.getInstance().addListener(this);
        refreshCart(false);
    }

    /**
     * Asks the shared cart to reload; the result arrives through onCartChanged, and the flag is
     * not read.
     */
    private void refreshCart(boolean force) {
        ShoppingCart.getInstance().refresh();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        // Unregistering here stops onCartChanged from touching views that ButterKnife.reset has
        // just nulled.
        ShoppingCart.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onCartChanged(long localFakeId, List<Mall> malls, List<Entries> entries) {
        // With no entry groups, an empty-cart notice is laid over the root view, which must be a
        // ViewGroup for the cast below.
        if (entries.size() == 0 && rootView != null) {
            final ViewGroup parent = (ViewGroup) rootView;
            final View blank = getActivity().getLayoutInflater()
                    .inflate(R.layout.layout_blank, null, false);
            blank.setVisibility(View.VISIBLE);
            ViewHelper.setupEmptyView(blank, R.drawable.ic_cart,
                    getString(R.string.text_empty_cart), null);
            parent.addView(blank);
        }
        // Rows are rebuilt from scratch on every change. For example, two groups holding 3 and 2
        // entries give 5 rows.
        items.clear();
        // Convert cart entries into the item format shown by ItemSelectAdapter
        for (int i = 0; i < entries.size(); i++) {
            Entries entry = entries.get(i);
            for (int j = 0; j < entry.entries.size(); j++) {
                Entry data = entry.entries.get(j);
                JSONObject item = new JSONObject();
                try {
                    item.put("primary_image", data.primaryImage);
                    item.put("title", data.title);
                    item.put("source", data.source);
                    // The item's id (not the entry's), stored as a string, so an id of 42 becomes "42".
                    item.put("id", String.valueOf(data.itemId));
                    // Type 1 marks a normal item row for ItemSelectAdapter.
                    item.put("type", 1);
                    // Prices, image size and brand logo are nested objects, matching the shape the
                    // adapter reads for items.
                    final JSONObject price = new JSONObject();
                    price.put("us_sale", data.usSale);
                    price.put("us_retail", data.usRetail);
                    item.put("price", price);
                    final JSONObject size = new JSONObject();
                    size.put("width", data.imageWidth);
                    size.put("height", data.imageHeight);
                    item.put("primary_image_size", size);
                    final JSONObject brand = new JSONObject();
                    brand.put("logo", data.brandLogo);
                    item.put("brand", brand);
                    items.add(item);
                } catch (JSONException ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Called on every cart change, including ones not started by this fragment.
        progressBar.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }
}
