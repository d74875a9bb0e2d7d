/*
 * Lists a brand's item shows in a RecyclerView and always adds one trailing cell that leads to all
 * of the brand's shows. getItemCount is the list size plus one, and getItemViewType gives type 1
 * to the position equal to the list size and type 0 to all others. bindViewHolder uses that type
 * to pick a binder, and every cell shares one holder layout. setItems replaces the list,
 * appendItems adds to its end, and tapping a show opens its detail screen, with the start method
 * chosen by whether a source was given.
 */
package com.dalderio.android.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.item.viewholder.ItemshowHolder;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.user.User;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ItemshowInDetailAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * Never null: it is created in the constructor and only cleared or added to, which keeps the
     * position arithmetic valid.
     */
    private List<ItemShow> items;
    private String brand;
    private String imageUrl;
    private String source;
    /**
     * Set by setOnItemClickListener and attached only to the trailing cell; it stays null until
     * set.
     */
    private View.OnClickListener clickListener;

    public ItemshowInDetailAdapter(Context context, String source) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.source = source;
    }

    public void setItems(List<ItemShow> items) {
        // Clearing first and then copying the entries means later changes to the caller's list do
        // not reach the adapter; a null or empty argument leaves only the trailing cell.
        this.items.clear();

        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<ItemShow> items) {
        if (items != null && !items.isEmpty()) {
            int size = this.items.size();
            this.items.addAll(items);
            // The inserted range starts at the old size. With 3 shows and 2 appended, positions 3
            // and 4 are inserted, and the trailing cell moves from 3 to 5.
            notifyItemRangeInserted(size, items.size());
        }
    }

    public ItemshowHolder createItemshowHolder(ViewGroup parent, int viewType) {
        return new ItemshowHolder(inflater.inflate(R.layout.layout_itemshow_in_detail_adapter, parent, false));
    }

    public void bindViewHolder(ItemshowHolder holder, int position) {
        switch (getItemViewType(position)) {
            // View type 0 is a show and 1 is the trailing cell; no other values are produced.
            case 0:
                bindShowHolder(holder, position);
                break;
            case 1:
                bindMoreHolder(holder);
                break;
            default:

        }
    }

    private void bindMoreHolder(ItemshowHolder holder) {
        holder.itemView.setOnClickListener(clickListener);
        holder.nameView.setText("查看该品牌下的所有晒单");
        // Falls back to a bundled drawable when no image URL was set.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(DaldeRio.getInstance()).load(imageUrl).into(holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.cart_adapter_b);
        }
    }

    private void bindShowHolder(ItemshowHolder holder, int position) {
        ItemShow item = items.get(position);

        if (item != null) {
            // The show id is stored as the tag so onItemClick can read it back without keeping a
            // reference to the show.
            holder.itemView.setTag(item.id);
            holder.itemView.setOnClickListener(view -> this.onItemClick(view));

            User author = item.author;
            if (author != null) {
                holder.nameView.setText(author.name);
                Picasso.with(DaldeRio.getInstance()).load(author.avatarUrl).into(holder.avatarView);
            } else {
                holder.avatarView.setImageResource(R.drawable.cart_adapter_b);
            }

            List<String> thumbnails = item.thumbnails;
            // The first thumbnail is the cover, and the count label gives how many there are:
            // three thumbnails show the first one with the text "3张". With none, the label is
            // hidden.
            if (thumbnails != null && !thumbnails.isEmpty()) {
                Picasso.with(DaldeRio.getInstance()).load(thumbnails.get(0)).into(holder.imageView);
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(thumbnails.size() + "张");
            } else {
                holder.imageView.setImageResource(R.drawable.cart_adapter_b);
                holder.countView.setVisibility(View.GONE);
            }
        }
    }

    private void onItemClick(View view) {
        Context context = view.getContext();
        Object tag = view.getTag();

        // Only a String tag, the show id set during binding, opens a detail screen; the analytics
        // event carries the brand, which is null if setBrand was never called.
        if (tag instanceof String) {
            // 统计分析
            DaldeRioAnalytics.actionNamed("itemshow_click")
                    .put("brand", brand)
                    .send();

            // With a source set, the detail screen is started with both the show id and the
            // source.
            if (!TextUtils.isEmpty(source)) {
                ItemShowDetailActivity.startByShowAndItem(context, (String) tag, source);
            } else {
                ItemShowDetailActivity.startById(context, (String) tag);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the size is the last one, because getItemCount adds one.
        return position == items.size() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // The extra position is the "see more" cell bound by bindMoreHolder.
        return items == null ? 1 : items.size() + 1; // 加一用于显示 "查看更多"
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ItemshowHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemshowHolder(parent, viewType);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }
}
