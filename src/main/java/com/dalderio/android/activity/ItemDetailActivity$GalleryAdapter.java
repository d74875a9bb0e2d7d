/*
 * Shows item images as full-size pager pages, taken from one flat URL array or from the selected
 * group of a grouped list. getUrl and getCount pick the same source: singleUrls when it is set,
 * otherwise the urlGroups entry at groupIndex. Each page is an image view loaded through Picasso
 * and tagged with its position. A tap opens GalleryActivity with every URL of the current source
 * and the tapped index.
 */
package com.dalderio.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.widget.ForegroundImageView;
import android.view.View;
import android.view.ViewGroup;
import com.dalderio.android.R;

import com.dalderio.android.bean.wardrobe.Image;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

class ItemDetailActivity$GalleryAdapter extends PagerAdapter implements View.OnClickListener {
    private List<String> urls;
    private List<String[]> urlGroups;
    private String[] singleUrls;
    /**
     * Starts at 0 and is read only when singleUrls is null, so urlGroups must then hold this
     * index.
     */
    private int groupIndex;

    public ItemDetailActivity$GalleryAdapter(List<String> urls, List<String[]> urlGroups) {
        this.urls = urls;
        this.urlGroups = urlGroups;
    }

    public ItemDetailActivity$GalleryAdapter(String[] singleUrls) {
        this.singleUrls = singleUrls;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        ForegroundImageView imageView = new ForegroundImageView(context);
        imageView.setForegroundResource(R.drawable.item_detail_activity_set_foreground_resource);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Every URL gets the "!large" suffix. NO_STORE keeps decoded bitmaps out of Picasso's
        // memory cache, and fit with centerCrop scales each image to fill the page.
        Picasso.with(context).load(this.getUrl(position) + "!large").tag("^_^ | @_@").error(R.drawable.item_detail_activity_b).memoryPolicy(MemoryPolicy.NO_STORE, new MemoryPolicy[0]).placeholder(R.drawable.item_detail_activity_a).fit().centerCrop().into(imageView);
        // onClick reads this position tag to know which page was tapped.
        imageView.setTag(position);
        imageView.setOnClickListener(this);
        container.addView(imageView);
        return imageView;
    }

    private String getUrl(int position) {
        return this.singleUrls == null?this.urlGroups.get(this.groupIndex)[position]:this.singleUrls[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return this.singleUrls == null?this.urlGroups.get(this.groupIndex).length:this.singleUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setGroupIndex(int index) {
        this.groupIndex = index;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE. Returning it for every page makes the
        // notifyDataSetChanged call in setGroupIndex drop and rebuild all pages, so the new
        // group's images replace the old ones.
        return -2;
    }

    @Override
    public void onClick(View v) {
        int position = ((Integer)v.getTag()).intValue();
        // Rebuilt from the current source on each tap, so it follows the selected group.
        Image[] images = new Image[this.getCount()];

        for(int i = 0; i < images.length; ++i) {
            Image image = new Image();
            image.url = this.getUrl(i);
            images[i] = image;
        }

        Context context = v.getContext();
        context.startActivity((new Intent(context, GalleryActivity.class)).putExtra("image_parcelables", images).putExtra("index", position));
    }
}
