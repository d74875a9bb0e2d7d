/*
 * Draws a size table for one measurement unit into the size_chart container, as a header row
 * followed by one row per value list, with every cell an equal-width centered text view. The unit
 * is picked by spinner position from the lookup table's unit list. Each call clears the chart and
 * rebuilds it, so the method can run again whenever the selection changes.
 */
package com.dalderio.android.item.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.dalderio.android.R;
import com.dalderio.android.widget.sku.SizeLookupTable2;

import java.util.List;

import timber.log.Timber;

public class SizeChartViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.spinner) @Optional Spinner mSpinner;

    @InjectView(R.id.size_chart) @Optional LinearLayout mSizeChart;

    final void renderSizeChart(int position, SizeLookupTable2 lookupTable) {
        Context context = itemView.getContext();
        Resources res = context.getResources();
        List<String> units = lookupTable.getUnits();
        String unit = null;
        // A missing unit list, or a position past its end, gives a null unit, which is still
        // passed to the lookup table.
        if (units != null && position < units.size()) {
            unit = units.get(position);
        }
        Timber.d("position = %d, unit = %s, units = %s", position, unit, units);
        List<String> headers = lookupTable.getHeadersByUnit(unit);
        LinearLayout.LayoutParams linearLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Width 0 with weight 1 gives every cell in a row an equal share, so four headers get a
        // quarter of the width each. The same params objects are reused for all rows and cells.
        LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT);

        textLP.weight = 1f;
        textLP.gravity = Gravity.CENTER;
        int paddingTopAndBottom = res.getDimensionPixelSize(R.dimen.spacing_small);
        int paddingLeftAndRight = res.getDimensionPixelSize(R.dimen.spacing_middle);
        // mSizeChart is optional in the injector but must exist here. The old rows are removed so
        // that switching units doesn't stack one table on another.
        mSizeChart.removeAllViews();
        if (headers != null) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(linearLP);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0, count = headers.size(); i < count; ++i) {
                TextView textView = createSizeCell(
                        context, textLP, paddingTopAndBottom, paddingLeftAndRight);
                textView.setText(headers.get(i));
                // Header cells replace the default text_level_2 color with text_level_4, which
                // sets them apart from value cells.
                textView.setTextColor(res.getColor(R.color.text_level_4));
                linearLayout.addView(textView);
            }
            mSizeChart.addView(linearLayout);
        }

        List<List<String>> values = lookupTable.getValuesByUnit(unit);
        if (values != null) {
            // Weights apply within a row, so a row with fewer cells gets wider cells.
            for (int j = 0, size = values.size(); j < size; ++j) {
                List<String> row = values.get(j);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(linearLP);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int k = 0, length = row.size(); k < length; ++k) {
                    TextView textView = createSizeCell(
                            context, textLP, paddingTopAndBottom, paddingLeftAndRight);
                    textView.setText(row.get(k));
                    linearLayout.addView(textView);
                }
                mSizeChart.addView(linearLayout);
            }
        }
    }

    /**
     * Creates one centered 11sp cell with the given params and padding. Callers set the text and,
     * for headers, the color.
     */
    private TextView createSizeCell(Context context, ViewGroup.LayoutParams layoutParams,
                                    int paddingV, int paddingH) {
        Resources res = context.getResources();
        TextView textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setTextColor(res.getColor(R.color.text_level_2));
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        return textView;
    }

    protected SizeChartViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
