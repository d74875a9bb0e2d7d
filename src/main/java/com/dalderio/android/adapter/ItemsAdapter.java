/*
 * Lists JSON items in a list view, fixing one row layout per Specials value when the adapter is
 * built. getView hands row inflation and binding to ItemViewHolder, then adds a rank number for
 * HOT rows. Row ids come from each item's "id" field.
 */
package com.dalderio.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.helper.Specials;
import com.dalderio.android.helper.view.ItemViewHolder;

import java.util.List;

import org.json.JSONObject;

public class ItemsAdapter extends ArrayAdapter<JSONObject> {

    private Specials mSpecials;
    private int mLayout;

    public ItemsAdapter(Context context, Specials specials, List<JSONObject> data) {
        super(context, 0, data);
        mSpecials = specials;

        // HOT rows use the ranked layout and DISCOUNT rows the deals layout; getView switches on
        // the same value, so the two switches must stay in step.
        switch (mSpecials){
            case HOT:
                mLayout = R.layout.item_with_rank_row;
                break;
            case DISCOUNT:
                mLayout = R.layout.item_deals_row;
                break;
            default:
                break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = ItemViewHolder.bindView(getContext(), mLayout, getItem(position), convertView, parent, false);

        switch (mSpecials){
            case HOT:
                TextView rank = ButterKnife.findById(v, R.id.rank);
                // The rank is 1-based, so position 0 shows "1" and position 9 shows "10".
                rank.setText(String.valueOf(position + 1));
                break;
            default: break;
        }

        return v;
    }

    @Override
    public long getItemId(int position) {
        // optLong gives 0 when "id" is absent or not numeric, so such items share id 0.
        return getItem(position).optLong("id");
    }
}
