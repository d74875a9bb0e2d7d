package com.dalderio.android.activity.itemdetail;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * The gallery row of the legacy item detail lists: its pager, page indicator, the palette
 * thumbnail strip (null with one palette) and the size of its pages.
 */
public class GalleryViewHolder extends RecyclerView.ViewHolder {
    public ViewPager pager;
    public CirclePageIndicator indicator;
    public LinearLayout thumbnails;
    public int width;
    public int height;

    public GalleryViewHolder(View itemView, ViewPager pager, CirclePageIndicator indicator,
            LinearLayout thumbnails, int width, int height) {
        super(itemView);
        this.pager = pager;
        this.indicator = indicator;
        this.thumbnails = thumbnails;
        this.width = width;
        this.height = height;
    }
}
