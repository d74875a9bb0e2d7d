/*
 * Shows the orders whose shipments are waiting for tax payment. After the activity is created,
 * requestData fetches pending-tax logistics. showLogistics flattens each logistic into a header
 * row (type 0), one row per entry (type 1) and a footer row (type 2), and PayTaxListAdapter draws
 * each row by that type. A header fetches its order and opens the order detail, an entry opens the
 * item detail, and a footer opens the tax payment screen with the logistic as JSON. Errors from
 * either request are shown as a toast.
 */
package com.dalderio.android.fragment.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyProvider;
import android.support.volley.VolleyRequest;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.adapter.CartAdapter;
import com.dalderio.android.api.OrderAPI;
import com.dalderio.android.fragment.MomosoSwipeRefreshListFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.ViewHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayTaxListFragment extends MomosoSwipeRefreshListFragment
  implements SwipeRefreshLayout.OnRefreshListener {
  public static final String TAG = PayTaxListFragment.class.getSimpleName();
  private View emptyView;

  public PayTaxListFragment() {

  }

  /**
   * Builds an intent that hosts this fragment in FragmentActivity with no arguments.
   */
  public static Intent newIntent(Context context) {
    return FragmentActivity.createIntent(context, PayTaxListFragment.class, null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with attachToRoot false because it is attached by hand in onViewCreated, once the
    // list view exists.
    emptyView = inflater.inflate(R.layout.view_empty, container, false);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ViewHelper.setupEmptyView(emptyView, R.drawable.ic_aw_edit_color_192,
                  getString(R.string.empty_text_no_pay_tax), null);
    ((ViewGroup)getListView().getParent()).addView(emptyView);
    getListView().setEmptyView(emptyView);
  }

  @Override
  public String getAnalyticID() {
    return "pay_tax_list";
  }

  @Override
  public void onStart() {
    super.onStart();
    setActionBarTitle(getString(R.string.title_pay_tax_list_fragment));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The request is built with getActivity(), so loading starts only once the host activity
    // exists.
    requestData();
  }

  private void requestData() {
    final VolleyRequest request = new VolleyRequest(
      getActivity(),
      OrderAPI.pendingTaxLogistics(),
      null,
      new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
          showLogistics(response);
        }
      },
      new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          showError(error);
        }
      }
    );

    addRequest(request);
  }

  /**
   * Flattens the response into adapter rows and does nothing when CommonHelper.hasError reports an
   * error. Example: one logistic with two entries gives [header, entry, entry, footer], so n
   * logistics with k entries each give n*k + 2n rows.
   */
  private void showLogistics(final JSONObject root) {
    if (CommonHelper.hasError(root)) {
      return;
    }

    final List<JSONObject> entries = new ArrayList<>();
    final JSONArray logistics = root.optJSONArray("logistics");

    try {
      for (int i = 0; i < logistics.length(); i++) {
        final JSONObject logisticItem = logistics.optJSONObject(i);
        // Rows are tagged in place on the response objects. The type doubles as the adapter's view
        // type, so it must stay in 0..2 to match getViewTypeCount.
        logisticItem.put("type", 0);
        logisticItem.put("id", logisticItem.optString("order_id"));
        entries.add(logisticItem);

        final JSONObject logistic = logisticItem.optJSONObject("logistic");
        final JSONArray items = logistic.optJSONArray("entries");

        for (int j = 0; j < items.length(); j++) {
          final JSONObject item = items.optJSONObject(j);
          item.put("type", 1);
          entries.add(item);
        }

        // The footer's logistic object gets copies of the order fields, so openPayTax can hand
        // that one object alone to PayTaxFragment.
        logistic.put("order_sid", logisticItem.optString("order_sid"));
        // Stored one-based, so a raw logistic_no of 0 becomes 1. The header adds the same +1 to
        // the raw value when it shows it.
        logistic.put("logistic_no", logisticItem.optInt("logistic_no") + 1);
        logistic.put("pay_tax_remain_days", logisticItem.optInt("pay_tax_remain_days"));
        logistic.put("real_tax", logisticItem.opt("real_tax"));
        final JSONObject footer = new JSONObject();
        footer.put("type", 2);
        footer.put("logistic", logistic);
        entries.add(footer);
      }


      setListAdapter(new PayTaxListAdapter(getActivity(), entries));
    } catch (Exception e) {
      Log.wtf(TAG, e);
    }
  }

  private void showError(VolleyError error) {
    VolleyHelper.errorToast(getActivity(), error);
  }

  /**
   * Draws the flat row list from showLogistics by each row's type field: 0 header, 1 cart-style
   * entry, 2 footer.
   */
  static class PayTaxListAdapter extends ArrayAdapter<JSONObject> {

    public PayTaxListAdapter(Context context, List<JSONObject> objects) {
      super(context, 0, objects);
    }

    @Override
    public int getViewTypeCount() {
      // Matches the type values 0, 1 and 2. ListView needs every getItemViewType result to be
      // below this count.
      return 3;
    }

    @Override
    public int getItemViewType(int position) {
      return getItem(position).optInt("type");
    }

    @Override
    public boolean isEnabled(int position) {
      // Only entry rows respond as list items. Headers and footers handle clicks on their own
      // child views instead.
      return getItem(position).optInt("type") == 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
      return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      final JSONObject object = getItem(position);

      switch (object.optInt("type")) {
        case 0:
          convertView = getHeaderView(convertView, parent, object);
          break;

        case 1:
          // Entry rows reuse CartAdapter's entry layout, and the cancel control from that layout
          // is hidden here.
          convertView = CartAdapter.getEntryView(LayoutInflater.from(getContext()), getContext(), convertView, parent, object);
          convertView.setBackgroundResource(ViewHelper.getItemBackground(getContext()));
          convertView.findViewById(R.id.cancel).setVisibility(View.GONE);
          // The listener is set again on every bind, so a recycled view opens the item of the row
          // it now shows, captured in object.
          convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              openItemDetail(object, v);
            }
          });
          break;

        case 2:
          convertView = getFooterView(convertView, parent, object);
          break;
      }

      return convertView;
    }

    final void openItemDetail(JSONObject object, View view) {
      // Expects the entry to carry an item object. Its id is sent as a long extra named id.
      final Intent intent = new Intent(getContext(), ItemDetailActivity.class).putExtra("id", object.optJSONObject("item").optLong("id"));
      getContext().startActivity(intent);
    }

    private View getFooterView(View convertView, ViewGroup parent, final JSONObject object) {
      final FooterViewHolder holder;

      if (convertView == null) {
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_footer_pay_tax, parent, false);
        holder = new FooterViewHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (FooterViewHolder) convertView.getTag();
      }

      // Set again on each bind, so a recycled footer opens the logistic of its current row.
      holder.payTax.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          openPayTax(object, v);
        }
      });
      return convertView;
    }

    private void openPayTax(JSONObject object, View v) {
      // Passes the logistic object that showLogistics filled in, as a JSON string.
      final String logistic = String.valueOf(object.optJSONObject("logistic"));
      getContext().startActivity(PayTaxFragment.createIntent(getContext(), logistic));
    }

    private View getHeaderView(View convertView, ViewGroup parent, final JSONObject object) {
      final HeaderViewHolder holder;

      if (convertView == null) {
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_header_pay_tax, parent, false);
        holder = new HeaderViewHolder(convertView);
        convertView.setTag(holder);
      } else {
        // ListView recycles views by getItemViewType, so a convertView here is always a header
        // view and its tag a HeaderViewHolder.
        holder = (HeaderViewHolder) convertView.getTag();
      }

      // Shows order_sid and the one-based package number, so a logistic_no of 2 shows as 3.
      holder.orderWithPackage.setText(
        getContext().getString(R.string.order_with_package, object.optString("order_sid"), object.optInt("logistic_no")+1));

      holder.orderPackageHint.setText(
        getContext().getString(R.string.order_package_hint, object.optInt("num_logistics")));

      // Captured as a final local so the click listener requests the order of this row.
      final String orderID = object.optString("order_id");
      holder.orderDetail.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          requestOrder(orderID, v);
        }
      });

      return convertView;
    }

    private void requestOrder(String orderID, View v) {
      // Queued on the shared Volley queue and tagged with this fragment's class name. The static
      // adapter holds no fragment reference, so it cannot use addRequest.
      VolleyProvider.getInstance().addToQueue(
        new VolleyRequest(
          getContext(),
          OrderAPI.orderDetail((Serializable) orderID),
          null,
          new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
              openOrderDetail(response);
            }
          },
          new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
              showError(error);
            }
          }
        ),
        PayTaxListFragment.class.getSimpleName()
      );
    }

    private void openOrderDetail(JSONObject response) {
      final JSONObject order = response.optJSONObject("order");
      // Opens the order screen only when the context is present and the response holds an order.
      // It passes the order JSON, the processing status ordinal as extras and type 15.
      if (getContext() != null && order != null) {
        getContext().startActivity(
          new Intent(getContext(), FragmentActivity.class)
            .putExtra("data", order.toString())
            .putExtra("extras", OrderAPI.OrderStatus.processing.ordinal())
            .putExtra("type", 15)
        );
      }
    }

    /**
     * Uses the adapter's context, because the static adapter cannot reach the fragment's own
     * showError.
     */
    private void showError(VolleyError error) {
      VolleyHelper.errorToast(getContext(), error);
    }

    /**
     * Its fields are filled by ButterKnife.inject through the header view injector. They are
     * package-private so that injector can assign them.
     */
    static class HeaderViewHolder {
      @InjectView(R.id.order_with_package)
      TextView orderWithPackage;

      @InjectView(R.id.order_package_hint)
      TextView orderPackageHint;

      @InjectView(R.id.order_detail)
      View orderDetail;

      HeaderViewHolder(View view) {
        ButterKnife.inject(this, view);
      }
    }

    /**
     * payTax is bound by ButterKnife.inject through the footer view injector when the holder is
     * created for a newly inflated footer.
     */
    static class FooterViewHolder {

      @InjectView(R.id.pay_tax)
      View payTax;

      FooterViewHolder(View view) {
        ButterKnife.inject(this, view);
      }
    }
  }

}
