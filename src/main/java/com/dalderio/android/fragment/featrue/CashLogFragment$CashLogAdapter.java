/*
 * Holds the cash log rows shown in the fragment's list and binds each one to a view holder
 * inflated from list_item_cash_log. The fragment calls clearItems when page 0 arrives and addItems
 * with each page's rows, so the list grows page by page in load order.
 */
package com.dalderio.android.fragment.featrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalderio.android.R;
import com.dalderio.android.bean.user.CashLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class CashLogFragment$CashLogAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CashLog> items = new ArrayList<>();

    public CashLogFragment$CashLogAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void addItems(Collection<CashLog> collection) {
        this.items.addAll(collection);
        // The inserted range starts at the old size: adding 10 rows to 20 notifies positions 20 to
        // 29.
        notifyItemRangeInserted(this.items.size() - collection.size(), collection.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new CashLogFragment$CashLogViewHolder(this.inflater.inflate(R.layout.list_item_cash_log, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((CashLogFragment$CashLogViewHolder) viewHolder).bindData(this.context, this.items.get(position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
