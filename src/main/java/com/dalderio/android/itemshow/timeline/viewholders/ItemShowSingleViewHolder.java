/*
 * View holder for a single item show tile: bind loads the show's first thumbnail into the image
 * and makes the whole tile open that show's detail screen. The ItemShow is stored as the item
 * view's tag, and the click handler reads the tag at click time. After the holder is rebound to
 * another show, a tap therefore opens the new one.
 */
package com.dalderio.android.itemshow.timeline.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;
import com.squareup.picasso.Picasso;

public class ItemShowSingleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so that ItemShowSingleViewHolder$$ViewInjector, in the same package, can
     * assign it.
     */
    @InjectView(R.id.iv_image) ImageView mImage;

    public ItemShowSingleViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                      .inflate(R.layout.item_user_showcase_single, parent, false));
        ButterKnife.inject(this, itemView);
    }

    public void bind(ItemShow item) {
        // A null item returns before the tag, image or click listener is touched.
        if (item == null) {
            return;
        }
        itemView.setTag(item);
        // Only the first thumbnail is shown, requested through UIUtils.formatImageUrlSmall. With
        // no thumbnails, no image load starts.
        if (!CollectionUtils.isNullOrEmpty(item.thumbnails)) {
            String url = item.thumbnails.get(0);
            Picasso.with(itemView.getContext())
                    .load(UIUtils.formatImageUrlSmall(url))
                    .placeholder(R.drawable.place_holder_picture)
                    .into(mImage);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v);
            }
        });
    }

    private void onItemClick(View v) {
        Object tag = itemView.getTag();
        // The type check covers a tag that is missing or holds something else. Only an ItemShow
        // tag opens the detail screen.
        if (tag instanceof ItemShow) {
            ItemShowDetailActivity.startByShow(itemView.getContext(), ((ItemShow) tag));
        }
    }
}
