/*
 * Shows a fixed list of sort choices kept as three parallel arrays indexed by row: NAMES gives the
 * label, and KEYS and ORDERS give the values posted. selectedIndex marks the checked row.
 * selectSort sets it from outside without posting, while a tap sets it and posts a
 * SortSelectedEvent with that row's key and order.
 */
package com.dalderio.android.search.filter.dropdown;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalderio.android.search.data.SortKey;
import com.dalderio.android.search.data.SortOrder;

import de.greenrobot.event.EventBus;

/**
 * The sort drop-down: a single choice among fixed orders, the first being the default order
 * (no key, no order). A tap posts a SortSelectedEvent.
 */
public class SortSelectionAdapter extends RecyclerView.Adapter<SelectionRowHolder> {

    private static final String[] NAMES = {
            "\u9ed8\u8ba4\u6392\u5e8f",                     // 默认排序
            "\u4ef7\u683c\u4ece\u4f4e\u5230\u9ad8",         // 价格从低到高
            "\u4ef7\u683c\u4ece\u9ad8\u5230\u4f4e",         // 价格从高到低
            "\u6298\u6263\u4ece\u5927\u5230\u5c0f",         // 折扣从大到小
            "\u6700\u65b0\u4e0a\u67b6",                     // 最新上架
            "\u9500\u91cf\u6700\u9ad8"                      // 销量最高
    };
    /**
     * KEYS and ORDERS must stay the same length as NAMES and aligned with it, since getItemCount
     * uses NAMES.length and each row index reads all three arrays.
     */
    private static final SortKey[] KEYS = {
            null, SortKey.PRICE, SortKey.PRICE, SortKey.DISCOUNT, SortKey.CREATE_AT, SortKey.NUM_BOUGHT
    };
    private static final SortOrder[] ORDERS = {
            null, SortOrder.ASC, SortOrder.DESC, SortOrder.ASC, SortOrder.DESC, SortOrder.DESC
    };

    private final Context context;
    /**
     * Starts at 0, the default row, so getSelectedName returns the first label before any
     * selection.
     */
    private int selectedIndex = 0;

    public SortSelectionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Marks the row of that key and order; an order not in the list falls back to the default row.
     */
    public void selectSort(SortKey key, SortOrder order) {
        selectedIndex = indexOf(key, order);
        notifyDataSetChanged();
    }

    public String getSelectedName() {
        return NAMES[selectedIndex];
    }

    /**
     * Compares both arrays by reference, and (null, null) matches row 0. Example: (PRICE, DESC)
     * gives 2, while (PRICE, null) matches no row and falls back to 0.
     */
    private static int indexOf(SortKey key, SortOrder order) {
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i] == key && ORDERS[i] == order) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public SelectionRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelectionRowHolder holder = SelectionRowHolder.create(context);
        holder.itemView.setOnClickListener(v -> onRowClicked(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectionRowHolder holder, int position) {
        holder.bind(NAMES[position], position == selectedIndex);
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }

    private void onRowClicked(int position) {
        // NO_POSITION arrives when the row was removed or the data changed between layout and the
        // tap; returning avoids indexing the arrays with -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        selectedIndex = position;
        // Rebinds every row so the previously chosen row loses its highlight.
        notifyDataSetChanged();
        EventBus.getDefault().post(new SortSelectedEvent(KEYS[position], ORDERS[position]));
    }
}
