/*
 * Feeds a ViewPager one ImageView per image url. The urls come either from a fixed array or from
 * the list of the palette picked by selectPalette. Each page loads its url through CommonHelper,
 * scaled into the width and height given at construction, and the pager rebuilds every page
 * whenever the palette changes.
 */
package com.dalderio.android.activity.itemdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalderio.android.R;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.Constants;

import java.util.List;

/**
 * Pages of the gallery row: the item's own images, or the images of the selected palette.
 */
public class GalleryAdapter extends PagerAdapter {
    private String[] images;
    private List<String> palettes;
    private List<String[]> paletteImages;
    /**
     * Index into paletteImages; it starts at 0, so the first palette shows until one is picked.
     */
    private int palette;
    private final int width;
    private final int height;

    public GalleryAdapter(String[] images, int width, int height) {
        this.images = images;
        this.width = width;
        this.height = height;
    }

    public GalleryAdapter(List<String> palettes, List<String[]> paletteImages, int width, int height) {
        this.palettes = palettes;
        this.paletteImages = paletteImages;
        this.width = width;
        this.height = height;
    }

    private String[] urls() {
        // A non-null images array wins; the palette lists are only read when no array was given.
        return images != null ? images : paletteImages.get(palette);
    }

    /** Shows the images of palette `index` (a thumbnail tap). */
    public void selectPalette(int index) {
        palette = index;
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        // With no images and no palette lists the pager has zero pages; otherwise the count is the
        // length of the current url array.
        return images == null && (paletteImages == null || paletteImages.isEmpty()) ? 0 : urls().length;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // All pages share one Picasso tag object, and RGB_565 stores two bytes per pixel with no
        // alpha.
        CommonHelper.loadImage(context, urls()[position] + Constants.deviceInfoThird)
                .tag((Object) "^_^ | @_@")
                .resize(width, height)
                .centerInside()
                .config(Bitmap.Config.RGB_565)
                .error(R.drawable.place_holder_small)
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are rebuilt when the palette changes. */
    @Override public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and re-instantiate each page on
        // notifyDataSetChanged, which is how selectPalette swaps the images.
        return POSITION_NONE;
    }
}
