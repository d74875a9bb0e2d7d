/*
 * Adapter for the order comment list, one row per Entry. setEntries copies the entries in and
 * refreshes the list. onBindViewHolder picks a thumbnail, sets the title and turns the button into
 * either a "commented" or a "comment" link, storing what the click needs in the button's tag. Two
 * shared listeners read that tag back: one opens the photo picker for an already commented item,
 * the other opens the item comment screen. The adapter also gives the divider decoration one fixed
 * color and size.
 */
package com.dalderio.android.order;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.camera.PickPhotoActivity;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.item.ItemCommentActivity;
import com.dalderio.android.item.data.Entry;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单评分页 recyclerView
 */
public class OrderCommentAdapter extends RecyclerView.Adapter implements FlexibleDividerDecoration.ColorProvider, FlexibleDividerDecoration.SizeProvider {

    private LayoutInflater inflater;
    /**
     * Owned by the adapter; setEntries copies into it rather than keeping the caller's list.
     */
    private List<Entry> entries = new ArrayList<>();
    private int dividerColor;
    private int dividerSize;
    private String orderId;
    private boolean fromSource;

    public OrderCommentAdapter(Context context, String orderId, boolean fromSource) {
        inflater = LayoutInflater.from(context);
        dividerColor = ContextCompat.getColor(context, R.color.gray_A2);
        dividerSize = context.getResources().getDimensionPixelSize(R.dimen.divider_big);
        this.orderId = orderId;
        this.fromSource = fromSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntryViewHolder(inflater.inflate(R.layout.item_comment_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EntryViewHolder) {
            EntryViewHolder entryViewHolder = (EntryViewHolder) holder;
            Context context = entryViewHolder.itemView.getContext();
            Entry entry = entries.get(position);
            if (entry != null) {

                //load item image
                String imageUrl = null;
                // The first spec image is used when the spec image list is non-empty, else the
                // item's primary image, else the placeholder below. For example, spec images [a,
                // b] give a, and no specs with item image c gives c.
                if (entry.specs != null && entry.specs.imageUrls != null && entry.specs.imageUrls.size() > 0) {
                    imageUrl = entry.specs.imageUrls.get(0);
                } else if (entry.item != null) {
                    imageUrl = entry.item.primaryImageUrl;
                }
                if (!TextUtils.isEmpty(imageUrl)) {
                    Picasso.with(context)
                            .load(UIUtils.formatImageUrlSmall(imageUrl))
                            .fit()
                            .centerInside()
                            .tag(entryViewHolder.itemView.getContext().getClass().getName())
                            .into(entryViewHolder.image);
                } else {
                    //set default
                    entryViewHolder.image.setImageResource(R.drawable.image_small);
                }

                //item name
                if (entry.item != null) {
                    entryViewHolder.name.setText(entry.item.title);
                }

                // Rows are recycled, so the button is made visible again before the branches below
                // may hide it.
                entryViewHolder.button.setVisibility(View.VISIBLE);
                if (entry.isItemCommentsDone) {// user already post a item comment
                    entryViewHolder.button.setText(R.string.commented);
                    entryViewHolder.button.setTextColor(ContextCompat.getColor(context, R.color.gray_53));
                    // The Item tag is what postedClickListener checks for and reads.
                    entryViewHolder.button.setTag(entry.item);
                    entryViewHolder.button.setOnClickListener(postedClickListener);
                    ViewHelper.setBackground(entryViewHolder.button, ContextCompat.getDrawable(context, R.drawable.commented_selector));
                } else {
                    entryViewHolder.button.setText(R.string.not_commented);
                    entryViewHolder.button.setTextColor(ContextCompat.getColor(context, R.color.red_AC));
                    if (entry.item != null && !TextUtils.isEmpty(entry.item.id)) {
                        // Order matters: commentClickListener reads image URL, item id, order id
                        // and SKU at indexes 0 to 3, and the image URL may be null.
                        String[] itemTag = new String[]{imageUrl, entry.item.id, orderId, entry.webSku};
                        entryViewHolder.button.setTag(itemTag);
                        entryViewHolder.button.setOnClickListener(commentClickListener);
                        ViewHelper.setBackground(entryViewHolder.button, ContextCompat.getDrawable(context, R.drawable.comment_item_selector));
                    } else {
                        // Without an item id there is nothing to comment on, so the button is
                        // hidden.
                        entryViewHolder.button.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * entries must not be null; the list is replaced as a whole and every row is redrawn.
     */
    public void setEntries(List<Entry> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
        notifyDataSetChanged();
    }

    @Override
    public int dividerColor(int position, RecyclerView parent) {
        return dividerColor;
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        return dividerSize;
    }

    static class EntryViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.img)
        ImageView image;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.button)
        TextView button;

        public EntryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    // already commented item: open the photo picker to post a show of it
    private View.OnClickListener postedClickListener = view -> {
        // Ignores clicks whose tag is not an Item, logs an analytics action, then opens the photo
        // picker for that item.
        if (view.getTag() != null && view.getTag() instanceof Item) {
            DaldeRioAnalytics.actionNamed("to_post_itemshow").send();
            Item item = (Item) view.getTag();
            view.getContext().startActivity(PickPhotoActivity.postItemIntent(view.getContext(), item));
        }
    };

    //点击监听
    private View.OnClickListener commentClickListener = view -> {
        if (view.getTag() != null && view.getTag() instanceof String[]) {
            String[] dataArr = (String[]) view.getTag();
            // Only a four-element tag, as built in onBindViewHolder, launches the comment screen,
            // and this adapter's fromSource flag is passed along with it.
            if (dataArr.length == 4) {
                String imageUrl = dataArr[0];
                String itemId = dataArr[1];
                String orderId = dataArr[2];
                String itemSku = dataArr[3];
                ItemCommentActivity.launch(view.getContext(), imageUrl, itemId, orderId, itemSku, fromSource);
            }
        }
    };
}
