/*
 * Renders a flat list that mixes order headers with each order's item entries, telling them apart
 * by each JSONObject's type field. getItemViewType returns that field, so getView picks the header
 * or the entry layout, and the list recycles rows only within one type. isEnabled makes only
 * entries clickable, and getItemId supplies an entry's item id to the click handler.
 */
package com.dalderio.android.fragment.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalderio.android.R;
import com.dalderio.android.helper.CommonHelper;

import java.util.List;

import org.json.JSONObject;

public class CashSourceFragment$SourceAdapter extends ArrayAdapter<JSONObject> {

    private LayoutInflater inflater;

    public CashSourceFragment$SourceAdapter(Context context, List<JSONObject> objects) {
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A type other than 0 or 1 matches no case, and convertView is returned as it was passed
        // in.
        final int type = getItemViewType(position);
        final JSONObject object = getItem(position);
        switch(type) {
            case 0:
                final CashSourceFragment$SourceAdapter$HeaderViewHolder hvh;
                if(convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_cash_source_header, null);
                    hvh = new CashSourceFragment$SourceAdapter$HeaderViewHolder(convertView);
                    convertView.setTag(hvh);
                } else {
                    hvh = (CashSourceFragment$SourceAdapter$HeaderViewHolder)convertView.getTag();
                }
                hvh.date.setText(object.optString("paid_date"));
                hvh.desc.setText(object.optString("desc"));
                // cash_trade is formatted into a string resource; a missing value shows as 0.
                hvh.cashTrade.setText(getContext().getString(R.string.cash_trade, object.optInt("cash_trade")));
                if(object.optBoolean("is_hold")) {
                    hvh.freezeIcon.setVisibility(View.VISIBLE);
                } else {
                    hvh.freezeIcon.setVisibility(View.GONE);
                }
                break;
            case 1:
                final CashSourceFragment$SourceAdapter$EntryViewHolder evh;
                if(convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_cash_source_entry, null);
                    // Horizontal padding is set only on a fresh inflate, and a recycled row keeps
                    // it from then on.
                    int padding = getContext().getResources().getDimensionPixelSize(R.dimen.content_padding);
                    convertView.setPadding(padding, 0, padding, 0);
                    evh = new CashSourceFragment$SourceAdapter$EntryViewHolder(convertView);
                    convertView.setTag(evh);
                } else {
                    evh = (CashSourceFragment$SourceAdapter$EntryViewHolder)convertView.getTag();
                }
                JSONObject item = object.optJSONObject("item");
                // The literal !small suffix is appended to the primary_image URL before the image
                // is loaded.
                String imgUrl = item.optString("primary_image") + "!small";
                CommonHelper.loadImage(getContext(), imgUrl)
                        .fit()
                        .centerInside()
                        .into(evh.itemImage);
                evh.title.setText(item.optString("title"));
                // The price shown is the line total, the unit us_sale times the quantity; e.g.
                // 1200 times 3 shows 3600 in the cash_amount format.
                int price = item.optJSONObject("price").optInt("us_sale");
                int quantity = object.optInt("quantity");
                evh.quantity.setText(getContext().getString(R.string.cart_quantity, quantity));
                evh.price.setText(getContext().getString(R.string.cash_amount, quantity * price));
                break;
        }
        return convertView;
    }

    // Headers (type 0) and entries (type 1) use different layouts
    @Override
    public int getViewTypeCount() {
        // This count must cover both type values 0 and 1, because ListView recycles views per type
        // and requires getItemViewType to stay below the count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).optInt("type");
    }

    // Entries map to their item's id, headers to their position
    @Override
    public long getItemId(int position) {
        // The id is read from the entry's nested spec object, so an enabled entry must carry spec.
        return isEnabled(position) ? getItem(position).optJSONObject("spec").optLong("item_id") : position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only entries of type 1 respond to clicks; header rows serve as labels.
        return getItem(position).optInt("type") == 1;
    }
}
