/*
 * Holds the header row at adapter position 0, inflated from item_subscribe_category_header and
 * never bound. Passing parent with attachToRoot false gives the row the parent's layout params
 * without adding it to the parent.
 */
package com.dalderio.android.subscribe.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalderio.android.R;

/**
 * 用户订阅的描述文字
 */
class RecommendSubscribeActivity$HeaderTextViewHolder extends RecyclerView.ViewHolder {
    public RecommendSubscribeActivity$HeaderTextViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_subscribe_category_header, parent, false));
    }
}
