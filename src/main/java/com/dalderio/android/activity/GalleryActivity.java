package com.dalderio.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalderio.android.bean.wardrobe.Image;
import com.squareup.picasso.Picasso;

/**
 * Shows the images of the "image_parcelables" extra full screen, one page each, starting at the
 * "index" extra. The title tells the page, for example "2/5".
 */
public class GalleryActivity extends MomosoActivity {

    private Parcelable[] images;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        images = getIntent().getParcelableArrayExtra("image_parcelables");
        if (images == null || images.length == 0) {
            finish();
            return;
        }
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Picasso.with(container.getContext())
                        .load(((Image) images[position]).url)
                        .tag(GalleryActivity.this)
                        .into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitle((position + 1) + "/" + images.length);
            }
        });
        setContentView(pager);
        int index = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), images.length - 1));
        pager.setCurrentItem(index);
        setTitle((index + 1) + "/" + images.length);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        Picasso.with(this).cancelTag(this);
        super.onDestroy();
    }
}
