/*
 * Shows a flat list in which CashSourceHeader objects start groups and Entry objects are the rows
 * below them. getItemViewType maps each element to HEADER or ITEM, and onCreateViewHolder inflates
 * the matching layout and holder. onBindViewHolder casts the element back to its type and fills in
 * the views. The adapter also gives the divider decoration its color and sizes, widening the
 * divider that sits above a header. Tapping an entry row opens the item detail screen.
 */
package com.dalderio.android.cash;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.dalderio.android.R;

import com.dalderio.android.cash.data.CashSourceHeader;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.item.data.Entry;
import com.dalderio.android.item.data.Item;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

public class CashSourceAdapter extends RecyclerView.Adapter
        implements FlexibleDividerDecoration.ColorProvider,
        FlexibleDividerDecoration.SizeProvider{

    private static final int HEADER = 0x00;
    private static final int ITEM = 0x01;
    private List<Object> items;
    private LayoutInflater inflater;
    private int dividerColor;
    private int dividerSize;
    private int headerDividerSize;

    public CashSourceAdapter(Context context, List<Object> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        Resources resources = context.getResources();
        dividerColor = resources.getColor(R.color.divider_color);
        headerDividerSize = resources.getDimensionPixelSize(R.dimen.large);
        dividerSize = resources.getDimensionPixelSize(R.dimen.thin);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns HEADER or ITEM, so the null stays only for a type this
        // adapter does not produce.
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case HEADER:
                vh = new CashSourceAdapter$HeaderViewHolder(inflater.inflate(R.layout.layout_cash_source_adapter, parent, false));
                break;
            case ITEM:
                vh = new CashSourceAdapter$EntryViewHolder(inflater.inflate(R.layout.layout_cash_source_adapter_2, parent, false));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Context context = holder.itemView.getContext();
        if (holder instanceof CashSourceAdapter$HeaderViewHolder) {
            CashSourceAdapter$HeaderViewHolder headerHolder = (CashSourceAdapter$HeaderViewHolder) holder;
            // The holder's type decides the cast, so header positions must hold a CashSourceHeader
            // and every other element must be an Entry.
            CashSourceHeader header = (CashSourceHeader) items.get(position);
            headerHolder.date.setText(header.paidDate);
            headerHolder.desc.setText(header.description);
            headerHolder.cashTrade.setText(context.getString(R.string.cash_trade, header.cashTrade));

            // Both branches set the visibility because holders are recycled and would otherwise
            // keep an earlier row's icon state.
            if (header.hold) {
                headerHolder.freezeIcon.setVisibility(View.VISIBLE);
            } else {
                headerHolder.freezeIcon.setVisibility(View.GONE);
            }
        } else if (holder instanceof CashSourceAdapter$EntryViewHolder) {
            CashSourceAdapter$EntryViewHolder entryHolder = (CashSourceAdapter$EntryViewHolder) holder;
            Entry entry = (Entry) items.get(position);
            Item item = entry.item;
            // A null or empty URL shows the placeholder. Otherwise Picasso loads the small image
            // URL, tagged with the context's class name so the activity can cancel the load in
            // onDestroy.
            if (!TextUtils.isEmpty(item.primaryImageUrl)) {
                Picasso.with(context.getApplicationContext())
                       .load(UIUtils.formatImageUrlSmall(item.primaryImageUrl))
                       .fit()
                       .centerInside()
                       .tag(context.getClass().getName())
                       .into(entryHolder.itemImg);
            } else {
                entryHolder.itemImg.setImageResource(R.drawable.cart_adapter_b);
            }

            // The item id is stored on the row so the shared click listener can read it.
            entryHolder.itemView.setTag(item.id);
            entryHolder.itemView.setOnClickListener(itemClickListener);
            entryHolder.itemTitle.setText(item.title);
            entryHolder.quantity.setText(context.getString(R.string.quantity, entry.quantity));
            // amount is cast to int before formatting, which drops any fractional part.
            entryHolder.price.setText(context.getString(R.string.price, (int) entry.amount));
        }
    }

    /**
     * One listener serves every entry row; the row's tag tells it which item to open.
     */
    private View.OnClickListener itemClickListener = view -> onItemClick(view);

    private static void onItemClick(View view) {
        // Rows without a String tag do nothing when tapped.
        if (view.getTag() != null && view.getTag() instanceof String) {
            ItemDetailActivity.start(view.getContext(), (String) view.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof CashSourceHeader ? HEADER : ITEM;
    }

    public void setItems(List<Object> items) {
        // The new list replaces the old one, so every row is reported as changed.
        this.items = items;
        notifyDataSetChanged();
    }

    // Divider color
    @Override
    public int dividerColor(int position, RecyclerView parent) {
        return dividerColor;
    }

    // Divider size: wider before a header row
    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // For the list [header, entry, entry, header, entry], position 2 is followed by a header
        // and gets headerDividerSize. Position 0 is followed by an entry and gets dividerSize.
        // Position 4 is the last, so it does not look ahead and gets dividerSize.
        int itemType = (position < getItemCount() - 1 && getItemViewType(position + 1) == HEADER) ?
                headerDividerSize : dividerSize;

        return itemType;
    }
}
