/*
 * Holds the views of one item row in a RecyclerView list and injects them in the constructor
 * through ButterKnife, which uses the generated injector. The constructor also gives the optional
 * supplier label a light grey background rounded on two of its four corners.
 */
package com.dalderio.android.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.dalderio.android.R;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.widget.PriceLabelView;

public class ItemRecyclerViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.thumb)
    public ImageView thumbView;
    @InjectView(R.id.sold_out)
    public ImageView soldOutView;
    @InjectView(R.id.item_title)
    public TextView titleView;
    @InjectView(R.id.item_price)
    public TextView priceView;
    @InjectView(R.id.supplier)
    @Optional
    public TextView supplier;
    @InjectView(R.id.priceLabel)
    public PriceLabelView priceLabelView;

    public ItemRecyclerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        Context context = itemView.getContext();
        // The corner radius comes from the small dimension, and the pixel size is truncated to an
        // int for the builder.
        float r = context.getResources().getDimensionPixelSize(R.dimen.small);
        Drawable supplierBackground = new DrawableBuilder().setCornerRadii(0, 0, (int) r, (int) r).setColor(0xfff5f5f5).build();
        // supplier is optional and stays null when the row layout lacks it, so the background is
        // applied only when it exists.
        if (supplier != null) {
            supplier.setBackgroundDrawable(supplierBackground);
        }
    }
}
