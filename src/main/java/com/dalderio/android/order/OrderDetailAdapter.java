/*
 * Flattens a DetailOrder into a list of typed rows and rebuilds that list whenever the order or
 * its address changes. getItemViewType, onCreateViewHolder and onBindViewHolder all read that
 * list. Each row is an Object array whose first element is its type and whose later elements are
 * its data. User actions go to the presenter. The adapter also keeps which mall orders were
 * confirmed as received, so their action can switch to commenting without reloading the order. As
 * the divider provider, it leaves a transparent gap above each mall row.
 */
package com.dalderio.android.order;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.address.AddressViewHolder;
import com.dalderio.android.address.data.Address;
import com.dalderio.android.item.data.Entry;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.item.data.Specs;
import com.dalderio.android.order.data.DetailOrder;
import com.dalderio.android.order.data.MallOrder;
import com.dalderio.android.order.data.OrderAPI;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the order detail: the delivery address, then for each mall order a mall row and one row
 * per entry, then the price lines, an entry to post a show of a paid order's items, and the help
 * entry. The address can be changed while the order allows it; a mall order of an order in
 * processing can be confirmed as received, and the mall orders of a received order can be
 * commented on.
 */
public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FlexibleDividerDecoration.ColorProvider, FlexibleDividerDecoration.SizeProvider {

    /**
     * These values are stored as element 0 of each row. TYPE_PRICE, TYPE_SHOW and TYPE_HELP have
     * no case in onCreateViewHolder, so all three share its plain TextView.
     */
    private static final int TYPE_ADDRESS = 0;
    private static final int TYPE_MALL = 1;
    private static final int TYPE_ENTRY = 2;
    private static final int TYPE_PRICE = 3;
    private static final int TYPE_SHOW = 4;
    private static final int TYPE_HELP = 5;

    private final OrderDetailActivity activity;
    /**
     * The status fixed at construction decides the mall row action in bindMall. It does not change
     * when a new order is set.
     */
    private final OrderAPI.OrderStatus status;
    private final OrderDetailPresenter presenter;
    private final LayoutInflater inflater;
    /**
     * Null until setOrder. While it is null, refresh builds no rows at all.
     */
    private DetailOrder order;
    /**
     * Row type and data: the address, a mall order with its index, an entry, or a price line.
     */
    private final List<Object[]> rows = new ArrayList<>();
    /**
     * Indexes of the mall orders confirmed as received since the order was loaded.
     */
    private final List<Integer> receivedMallOrders = new ArrayList<>();

    public OrderDetailAdapter(OrderDetailActivity activity, OrderAPI.OrderStatus status, OrderDetailPresenter presenter) {
        this.activity = activity;
        this.status = status;
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(activity);
    }

    public void setOrder(DetailOrder order) {
        this.order = order;
        // The kept indexes refer to the previous order's mall orders, so they are dropped before
        // the new order's rows are built.
        receivedMallOrders.clear();
        refresh();
    }

    /**
     * Rebuilds the rows from the order, for example once the mall logos are loaded.
     */
    public void refresh() {
        // Always starts from an empty list, so each call rebuilds every row rather than appending.
        rows.clear();
        if (order != null) {
            rows.add(new Object[]{TYPE_ADDRESS, order.address});
            // Collects the entries of all mall orders in display order. The show row hands them to
            // postItemShow.
            List<Entry> bought = new ArrayList<>();
            if (order.mallOrders != null) {
                for (int i = 0; i < order.mallOrders.size(); i++) {
                    MallOrder mallOrder = order.mallOrders.get(i);
                    // The index is kept with the mall row because receivedMallOrders and
                    // confirmReceived identify a mall order by its position in mallOrders.
                    rows.add(new Object[]{TYPE_MALL, mallOrder, i});
                    if (mallOrder.entries != null) {
                        for (Entry entry : mallOrder.entries) {
                            rows.add(new Object[]{TYPE_ENTRY, entry});
                            bought.add(entry);
                        }
                    }
                }
            }
            if (order.priceDetails != null) {
                for (DetailOrder.PriceLine line : order.priceDetails) {
                    rows.add(new Object[]{TYPE_PRICE, line});
                }
            }
            // Any paymentStatus other than exactly unpaid, including null, adds the show row.
            if (!"unpaid".equals(order.paymentStatus)) {
                rows.add(new Object[]{TYPE_SHOW, bought});
            }
            // The help row is always last whenever an order is set.
            rows.add(new Object[]{TYPE_HELP});
        }
        notifyDataSetChanged();
    }

    /**
     * Without an order loaded, the new address is ignored.
     */
    public void updateAddress(Address address) {
        if (order != null) {
            order.address = address;
            refresh();
        }
    }

    /**
     * The mall order at position was confirmed as received: its confirm action goes away.
     */
    public void updateStatusCount(int position) {
        // The contains check keeps each index once if the same mall order is confirmed twice.
        if (!receivedMallOrders.contains(position)) {
            receivedMallOrders.add(position);
        }
        // The rows themselves are unchanged. A full redraw lets bindMall re-read
        // receivedMallOrders for every mall row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Element 0 of each row is its boxed type constant.
        return (Integer) rows.get(position)[0];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ADDRESS:
                return new AddressViewHolder(activity, parent);
            case TYPE_MALL:
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.order_detail_mall, parent, false)) {
                };
            case TYPE_ENTRY:
                return new LogisticsViewAdapter$EntryViewHolder(inflater.inflate(R.layout.layout_logistics_view_adapter_4, parent, false));
            default:
                TextView line = new TextView(activity);
                // Converts 12dp to pixels. At density 2.0 this gives 24 px side padding and 12 px
                // top and bottom padding.
                int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
                line.setPadding(padding, padding / 2, padding, padding / 2);
                line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(line) {
                };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object[] row = rows.get(position);
        switch (getItemViewType(position)) {
            case TYPE_ADDRESS:
                final Address address = (Address) row[1];
                // The edit listener is passed only when the order allows address changes;
                // otherwise null is passed.
                boolean editable = order != null && order.canUpdateAddress;
                ((AddressViewHolder) holder).bind(address, editable,
                        editable ? v -> presenter.chooseAddress(activity, address) : null);
                break;
            case TYPE_MALL:
                bindMall(holder.itemView, (MallOrder) row[1], (Integer) row[2]);
                break;
            case TYPE_ENTRY:
                bindEntry((LogisticsViewAdapter$EntryViewHolder) holder, (Entry) row[1]);
                break;
            case TYPE_SHOW:
                @SuppressWarnings("unchecked") final List<Entry> bought = (List<Entry>) row[1];
                ((TextView) holder.itemView).setText(R.string.post_item_show);
                holder.itemView.setOnClickListener(v -> presenter.postItemShow(activity, bought));
                break;
            case TYPE_HELP:
                ((TextView) holder.itemView).setText(R.string.order_help);
                holder.itemView.setOnClickListener(v -> presenter.openHelp(activity));
                break;
            // Only price rows reach this default branch. Left and right are joined by two spaces,
            // and a null side prints as empty, so left Tax with right null shows as Tax followed
            // by two spaces.
            default:
                DetailOrder.PriceLine line = (DetailOrder.PriceLine) row[1];
                TextView text = (TextView) holder.itemView;
                text.setGravity(Gravity.END);
                text.setText((line.left == null ? "" : line.left) + "  " + (line.right == null ? "" : line.right));
                break;
        }
    }

    private void bindMall(View view, final MallOrder mallOrder, final int index) {
        TextView name = (TextView) view.findViewById(R.id.provided_by);
        TextView action = (TextView) view.findViewById(R.id.saving_desc);
        name.setText(mallOrder.mallName);
        // The view is recycled across mall rows, so any earlier listener is cleared before a
        // branch sets a new one.
        action.setOnClickListener(null);
        // A processing order offers confirm until that mall order's index is in
        // receivedMallOrders. After that, or for an order already received, the row offers
        // comment. For example, with status processing and index 1 confirmed, row 1 shows comment
        // and row 0 still shows confirm. Any other case hides the action.
        if (status == OrderAPI.OrderStatus.processing && !receivedMallOrders.contains(index)) {
            action.setVisibility(View.VISIBLE);
            action.setText(R.string.confirm_receive);
            action.setOnClickListener(v -> presenter.confirmReceived(mallOrder, index));
        } else if (status == OrderAPI.OrderStatus.received || receivedMallOrders.contains(index)) {
            action.setVisibility(View.VISIBLE);
            action.setText(R.string.comment);
            action.setOnClickListener(v -> presenter.commentOrder(order.id, mallOrder));
        } else {
            action.setVisibility(View.GONE);
        }
    }

    private void bindEntry(LogisticsViewAdapter$EntryViewHolder holder, final Entry entry) {
        Context context = holder.itemView.getContext();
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
        Item item = entry.item;
        holder.itemTitle.setText(item == null ? null : item.title);
        // The status label appears only for a non-empty status, and it is hidden otherwise so
        // recycled rows do not keep an old one.
        if (!TextUtils.isEmpty(entry.status)) {
            holder.available.setVisibility(View.VISIBLE);
            holder.available.setText(entry.status);
        } else {
            holder.available.setVisibility(View.GONE);
        }
        // Opening the detail uses the entry's webSku.
        holder.itemView.setOnClickListener(v -> presenter.openItemDetail(context, entry.webSku));
    }

    @Override
    public int dividerColor(int position, RecyclerView parent) {
        // Above a mall row the divider is transparent, so it reads as a gap. Every other divider,
        // including after the last row, is light grey.
        return position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_MALL ? Color.TRANSPARENT : 0xFFE8E8E8;
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // Gives an 8dp gap above each mall row, for example 24 px at density 3. Every other
        // divider is 1 px.
        if (position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_MALL) {
            return (int) (8 * activity.getResources().getDisplayMetrics().density);
        }
        return 1;
    }
}
