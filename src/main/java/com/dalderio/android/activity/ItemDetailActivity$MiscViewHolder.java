/*
 * Holds the price row's views, from title and prices to the fetcher view and its status icons. The
 * constructor fills all fifteen fields through ButterKnife injection by id.
 */
package com.dalderio.android.activity;

import android.support.v7.widget.RecyclerView;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.widget.PriceChangeFetcherView;

class ItemDetailActivity$MiscViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    TextView salePrice;
    TextView discount;
    /**
     * Same view type that FetchAnimHandler and PriceFetchRunner start and animate.
     */
    PriceChangeFetcherView priceFetcher;
    ImageView progress;
    TextView retailPrice;
    TextView discountDesc;
    TextView broadcastDesc;
    View greenBg;
    ImageView thumb;
    ImageView bgThumb;
    ProgressBar fetchProgress;
    ImageView fetchSuccess;
    ImageView fetchFail;
    ImageView speaker;

    public ItemDetailActivity$MiscViewHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }
}
