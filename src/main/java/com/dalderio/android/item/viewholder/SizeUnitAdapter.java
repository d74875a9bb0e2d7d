/*
 * Spinner adapter of unit names that restyles each row ArrayAdapter produces to 14sp text in the
 * text_level_1 color.
 */
package com.dalderio.android.item.viewholder;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalderio.android.R;

class SizeUnitAdapter extends ArrayAdapter<String> {
    protected SizeUnitAdapter() {
        super(null, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the row's root view being a TextView.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(parent.getResources().getColor(R.color.text_level_1));
        return textView;
    }
}
