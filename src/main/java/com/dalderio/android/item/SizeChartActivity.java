/*
 * Shows an item's size chart: a spinner of measurement units above a grid of header and value
 * rows, plus a policy line whose trailing link opens exchange instructions. The item arrives as an
 * intent extra put there by createIntent. onCreate wraps the item's lookup table in
 * SizeLookupTable2 and calls setupViews, which builds the toolbar, fills the spinner, hands it to
 * the presenter and draws unit 0. After that, the presenter's selection listener calls showSize
 * with the chosen position, and each call rebuilds the grid from scratch.
 */
package com.dalderio.android.item;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.hack.TextLineLeaks;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.item.data.SizeLookupTable;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.widget.sku.SizeLookupTable2;

import java.util.List;

@ILogElement
public class SizeChartActivity extends AbsSwipeBackActivity {
    /**
     * Created in setupViews and unbound in onDestroy.
     */
    private iOSStyleToolbarInjector toolbarInjector;

    @InjectView(R.id.main_container)
    LinearLayout mainContainer;

    @InjectView(R.id.spinner)
    Spinner mSpinner;
    @InjectView(R.id.size_chart)
    LinearLayout mSizeChart;
    @InjectView(android.R.id.text1)
    TextView mTips;
    @InjectView(android.R.id.text2)
    TextView mPolicy;

    /**
     * Not null once onCreate has run; an empty SizeLookupTable is wrapped when the item carries no
     * table.
     */
    private SizeLookupTable2 sizeLookupTable;
    private Item item;

    /**
     * The extra key "item" must match the key that onCreate reads back.
     */
    public static Intent createIntent(Context context, Item item) {
        final Intent intent = new Intent(context, SizeChartActivity.class);
        intent.putExtra("item", item);
        return intent;
    }

    protected SizeChartPresenter newPresenter() {
        return new SizeChartPresenter(this);
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mPolicy is used right after this call, so the layout from getLayoutId and the injected
        // views must be in place once super.onCreate returns.
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        item = intent.getParcelableExtra("item");

        // LinkMovementMethod routes touches to the ClickableSpan set in setupPolicyText; without
        // it the link text would not react to taps.
        mPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        mPolicy.setClickable(true);

        // The table is built from the item when item, sizeLookup and table are all present;
        // otherwise an empty table leaves the chart blank.
        if (null != item && null != item.sizeLookup && null != item.sizeLookup.table) {
            sizeLookupTable = new SizeLookupTable2(item.sizeLookup.table);
        } else {
            sizeLookupTable = new SizeLookupTable2(new SizeLookupTable());
        }
        setupViews();
    }

    @Override
    protected void onDestroy() {
        TextLineLeaks.clear();
        // toolbarInjector is set only in setupViews, so this relies on onCreate having completed.
        toolbarInjector.unbind();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.size_chart;
    }

    public void setupViews() {
        final iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
        builder.setTitleRes(R.string.size_chart);
        // The toolbar is placed inside mainContainer, so this needs the injected views from
        // onCreate.
        toolbarInjector = builder.createIn(mainContainer);

        // The first this is the outer activity the adapter keeps; the second is the Context it
        // inflates rows with.
        ArrayAdapter<String> adapter = new SizeChartActivity$1(
                this,
                this,
                android.R.layout.simple_list_item_1,
                android.R.id.text1,
                sizeLookupTable.getUnits());
        mSpinner.setAdapter(adapter);
        ((SizeChartPresenter) presenter).bindSpinner(mSpinner);

        // Draws the first unit's grid directly, so the chart is filled without waiting for a
        // selection event.
        showSize(0);
        setupPolicyText();
    }

    private void setupPolicyText() {

        final String linkText = getString(R.string.normal_return_exchange);
        final String hint0 = getString(R.string.if_not_satified_exchange);
        final String hintText = hint0 + linkText;

        SpannableString ss = new SpannableString(hintText);
        // only the appended link text is clickable and highlighted
        ClickableSpan clickableSpan = new SizeChartActivity$2(this);
        // Example: a 10-char hint0 and a 6-char link make a 16-char string; both spans cover 10 to
        // 16, so only the link is clickable and blue.
        ss.setSpan(clickableSpan, hint0.length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(
                new ForegroundColorSpan(this.getResources().getColor(android.R.color.holo_blue_dark)),
                hint0.length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        mPolicy.setText(ss);
    }

    /**
     * A null unit list or a position past its end leaves u null, and the header and value lookups
     * then run with a null unit; a null result from either lookup skips that part of the grid.
     */
    public void showSize(int position) {
        List<String> units = sizeLookupTable.getUnits();
        String u = null;
        if (units != null && position < units.size()) {
            u = units.get(position);
        }

        List<String> h = sizeLookupTable.getHeadersByUnit(u);

        // One params object is shared by every row and another by every cell. Cells get width 0
        // with weight 1, so the cells of a row split its width equally; for example, four headers
        // get a quarter each.
        final LinearLayout.LayoutParams defaultSizeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        final LinearLayout.LayoutParams cellSizeParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cellSizeParams.weight = 1;
        cellSizeParams.gravity = Gravity.CENTER;
        // Old rows are removed first so repeated calls replace the grid rather than append to it.
        mSizeChart.removeAllViews();

        TextView cell;
        LinearLayout row;
        final int cellVerticalSpacing = getResources().getDimensionPixelSize(R.dimen.sku__size_cell_spacing_vertical);
        final int cellPadding = getResources().getDimensionPixelSize(R.dimen.sku__size_cell_padding);

        if (h != null) {
            row = new LinearLayout(this);
            row.setLayoutParams(defaultSizeParams);
            row.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0, count = h.size(); i < count; ++i) {
                cell = createCell(this, cellSizeParams, cellVerticalSpacing, cellPadding);
                cell.setText(h.get(i));
                // Header cells come from the same createCell but switch to the disabled font color
                // to set them apart from the values.
                cell.setTextColor(getResources().getColor(R.color.font_disabled));
                row.addView(cell);
            }
            mSizeChart.addView(row);
        }

        List<List<String>> m = sizeLookupTable.getValuesByUnit(u);
        if (m != null) {
            for (int i = 0, count = m.size(); i < count; ++i) {
                List<String> l = m.get(i);

                row = new LinearLayout(this);
                row.setLayoutParams(defaultSizeParams);
                row.setOrientation(LinearLayout.HORIZONTAL);

                // Each row gets as many cells as its own list has, so rows of different lengths
                // divide the width differently.
                for (int j = 0, size = l.size(); j < size; ++j) {
                    cell = createCell(this, cellSizeParams, cellVerticalSpacing, cellPadding);
                    cell.setText(l.get(j));
                    row.addView(cell);
                }
                mSizeChart.addView(row);
            }
        }
    }

    /**
     * Every cell is centered 11sp text in the normal font color; callers may recolor it
     * afterwards, as the header loop does.
     */
    private TextView createCell(Context context, ViewGroup.LayoutParams params, int cellVerticalSpacing, int cellPadding) {
        Resources res = context.getResources();
        TextView cell = new TextView(context);
        cell.setLayoutParams(params);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        cell.setTextColor(res.getColor(R.color.font_normal));
        cell.setPadding(cellPadding, cellVerticalSpacing, cellPadding, cellVerticalSpacing);
        return cell;
    }

}
