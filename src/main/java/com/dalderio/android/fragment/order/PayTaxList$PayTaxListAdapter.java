/*
 * Shows the rows built by PayTaxList$1 with three layouts: a header per logistic with order
 * number, package hint and order-detail link, entry rows drawn by CartAdapter, and a footer with a
 * pay-tax view. Each row's "type" field picks both its layout and its view type, so recycled views
 * are reused only within one type. Every bind installs fresh click listeners that capture the
 * current row, because a recycled view may have shown another row before.
 */
package com.dalderio.android.fragment.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalderio.android.R;
import com.dalderio.android.adapter.CartAdapter;
import com.dalderio.android.helper.ViewHelper;

import java.util.List;

import org.json.JSONObject;

class PayTaxList$PayTaxListAdapter extends ArrayAdapter<JSONObject> {

    public PayTaxList$PayTaxListAdapter(Context context, List<JSONObject> objects) {
        // Resource id 0 is passed because every row is inflated by this adapter or CartAdapter, so
        // ArrayAdapter's default layout is never used.
        super(context, 0, objects);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's "type" is used directly as the view type, so it must stay in 0..2 to fit
        // getViewTypeCount(); a row without it counts as type 0.
        return getItem(position).optInt("type");
    }

    @Override
    public boolean isEnabled(int position) {
        // Only entry rows are selectable; header and footer rows respond through their own child
        // views instead.
        return getItem(position).optInt("type", 0) == 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final JSONObject item = getItem(position);
        switch (item.optInt("type")) {
            case 0:
                view = getHeaderView(convertView, parent, item);
                break;
            case 1:
                // convertView can be handed to CartAdapter because getItemViewType keeps recycled
                // views within type 1.
                view = CartAdapter.getEntryView(LayoutInflater.from(getContext()), getContext(), view, parent, item);
                view.setBackgroundResource(ViewHelper.getSelectableBackground(getContext()));
                view.findViewById(R.id.edit).setVisibility(View.GONE);
                view.setOnClickListener(new PayTaxList$PayTaxListAdapter$1(this, item));
                break;
            case 2:
                view = getFooterView(convertView, parent, item);
                break;
        }
        return view;
    }

    private View getFooterView(View convertView, ViewGroup parent, final JSONObject item) {
        View view = convertView;
        PayTaxList$PayTaxListAdapter$FooterViewHolder holder;
        if(view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.pending_tax_footer, parent, false);
            holder = new PayTaxList$PayTaxListAdapter$FooterViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PayTaxList$PayTaxListAdapter$FooterViewHolder) view.getTag();
        }

        // The listener is replaced on every bind so a recycled footer acts on the logistic now
        // shown, not the one it showed before.
        holder.payTax.setOnClickListener(new PayTaxList$PayTaxListAdapter$2(this, item));
        return view;
    }

    private View getHeaderView(View convertView, ViewGroup parent, JSONObject item) {
        View view = convertView;
        PayTaxList$PayTaxListAdapter$HeaderViewHolder holder;
        if(view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.pending_tax_header, parent, false);
            holder = new PayTaxList$PayTaxListAdapter$HeaderViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PayTaxList$PayTaxListAdapter$HeaderViewHolder) view.getTag();
        }
        // logistic_no is shown one-based, so logistic_no 2 is passed to the string as 3 next to
        // the order_sid.
        holder.orderWithPackage.setText(getContext().getString(R.string.order_with_package, item.optString("order_sid"), item.optInt("logistic_no")+1));
        holder.orderPackageHint.setText(getContext().getString(R.string.order_package_hint, item.optInt("num_logistics")));
        final String orderId =  item.optString("order_id");
        holder.orderDetail.setOnClickListener(new PayTaxList$PayTaxListAdapter$3(this, orderId));
        return view;
    }
}
