/*
 * RecyclerView adapter for the multi-image gallery. It creates one image view per holder with the
 * fixed height it was given, and binds each position's URL through
 * GalleryActivity$ImageGalleryViewHolder.
 */
package com.dalderio.android.item;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalderio.android.widget.view.DynamicImageView;
import com.dalderio.android.widget.view.TouchImageView;

import java.util.ArrayList;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

class GalleryActivity$ImageGalleryAdapter extends RecyclerView.Adapter {
    /**
     * The list is kept by reference, so the caller must not change it without notifying the
     * adapter.
     */
    private ArrayList<String> images;
    private int height;
    private int width;

    public GalleryActivity$ImageGalleryAdapter(ArrayList<String> images, int width, int height) {
        this.images = images;
        this.width = width;
        this.height = height;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView;
        // A one-element list gets a TouchImageView, any other size a DynamicImageView; both are
        // then configured the same way.
        if (images.size() == 1) {
            imageView = new TouchImageView(parent.getContext());
        } else {
            imageView = new DynamicImageView(parent.getContext());
        }
        // Every item starts full width and at the height passed in; the holder's Picasso callback
        // may resize it once the bitmap is loaded.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, height));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new GalleryActivity$ImageGalleryViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GalleryActivity$ImageGalleryViewHolder) {
            ((GalleryActivity$ImageGalleryViewHolder) holder).bind(images.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so nothing is created or bound.
        return images == null ? 0 : images.size();
    }
}
