/*
 * Shows a brand's item shows as a horizontal scrolling strip with a title and a link to see more.
 * The constructor wires the list, its adapter and an endless-scroll listener once per holder. bind
 * then points the adapter, the link and each list item's click at the given brand, and updateItems
 * passes further items to the same adapter. Both the link and item taps open the brand's topic
 * screen on its default tab.
 */
package com.dalderio.android.item.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.brand.Brand;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.item.ItemshowInDetailAdapter;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.topic.TopicActivity;
import com.dalderio.android.widget.recycler.EndlessRecyclerOnScrollListener;

import java.util.List;

public class ItemshowViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.itemshow_to_more_itemshow)
    public TextView toMore;

    @InjectView(R.id.itemshow_list_title)
    public TextView itemshowTitle;

    @InjectView(R.id.recyclerview)
    public RecyclerView recyclerView;

    public ItemshowInDetailAdapter adapter;

    /**
     * itemId is fixed here and handed to the adapter, which this holder keeps for its whole life.
     */
    public ItemshowViewHolder(View itemView, String itemId) {
        super(itemView);
        ButterKnife.inject(this, itemView);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemshowInDetailAdapter(
                itemView.getContext(), itemId);
        recyclerView.setAdapter(adapter);
        // The scroll listener gets the layout manager and the host context's class name.
        recyclerView.addOnScrollListener(
                new EndlessRecyclerOnScrollListener(
                        itemView.getContext().getClass().getName(),
                        layoutManager));

        // Unlike the stroke widths in the other holders, this stroke width is 1 pixel, not 1dp.
        ViewHelper.setBackground(toMore, new DrawableBuilder()
                .setCornerRadius(DeviceInfo.size8Dp)
                .setStroke(1, ContextCompat.getColor(itemView.getContext(),
                        R.color.black_greyscale_175)).build());

    }

    /**
     * One listener is shared by the link and the adapter's items. count only feeds the title
     * string and does not depend on itemShows.size().
     */
    public void bind(List<ItemShow> itemShows, int count, @NonNull Brand brand) {
        Context context = itemView.getContext();

        View.OnClickListener listener = v -> onMoreClick(brand, v);
        toMore.setOnClickListener(listener);
        itemshowTitle.setText(context.getString(R.string.itemshow_title, count));

        adapter.setBrand(brand.en);
        adapter.setItems(itemShows);
        adapter.setImageUrl(brand.logo);
        adapter.setOnItemClickListener(listener);
    }

    /**
     * Uses brand.en, the same value the adapter receives, as the topic key.
     */
    static void onMoreClick(Brand brand, View v) {
        TopicActivity.startActivity(
                v.getContext(),
                brand.en,
                TopicActivity.DefaultShowTab.tag
        );
    }


    /**
     * Adds items through appendItems, leaving the brand, listener and title as bind set them.
     */
    public void updateItems(List<ItemShow> items) {
        if (adapter != null) {
            adapter.appendItems(items);
        }
    }
}
