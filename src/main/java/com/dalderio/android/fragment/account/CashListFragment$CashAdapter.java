/*
 * Renders cash-history entries, each a JSONObject, as list rows. getView inflates the row layout
 * only when no recycled view is offered and keeps the view holder in the view's tag. It then fills
 * the icon, description, time, signed amount and hold marker from the entry's fields.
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

public class CashListFragment$CashAdapter extends ArrayAdapter<JSONObject> {

    private LayoutInflater inflater;

    public CashListFragment$CashAdapter(Context context, List<JSONObject> objects) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default row.
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final JSONObject object = getItem(position);
        final CashListFragment$CashAdapter$ViewHolder vh;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_cash_history, null);
            vh = new CashListFragment$CashAdapter$ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (CashListFragment$CashAdapter$ViewHolder)convertView.getTag();
        }
        CommonHelper.loadImage(getContext(), object.optString("icon"))
                .fit()
                .centerInside()
                .into(vh.avatar);
        vh.desc.setText(object.optString("description"));
        vh.date.setText(object.optString("time"));
        // Only a kind of exactly INCOME gets a plus sign; any other or missing kind gets a minus,
        // e.g. amount 30 shows as +30 or -30.
        if(object.optString("kind").equals("INCOME")) {
            vh.count.setText("+" + object.optString("amount"));
        } else {
            vh.count.setText("-" + object.optString("amount"));
        }
        if(object.optBoolean("is_hold")) {
            vh.freezeIcon.setVisibility(View.VISIBLE);
        } else {
            vh.freezeIcon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
