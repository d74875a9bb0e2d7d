/*
 * Fills a grid with JSON items. Each cell shows the item's image, title and sale price, and shows
 * the struck-through retail price only when it is higher than the sale price. Item ids come from
 * each object's "id" field.
 */
package com.dalderio.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import com.dalderio.android.R;

import com.dalderio.android.helper.ViewHelper;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class ItemsGridAdapter extends ArrayAdapter<JSONObject> {

    /**
     * Starts with the given context and no list.
     */
    protected ItemsGridAdapter(Context context) { super(context, 0); }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ItemsGridAdapter$ViewHolder holder;
        // A recycled view is expected to carry a holder tag, which is true for cells created by
        // this method.
        if (convertView == null) {
            v = LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_items_grid_adapter, parent, false);

            holder = new ItemsGridAdapter$ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ItemsGridAdapter$ViewHolder) convertView.getTag();
            v = convertView;
        }

        final JSONObject item = getItem(position);

        // One drawable serves as both placeholder and error image, and "!normal" is added to the
        // URL.
        Picasso.with(getContext())
                .load(item.optString("primary_image") + "!normal")
                .placeholder(R.drawable.items_cursor_adapter_b)
                .error(R.drawable.items_cursor_adapter_b)
                .fit()
                .centerInside()
                .into(holder.image);

        holder.title.setText(item.optString("title"));

        JSONObject price = item.optJSONObject("price");
        int salePrice = price.optInt("us_sale");
        int retailPrice = price.optInt("us_retail");
        holder.price1.setText(getContext().getString(R.string.edit_cart_adapter_text, salePrice));

        // Example: retail 100 and sale 80 show both prices, with 100 struck through, while retail
        // at or below sale hides the second line.
        if (retailPrice <= salePrice) {
            holder.price2.setVisibility(View.GONE);
        } else {
            ViewHelper.strikeThrough(holder.price2, getContext().getString(R.string.edit_cart_adapter_text, retailPrice));
            holder.price2.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public long getItemId(int position) {
        // A missing id gives 0, so all such items share id 0.
        return getItem(position).optLong("id");
    }
}
