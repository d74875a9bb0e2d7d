/*
 * Spinner adapter for the size chart's unit names. After the base ArrayAdapter inflates and fills
 * a row, it restyles it to 14sp text in the sku black color. Only getView is overridden, so
 * dropdown rows keep the default style.
 */
package com.dalderio.android.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalderio.android.R;

import java.util.List;

class SizeChartActivity$1 extends ArrayAdapter<String> {
    final SizeChartActivity activity;

    SizeChartActivity$1(SizeChartActivity activity, Context context, int resource, int textViewResourceId, List units) {
        super(context, resource, textViewResourceId, units);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the activity passes simple_list_item_1 with android.R.id.text1,
        // so the row returned is a TextView.
        TextView textView = ((TextView) super.getView(position, convertView, parent));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        textView.setTextColor(parent.getResources().getColor(R.color.sku__size_font_black));
        return textView;
    }
}
