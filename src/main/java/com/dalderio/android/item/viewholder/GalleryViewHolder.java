/*
 * Shows an item's images in a swipeable pager with a circle indicator, an optional countdown, and
 * a row of color thumbnails. bind creates the pager adapter on the first call and reuses it after
 * that. Tapping a thumbnail calls onColorSelected, which switches the adapter's currentPosition to
 * another image group and rebuilds the pages. The holder's selectedIndex and the adapter's
 * currentPosition move together and both start at 0. Tapping a page sends the current image list
 * to GalleryActivity.
 */
package com.dalderio.android.item.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.item.GalleryActivity;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.log.MomosoAnalytics;
import com.dalderio.android.widget.SimpleCountDownLabel;
import com.dalderio.android.widget.view.ForegroundImageView;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GalleryViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.viewPager) ViewPager viewPager;
    @InjectView(R.id.indicator) CirclePageIndicator indicator;
    @InjectView(R.id.paletteLayout) LinearLayout paletteLayout;
    @InjectView(R.id.countDownLayout) FrameLayout countDownLayout;
    @InjectView(R.id.timeLimitText) SimpleCountDownLabel timeLimitText;
    /**
     * Index of the highlighted palette thumbnail, which is also the image group the adapter shows.
     */
    int selectedIndex = 0;
    /**
     * Pixel size the adapter resizes each page to, and that is handed on to the full-screen
     * gallery.
     */
    int imageWidth, imageHeight;

    public GalleryViewHolder(View itemView, int width, int height) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        imageWidth = width;
        imageHeight = height;
        // Only page selection is acted on: each selected page sends a slide_image event. The
        // scroll callbacks do nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                DaldeRioAnalytics.actionNamed("slide_image").send();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Either images (one flat list) or imageGroups (one list per color) drives the gallery. images
     * wins when both are non-null.
     */
    public void bind(long countDownTime,
                     boolean isOnSale,
                     List<String> images,
                     List<List<String>> imageGroups,
                     List<String> colors) {

        GalleryAdapter adapter;
        // The adapter is built only on the first bind. Later binds reuse it, so lists passed then
        // reach only the indicator check and the palette listener, not the pager's pages.
        if (viewPager.getAdapter() == null) {
            if (images != null) {
                adapter = new GalleryAdapter(null, images, imageWidth, imageHeight);
            } else {
                adapter = new GalleryAdapter(imageGroups, null, imageWidth, imageHeight);
            }
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
        } else {
            adapter = (GalleryAdapter) viewPager.getAdapter();
        }

        // Checks group 0 here, not selectedIndex.
        updateIndicatorVisibility(this, 0, images, imageGroups);

        // The countdown shows only for a positive time on an item not on sale. For example, 3600
        // with isOnSale false shows it, while 0, or any time with isOnSale true, hides it.
        if (countDownTime <= 0 || isOnSale) {
            countDownLayout.setVisibility(View.GONE);
        } else {
            countDownLayout.setVisibility(View.VISIBLE);
            timeLimitText.setCountDownTime(countDownTime);
        }

        // Fewer than two entries leaves nothing to choose between, so the palette is hidden.
        if (colors == null || colors.size() == 0 || colors.size() == 1) {
            paletteLayout.setVisibility(View.GONE);
        } else {
            // Thumbnails are added only while the layout is empty, so rebinding a reused holder
            // does not add a second set.
            if (paletteLayout != null && paletteLayout.getChildCount() == 0 && colors.size() > 1) {
                Context context = itemView.getContext();
                Resources resources = itemView.getResources();
                // Sizes are converted from dp to pixels using the display density: 25dp thumbnails
                // and 2.5dp padding. At density 2.0 that is 50px and 5px; the cast to int
                // truncates any fraction.
                int colorItemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, resources.getDisplayMetrics());
                int margin = resources.getDimensionPixelSize(R.dimen.size_8dp);
                int divideMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, resources.getDisplayMetrics());
                // One LayoutParams instance is shared by every thumbnail added below.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(colorItemSize, colorItemSize);
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
                int size2Dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics());
                // Highlight drawable with a transparent fill and a 1dp rounded outline. It is set
                // as the background of the selected thumbnail.
                final Drawable selectedDrawable = new DrawableBuilder()
                    .setCornerRadius(size2Dp)
                    .setColor(resources.getColor(android.R.color.transparent))
                    .setStrokeWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics()))
                    .setStrokeColor(Color.parseColor("#ff3355"))
                    .build();

                // Final copies let the anonymous listener capture the adapter and the lists.
                final GalleryAdapter finalAdapter = adapter;
                final List<String> finalImages = images;
                final List<List<String>> finalImageGroups = imageGroups;
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onColorSelected(selectedDrawable, finalAdapter, finalImages, finalImageGroups, v);
                    }
                };
                // Entries starting with '#' get no thumbnail. Each thumbnail that is added is
                // tagged with its index in colors, and onColorSelected uses that index as the
                // image group index.
                for (int i = 0; i < colors.size(); i++) {
                    if (!colors.get(i).startsWith("#")) {
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setPadding(divideMargin, divideMargin, divideMargin, divideMargin);
                        imageView.setTag(i);
                        imageView.setOnClickListener(clickListener);

                        // An empty entry shows the default product image instead of a network
                        // load.
                        if (!TextUtils.isEmpty(colors.get(i))) {
                            // Picasso lets requests that share this tag be paused, resumed or
                            // cancelled together.
                            Picasso.with(context.getApplicationContext())
                                .load(UIUtils.formatImageUrlSmall(colors.get(i)))
                                .tag(ItemDetailActivity.class.getSimpleName())
                                .fit()
                                .centerCrop()
                                .into(imageView);
                        } else {
                            imageView.setImageResource(R.drawable.img_defaultproduct_xxsmall);
                        }
                        paletteLayout.addView(imageView);
                    }
                }
                // If every entry started with '#', the empty row is hidden.
                if (paletteLayout.getChildCount() == 0) {
                    paletteLayout.setVisibility(View.GONE);
                }
                // The bounds check leaves everything unhighlighted when selectedIndex is past the
                // last child.
                if (paletteLayout.getChildCount() > selectedIndex) {
                    ViewHelper.setBackground(paletteLayout.getChildAt(selectedIndex), selectedDrawable);
                }
            }
        }
    }

    private void onColorSelected(Drawable selectedDrawable, GalleryAdapter adapter, List<String> images, List<List<String>> imageGroups, View v) {
        // The tag was set as an Integer when the thumbnail was created. Tapping the thumbnail that
        // is already selected does nothing.
        int colorViewIndex = (int) v.getTag();
        if (selectedIndex != colorViewIndex) {
            DaldeRioAnalytics.actionNamed("change_color").send();
            MomosoAnalytics.newLog().setCategory("item").setAction("color").send();
            // reset unselected
            if (selectedIndex < paletteLayout.getChildCount()) {
                paletteLayout.getChildAt(selectedIndex).setBackgroundResource(0);
            }
            // highlight selected item
            ViewHelper.setBackground(v, selectedDrawable);

            // setCurrentPosition calls notifyDataSetChanged. Because getItemPosition returns
            // POSITION_NONE, every page is then rebuilt from the new group.
            adapter.setCurrentPosition(colorViewIndex);
            updateIndicatorVisibility(this, colorViewIndex, images, imageGroups);
            // Updated only after the old highlight was cleared above, since that step needs the
            // previous index.
            selectedIndex = colorViewIndex;
            // Starts the new group from its first image.
            viewPager.setCurrentItem(0);
        }
    }

    public long getLeftTime() {
        // Remaining countdown in seconds, as the label reports it.
        return timeLimitText.getLeftTimeInSec();
    }

    // hides the page indicator when the shown image set has a single image
    static void updateIndicatorVisibility(GalleryViewHolder holder, int currentPageIndex, List<String> images, List<List<String>> imageGroups) {
        // This check can only hide the indicator; it never makes it visible again.
        if (images != null) {
            if (images.size() == 1) {
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        } else {
            // The indicator is hidden for an index beyond the group count, a null group, or a
            // one-image group. For example, index 2 with two groups hides it.
            if (imageGroups != null) {
                if (currentPageIndex >= imageGroups.size()
                    || (imageGroups.get(currentPageIndex) == null)
                    || (imageGroups.get(currentPageIndex).size() == 1)) {
                    holder.indicator.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Creates one image page per URL, from either the flat list or the group at currentPosition.
     * The adapter also handles clicks for every page it creates.
     */
    static class GalleryAdapter extends PagerAdapter implements View.OnClickListener {

        private int width, height;
        private int currentPosition;
        private List<String> images;
        private List<List<String>> imageGroups;

        public GalleryAdapter(@Nullable List<List<String>> imageGroups,
                              @Nullable List<String> images,
                              int width, int height) {
            // Only one list is stored. In group mode images stays null, and the other methods test
            // that null to choose between flat and group mode.
            if (imageGroups != null) {
                this.imageGroups = imageGroups;
            } else {
                this.images = images;
            }
            this.width = width;
            this.height = height;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            ForegroundImageView v = new ForegroundImageView(context);
            v.setForegroundResource(R.drawable.bg_detail_image_foreground);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (!TextUtils.isEmpty(getImageUrl(position))) {
                Picasso.with(context.getApplicationContext())
                    .load(UIUtils.formatImageUrlDefault(getImageUrl(position)))
                    .tag(ItemDetailActivity.class.getSimpleName())
                    .placeholder(R.drawable.bg_detail_image_default)
                    .resize(width, height)
                    .centerInside()
                    .into(v);
            } else {
                v.setImageResource(R.drawable.img_defaultproduct_xxsmall);
            }
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // identity.
            v.setTag(position);
            v.setOnClickListener(this);
            container.addView(v);
            return v;
        }

        /**
         * Returns null for a position or group outside the lists. instantiateItem then shows the
         * default image instead.
         */
        private String getImageUrl(int position) {
            if (images == null) {
                if (imageGroups == null) {
                    return null;
                }
                if (currentPosition < imageGroups.size() && position < imageGroups.get(currentPosition).size()) {
                    return imageGroups.get(currentPosition).get(position);
                }
            } else {
                if (position < images.size()) {
                    return images.get(position);
                }
            }
            return null;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Clears and recycles the image before removing it from the container. Objects that
            // are not image views are left untouched.
            if (object instanceof ImageView) {
                ImageView v = (ImageView) object;
                v.setImageDrawable(null);
                ViewHelper.recycleImageView(v);
                if (container instanceof ViewGroup) {
                    ((ViewGroup) container).removeView((View) object);
                }
            }
        }

        @Override
        public int getCount() {
            // Page count is the flat list's size, or the size of the current group, or 0 when
            // currentPosition is past the last group. For example, groups of sizes 3 and 5 with
            // currentPosition 1 give 5 pages.
            return images == null ? (currentPosition < imageGroups.size()
                    ? imageGroups.get(currentPosition).size() : 0)
                : images.size();
        }

        public void setCurrentPosition(int position) {
            this.currentPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so a color switch shows no stale images.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void onClick(View v) {
            // The cast requires the shown list to be an ArrayList. The whole set goes to the
            // gallery, not only the tapped image.
            ArrayList<String> galleryImages =
                (ArrayList<String>) (images == null ? imageGroups.get(currentPosition) : images);

            Context context = v.getContext();

            MomosoAnalytics.newLog().setCategory("item").setAction("image").send();

            // The page's context must be an Activity, because the transition call that follows
            // casts it.
            Intent intent = GalleryActivity.createIntent(context, galleryImages, width, height);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.gallery_activity_show_anim, R.anim.item_back_anim);
        }
    }

}
