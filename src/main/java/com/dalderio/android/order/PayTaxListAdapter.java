/*
 * setTaxLogistics flattens a list of parcels into typed rows, each an Object array holding its
 * type and then its data. getItemViewType, onCreateViewHolder and onBindViewHolder all read those
 * rows. Header, entry and footer actions go to the presenter: loadOrder, openItemDetail and
 * openTaxDetail. As the divider provider, it marks footer rows, giving a transparent, taller
 * divider after each footer except the last row.
 */
package com.dalderio.android.order;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.item.data.Entry;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.item.data.Specs;
import com.dalderio.android.order.data.TaxLogistic;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcels whose customs tax is still to be paid. Each parcel shows a header (order and parcel
 * number, with a link to the order), one row per entry, and a footer with the pay button.
 */
public class PayTaxListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FlexibleDividerDecoration.ColorProvider, FlexibleDividerDecoration.SizeProvider {

    /**
     * These values are stored as element 0 of each row. Entry rows use the default branches in
     * onCreateViewHolder and onBindViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ENTRY = 1;
    private static final int TYPE_FOOTER = 2;

    private final Context context;
    private final PayTaxListPresenter presenter;
    private final LayoutInflater inflater;
    /**
     * One row per element: the parcel for headers and footers, the entry for entry rows.
     */
    private final List<Object[]> rows = new ArrayList<>();

    public PayTaxListAdapter(Context context, PayTaxListPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(context);
    }

    public void setTaxLogistics(List<TaxLogistic> taxLogistics) {
        // Each call replaces every row. A null list leaves the adapter empty.
        rows.clear();
        if (taxLogistics != null) {
            for (TaxLogistic taxLogistic : taxLogistics) {
                // A null parcel is skipped whole and gets neither a header nor a footer.
                if (taxLogistic == null) continue;
                rows.add(new Object[]{TYPE_HEADER, taxLogistic});
                // A parcel without orderLogistic still gets its header and footer, with no entry
                // rows between them.
                if (taxLogistic.orderLogistic != null) {
                    for (int i = 0; i < taxLogistic.orderLogistic.getEntryCount(); i++) {
                        Entry entry = taxLogistic.orderLogistic.getEntry(i);
                        // Null entries are skipped, so a parcel can show fewer rows than
                        // getEntryCount reports.
                        if (entry != null) {
                            rows.add(new Object[]{TYPE_ENTRY, entry});
                        }
                    }
                }
                rows.add(new Object[]{TYPE_FOOTER, taxLogistic});
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (Integer) rows.get(position)[0];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_header_pay_tax, parent, false)) {
                };
            case TYPE_FOOTER:
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_footer_pay_tax, parent, false)) {
                };
            default:
                // Every type other than header and footer gets an entry row holder.
                return new LogisticsViewAdapter$EntryViewHolder(inflater.inflate(R.layout.layout_logistics_view_adapter_4, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Element 1 holds the parcel for headers and footers, and the entry for entry rows.
        Object data = rows.get(position)[1];
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                bindHeader(holder.itemView, (TaxLogistic) data);
                break;
            case TYPE_FOOTER:
                final TaxLogistic taxLogistic = (TaxLogistic) data;
                // Each footer's pay button opens the tax detail for its own parcel.
                holder.itemView.findViewById(R.id.pay_tax).setOnClickListener(v -> presenter.openTaxDetail(context, taxLogistic));
                break;
            default:
                bindEntry((LogisticsViewAdapter$EntryViewHolder) holder, (Entry) data);
                break;
        }
    }

    private void bindHeader(View view, final TaxLogistic taxLogistic) {
        // packages stays 0 when logisticsNum is null or not a whole number. Integer.parseInt
        // throws NumberFormatException in both cases.
        int packages = 0;
        try {
            packages = Integer.parseInt(taxLogistic.logisticsNum);
        } catch (NumberFormatException ignore) {
        }
        ((TextView) view.findViewById(R.id.order_with_package)).setText(
                context.getString(R.string.order_with_package, taxLogistic.orderSid, taxLogistic.logisticNo + 1));
        ((TextView) view.findViewById(R.id.order_package_hint)).setText(
                context.getString(R.string.order_package_hint, packages));
        // The link opens the parcel's order by orderId.
        view.findViewById(R.id.order_detail).setOnClickListener(v -> presenter.loadOrder(context, taxLogistic.orderId));
    }

    private void bindEntry(LogisticsViewAdapter$EntryViewHolder holder, final Entry entry) {
        Specs specs = entry.specs;
        if (specs != null) {
            if (specs.imageUrls != null && !specs.imageUrls.isEmpty() && !TextUtils.isEmpty(specs.imageUrls.get(0))) {
                Picasso.with(context)
                        .load(specs.imageUrls.get(0))
                        .centerCrop()
                        .fit()
                        .tag(context.getClass().getName())
                        .into(holder.itemImg);
            }
            holder.bindAttributes(context, specs.attributes);
        }
        // The amount is cast to int, so 12.9 is shown as 12.
        holder.price.setText(context.getString(R.string.price, (int) entry.amount));
        holder.quantity.setText(context.getString(R.string.quantity, entry.quantity));
        final Item item = entry.item;
        // Without an item, neither the title nor the click listener is set.
        if (item != null) {
            holder.itemTitle.setText(item.title);
            holder.itemView.setOnClickListener(v -> presenter.openItemDetail(context, item.id));
        }
    }

    @Override
    public int dividerColor(int position, RecyclerView parent) {
        // A footer's divider is transparent unless it is the last row. Every other divider is
        // light grey.
        return position < getItemCount() - 1 && getItemViewType(position) == TYPE_FOOTER ? Color.TRANSPARENT : 0xFFE8E8E8;
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // Every footer, the last one included, gets an 8dp divider, for example 16 px at density
        // 2. Every other divider is 1 px.
        if (position < getItemCount() && getItemViewType(position) == TYPE_FOOTER) {
            return (int) (8 * context.getResources().getDisplayMetrics().density);
        }
        return 1;
    }
}
