/*
 * Pager adapter for the timeline banner carousel. Each page is an ImageView loaded with Picasso
 * from the banner's image URL, and tapping it opens the screen that the banner's type names.
 * instantiateItem creates the pages and tags each with its position, and destroyItem tears them
 * down; onClick reads that tag back to find the banner. setBanners swaps the list, and because
 * getItemPosition always answers POSITION_NONE, the ViewPager rebuilds every page on the refresh.
 */
package com.dalderio.android.itemshow.timeline.viewholders;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalderio.android.R;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.itemshow.data.BannerType;
import com.dalderio.android.itemshow.data.ItemShowBanner;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;
import com.dalderio.android.itemshow.timeline.TimeLineFragment;
import com.dalderio.android.itemshow.topic.TopicActivity;
import com.dalderio.android.web.MomosoWebActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class EventSlideViewHolder$BannerAdapter extends PagerAdapter implements View.OnClickListener {
    private ArrayList<ItemShowBanner> banners;

    public EventSlideViewHolder$BannerAdapter(ArrayList<ItemShowBanner> banners) {
        this.banners = banners;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                           ViewGroup.LayoutParams.MATCH_PARENT));
        // Picasso groups requests by tag, so every banner load shares TimeLineFragment's class
        // name and can be paused or cancelled together. The target height is
        // EventSlideViewHolder.pageWidth, the same value createLayout uses as the pager's height.
        Picasso.with(context)
                .load(getBannerUrl(position))
                .tag(TimeLineFragment.class.getName())
                .placeholder(R.drawable.place_holder_picture)
                .resize(DeviceInfo.shortSide, EventSlideViewHolder.pageWidth)
                .into(imageView);
        // onClick uses the position stored here to look up the banner. It must still be a valid
        // index into banners when the page is clicked.
        imageView.setTag(position);
        imageView.setOnClickListener(this);
        container.addView(imageView);
        return imageView;
    }

    void setBanners(ArrayList<ItemShowBanner> banners) {
        this.banners = banners;
        this.notifyDataSetChanged();
    }

    private String getBannerUrl(int position) {
        return banners.get(position)
                .getImgUrl();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Only ImageView pages, the kind instantiateItem creates, are cleaned up and removed. Any
        // other object is left untouched.
        if (object instanceof ImageView) {
            ImageView imageView = (ImageView) object;
            imageView.setImageDrawable(null);
            ViewHelper.recycleImageView(imageView);
            if (container instanceof ViewGroup) {
                ((ViewGroup) container).removeView((View) object);
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the adapter can be attached before any banners
        // arrive.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes notifyDataSetChanged discard and recreate all
        // pages. Images from the old list therefore do not linger after setBanners.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        Context context = v.getContext();
        // Banner types other than TAG, URL and ITEM_DETAIL_PAGE match no branch, and the click
        // does nothing. The constant is compared first, so a null type simply gives false.
        ItemShowBanner banner = banners.get(position);
        if (BannerType.TAG.equals(banner.getType())) {
            TopicActivity.startActivity(context, banner.getData());
        } else if (BannerType.URL.equals(banner.getType())) {
            MomosoWebActivity.start(context, banner.getData());
        } else if (BannerType.ITEM_DETAIL_PAGE.equals(banner.getType())) {
            ItemShowDetailActivity.startById(context, banner.getData());
        }
    }
}
