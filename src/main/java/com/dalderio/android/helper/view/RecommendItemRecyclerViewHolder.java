package com.dalderio.android.helper.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;

/**
 * One recommended item in the legacy item detail lists: its image, price and the mark shown when
 * the item is deleted.
 */
public class RecommendItemRecyclerViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView price;
    public View deletedMark;

    public RecommendItemRecyclerViewHolder(View itemView) {
        super(itemView);
        image = ButterKnife.findById(itemView, R.id.item_img);
        price = ButterKnife.findById(itemView, R.id.price);
        deletedMark = ButterKnife.findById(itemView, R.id.sold_out);
    }
}
