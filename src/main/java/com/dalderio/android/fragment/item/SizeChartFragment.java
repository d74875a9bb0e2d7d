/*
 * Shows a size chart for the ItemMisc passed in the arguments. A spinner lists the size names, and
 * picking one fills a table of rows inside sizeChart. A note below holds a tappable link to a web
 * page. onCreate reads the item, onViewCreated injects the views, and onActivityCreated wires the
 * spinner and the note. showTable builds the rows on its first call and reuses them on later
 * selections.
 */
package com.dalderio.android.fragment.item;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.misc.ItemMisc;

import java.util.List;

public class SizeChartFragment extends MomosoFragment {

    Spinner spinner;
    LinearLayout sizeChart;
    TextView noteText;

    /**
     * Read from the arguments in onCreate, it supplies the size names, headers, table values and
     * column index that showTable renders.
     */
    private ItemMisc item;

    /**
     * Stores the item under the "item" key that onCreate reads back.
     */
    public static Intent newIntent(Context context, ItemMisc item) {
        Bundle args = new Bundle();
        args.putParcelable("item", item);
        return FragmentActivity.createIntent(context, SizeChartFragment.class, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = getArguments().getParcelable("item");
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_size_chart, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection happens here, after the view exists and before onActivityCreated uses the
        // fields.
        ButterKnife.inject(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Overriding getView restyles only the spinner's closed display, at 14sp in dark gray;
        // dropdown rows keep the default style.
        spinner.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, android.R.id.text1,
                item.sizeChart.sizeNames) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = (TextView) super.getView(position, convertView, parent);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                text.setTextColor(parent.getResources().getColor(R.color.gray_dark));
                return text;
            }
        });
        // Each selection refills the table. The spinner also reports its initial selection, so the
        // table appears without a tap.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showTable(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        setupNote();
    }

    /**
     * Styles and makes clickable the first occurrence of the link string inside the info text;
     * both spans cover the same start to end range.
     */
    private void setupNote() {
        String text = getString(R.string.exchange_info);
        SpannableString spannable = new SpannableString(text);
        String link = getString(R.string.exchange_link);
        int start = text.indexOf(link);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.holo_blue_dark)), start, start + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(getActivity(), MobileWebActivity.class)
                        .putExtra("link", "http://m.shop.example/#exchange_instruction"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Without an underline, the link stands out only by its blue color.
                ds.setUnderlineText(false);
            }
        }, start, start + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan receives taps only when the TextView has a link movement method.
        noteText.setMovementMethod(LinkMovementMethod.getInstance());
        noteText.setText(spannable);
    }

    /**
     * Builds headers.length + 1 rows. Row 0 lists the selected size's keys. In row i, cell 0 is
     * headers[i-1], middle cells read table[i-1][k-1], and the last cell reads the column from
     * sizeIndex. With 4 keys, row 1 shows headers[0], table[0][0], table[0][1], then
     * table[0][sizeIndex.get(selected)].
     */
    private void showTable(int position) {
        Context context = getActivity();
        Resources res = context.getResources();
        String selected = item.sizeChart.sizeNames.get(position);
        // Reused rows are read with getChildAt(k), so each size's key list must match the cell
        // count built on the first render.
        List<String> keys = item.sizeChart.sizeValues.get(selected);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A zero width with weight 1 splits each row into equal columns.
        cellParams.weight = 1f;
        cellParams.gravity = Gravity.CENTER;
        int PADDING_VERTICAL = res.getDimensionPixelSize(R.dimen.cell_padding_vertical);
        int PADDING_HORIZONTAL = res.getDimensionPixelSize(R.dimen.cell_padding_horizontal);

        // rows already exist after the first selection and are reused
        final boolean RENDERED_ALREADY = sizeChart.getChildCount() > 0;

        // the first row holds the column headers
        for (int i = 0; i < item.sizeChart.headers.length + 1; i++) {
            LinearLayout row;
            TextView cell;
            // On later selections the existing row and cells are only retitled, so no views are
            // added twice.
            if (RENDERED_ALREADY) {
                row = (LinearLayout) sizeChart.getChildAt(i);
            } else {
                row = new LinearLayout(context);
            }
            row.setLayoutParams(rowParams);
            row.setOrientation(LinearLayout.HORIZONTAL);
            if (i == 0) {
                for (int k = 0; k < keys.size(); k ++) {
                    if (RENDERED_ALREADY) {
                        cell = (TextView) row.getChildAt(k);
                    } else {
                        cell = createCell(context, cellParams,
                                PADDING_VERTICAL, PADDING_HORIZONTAL);
                    }
                    cell.setText(keys.get(k));
                    // Header cells override the light gray that createCell gives the data cells.
                    cell.setTextColor(res.getColor(R.color.gray));
                    if (!RENDERED_ALREADY)
                        row.addView(cell);
                }
            } else {
                for (int k = 0; k < keys.size(); k ++) {
                    if (RENDERED_ALREADY) {
                        cell = (TextView) row.getChildAt(k);
                    } else {
                        cell = createCell(context, cellParams,
                                PADDING_VERTICAL, PADDING_HORIZONTAL);
                    }
                    if (k == 0) {
                        cell.setText(item.sizeChart.headers[i - 1]);
                    } else {
                        int column;
                        // Only the last column depends on the selected size; the middle columns
                        // map straight to table columns k - 1.
                        if (k == keys.size() - 1) {
                            column = item.sizeChart.sizeIndex.get(selected);
                        } else {
                            column = k - 1;
                        }
                        cell.setText(item.sizeChart.table[i - 1][column]);
                    }
                    if (!RENDERED_ALREADY)
                        row.addView(cell);
                }
            }
            // Rows join the container only on the first render; later calls leave the child count
            // unchanged.
            if (!RENDERED_ALREADY)
                sizeChart.addView(row);
        }
    }

    /**
     * Every cell receives the same cellParams instance, with equal weight, centered text at 11sp
     * and the given padding on each side.
     */
    private TextView createCell(Context context, ViewGroup.LayoutParams cellParams,
                                int PADDING_V, int PADDING_H) {
        Resources res = context.getResources();
        TextView cell;
        cell = new TextView(context);
        cell.setLayoutParams(cellParams);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        cell.setTextColor(res.getColor(R.color.gray_light));
        cell.setPadding(
                PADDING_H,
                PADDING_V,
                PADDING_H,
                PADDING_V
        );
        return cell;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views once the view is destroyed.
        ButterKnife.reset(this);
    }
}
