/*
 * Shows item rows from a Cursor. newView inflates a row and stores in its holder the column
 * indexes resolved against the current cursor. bindView then reads each row through those indexes:
 * image, title, prices parsed from a JSON string, brand logo, source name and, when showRank is
 * set, a 1-based rank. Row ids come from the "_id" column.
 */
package com.dalderio.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import com.dalderio.android.R;

import com.dalderio.android.helper.MetadataHelper;
import com.dalderio.android.helper.ViewHelper;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemsCursorAdapter extends CursorAdapter {
    public static final String TAG = ItemsCursorAdapter.class.getSimpleName();

    private boolean showRank;

    protected ItemsCursorAdapter() { super(null, null); }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.layout_items_cursor_adapter, parent, false);
        ItemsCursorAdapter$ViewHolder holder = new ItemsCursorAdapter$ViewHolder(v);
        // getColumnIndex gives -1 for an absent column, and the stored indexes assume later
        // cursors keep the same column layout.
        holder.thumbIndex = cursor.getColumnIndex("primary_image");
        holder.statusIndex = cursor.getColumnIndex("status");
        holder.titleIndex = cursor.getColumnIndex("title");
        holder.priceIndex = cursor.getColumnIndex("price");
        holder.logoIndex = cursor.getColumnIndex("logo");
        holder.sourceIndex = cursor.getColumnIndex("source");
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ItemsCursorAdapter$ViewHolder holder = (ItemsCursorAdapter$ViewHolder) view.getTag();

        Picasso.with(context)
                .load(cursor.getString(holder.thumbIndex) + "!normal")
                .fit()
                .centerCrop()
                .error(R.drawable.items_cursor_adapter_b)
                .into(holder.thumb);

        holder.title.setText(cursor.getString(holder.titleIndex));

        try {
            // The price column holds a JSON string. If it fails to parse, the error is logged and
            // both price views keep their earlier values.
            JSONObject price = new JSONObject(cursor.getString(holder.priceIndex));
            int salePrice = price.optInt("us_sale");
            int retailPrice = price.optInt("us_retail");
            holder.price1.setText(context.getString(R.string.edit_cart_adapter_text, salePrice));
            // Example: sale 80 and retail 100 show 80 and a struck-through 100, while a sale at or
            // above retail hides the second price.
            if (salePrice >= retailPrice) {
                holder.price2.setVisibility(View.GONE);
            } else {
                ViewHelper.strikeThrough(holder.price2, context.getString(R.string.edit_cart_adapter_text, retailPrice));
                holder.price2.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            Log.wtf(TAG, e);
        }

        Picasso.with(context)
                .load(cursor.getString(holder.logoIndex))
                .fit()
                .centerInside()
                .error(R.drawable.items_cursor_adapter_b)
                .into(holder.brandLogo);
        String mall = cursor.getString(holder.sourceIndex);
        // The source value is looked up through MetadataHelper, and the name of the result is
        // shown.
        holder.source.setText(context.getString(R.string.items_cursor_adapter_text, MetadataHelper.findSource(context, mall).name));

        if (showRank) {
            // The rank is the cursor position plus one, so the first row shows 1.
            holder.rank.setText(cursor.getPosition() + 1 + "");
            holder.rank.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public long getItemId(int position) {
        Cursor cursor = (Cursor) getItem(position);
        // Moves to the row at this position and reads its _id column as the stable id.
        return cursor.getLong(cursor.getColumnIndex("_id"));
    }
}
