/*
 * Redraws the holder's size chart for the newly selected spinner position. Both fields must be set
 * before the spinner reports its first selection.
 */
package com.dalderio.android.item.viewholder;

import android.view.View;
import android.widget.AdapterView;

import com.dalderio.android.widget.sku.SizeLookupTable2;

class SizeSelectionListener implements AdapterView.OnItemSelectedListener {
    SizeLookupTable2 lookupTable;
    SizeChartViewHolder holder;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        holder.renderSizeChart(position, lookupTable);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        /* nop */
    }
}
