/*
 * Turns a list of Item objects into clickable rows for the choose-item screen and sizes the
 * dividers between them. onCreateViewHolder inflates one row layout into a holder.
 * onBindViewHolder fills that holder from the item at its position and stores the item as the row
 * view's tag. The single shared click listener reads that tag back in onItemClick and starts the
 * photo-picking screen for that item, so the tag written during binding is what ties a click to
 * its data.
 */
package com.dalderio.android.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.dalderio.android.R;

import com.dalderio.android.camera.PickPhotoActivity;
import com.dalderio.android.item.data.Item;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChooseOrderItemAdapter
        extends RecyclerView.Adapter
        implements FlexibleDividerDecoration.SizeProvider {
    /**
     * The constructor replaces this with its argument, keeping the caller's list object itself.
     */
    private List<Item> items = new ArrayList<>();

    /**
     * One listener instance serves every row, because the clicked item travels on the view's tag
     * rather than in the listener.
     */
    private View.OnClickListener itemClickListener = v -> {
        onItemClick(v);
    };

    public ChooseOrderItemAdapter(List<Item> data) {
        this.items = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ChooseOrderItemAdapter$ItemViewHolder(
                inflater.inflate(R.layout.layout_choose_order_item_adapter, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChooseOrderItemAdapter$ItemViewHolder) {
            ChooseOrderItemAdapter$ItemViewHolder viewHolder = ((ChooseOrderItemAdapter$ItemViewHolder) holder);
            Context context = holder.itemView.getContext();
            Item item = items.get(position);
            // A null or empty image URL gets a fixed placeholder drawable instead of a Picasso
            // load.
            if (!TextUtils.isEmpty(item.primaryImageUrl)) {
                Picasso.with(context)
                        .load(item.primaryImageUrl)
                        .tag(context.getClass().getName())
                        .fit()
                        .centerInside()
                        .into(viewHolder.image);
            } else {
                viewHolder.image.setImageResource(R.drawable.cart_adapter_b);
            }
            viewHolder.name.setText(item.title);
            // Recycled rows overwrite this tag with their new item on each bind, so a click always
            // sees the item currently shown.
            viewHolder.itemView.setTag(item);
            viewHolder.itemView.setOnClickListener(itemClickListener);
        }
    }

    static void onItemClick(View view) {
        // Clicks on views whose tag is not an Item do nothing.
        if (view.getTag() != null && view.getTag() instanceof Item) {
            Context context = view.getContext();
            context.startActivity(PickPhotoActivity.postItemIntent(context, (Item)view.getTag()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // Every divider is 1 pixel high, whatever the position.
        return 1;
    }
}
