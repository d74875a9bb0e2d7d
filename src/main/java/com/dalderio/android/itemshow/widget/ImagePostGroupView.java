/*
 * Shows up to five post images in a horizontal row followed by an add button, and keeps an images
 * list whose order matches the child views. Adding an image inflates a cell and inserts it just
 * before the add button. Each cell's close icon removes both the list entry and the view, and
 * tapping the image reports its current list position through the Callback. After each add or
 * removal the add button is hidden at five images, or otherwise shows a count such as 2/5.
 */
package com.dalderio.android.itemshow.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImagePostGroupView extends LinearLayout {
    public ImagePostGroupView(Context context) {
        super(context);
        initLayout();
    }

    public ImagePostGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ImagePostGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImagePostGroupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();
    }

    /**
     * Element i matches child view i as long as the add button stays the last child; replaceImage
     * and insertImageView both rely on this.
     */
    List<ItemShowImage> images;

    ImagePostGroupView.Callback callback;

    private void initLayout() {
        setOrientation(HORIZONTAL);
        images = new ArrayList<>();
        addAddButton();
    }

    public int getItemShowImageSize() {
        return images == null ? 0 : images.size();
    }

    public void addImage(@Nullable ItemShowImage image) {
        // A null image, or an add when five images are already present, is silently ignored.
        if (image == null || isFull()) return;
        images.add(image);
        // The new image's index equals the add button's current child position, so the new cell
        // lands just before the button.
        insertImageView(images.size() - 1, image);
        updateAddButton();
    }

    public void replaceImage(int index, @Nullable ItemShowImage image) {
        // A null image or an out-of-range index is ignored.
        if (image == null || index < 0 || index >= images.size()) return;
        images.set(index, image);
        View itemView = getChildAt(index);
        ImageView img = (ImageView) itemView.findViewById(R.id.post_image);
        ImageView clsIcon = (ImageView) itemView.findViewById(R.id.close);
        // The close listener is replaced so that it removes the new image rather than the one it
        // replaced; the cell's image click listener is kept and finds the new image through the
        // tag set below.
        clsIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImage(image, itemView, v);
            }
        });
        if (img != null) {
            // Local images load from their URI and remote ones from their URL; both are
            // centre-cropped to fill the view.
            if (image.hasPath()) {
                Picasso.with(getContext()).load(image.getUri()).fit().centerCrop().into(img);
            } else {
                Picasso.with(getContext()).load(image.getUrl()).fit().centerCrop().into(img);
            }
            img.setTag(R.id.view_image_post_group_view, image);
        }
    }

    final void removeImage(ItemShowImage image, View itemView, View clsBtn) {
        // List.remove(Object) drops the first element equal to image, and the callback fires only
        // after the view is gone and the add button has been updated.
        images.remove(image);
        removeView(itemView);
        updateAddButton();
        if (callback != null) callback.onImageRemoved(image);
    }

    private void insertImageView(int index, @NonNull ItemShowImage image) {
        View itemView = LayoutInflater.from(getContext()).inflate(
                R.layout.adapter_item_show_post_image, this, false);
        ImageView img = (ImageView) itemView.findViewById(R.id.post_image);
        ImageView clsIcon = (ImageView) itemView.findViewById(R.id.close);
        if (image.hasPath()) {
            Picasso.with(getContext()).load(image.getUri()).fit().centerCrop().into(img);
        } else {
            Picasso.with(getContext()).load(image.getUrl()).fit().centerCrop().into(img);
        }
        clsIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImageItem(image, itemView, v);
            }
        });
        img.setTag(R.id.view_image_post_group_view, image);
        img.setOnClickListener(itemClickListener);
        itemView.setTag("image");
        addView(itemView, index);
    }

    final void removeImageItem(ItemShowImage image, View itemView, View clsBtn) {
        images.remove(image);
        removeView(itemView);
        updateAddButton();
        if (callback != null) callback.onImageRemoved(image);
    }

    private OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The image is read from the view's tag, so a replaced image is found without
            // rebinding the listener. Its position is looked up at click time, so earlier removals
            // are already accounted for.
            ItemShowImage tag = (ItemShowImage) v.getTag(R.id.view_image_post_group_view);
            if (callback != null && tag != null) {
                callback.onImageClick(images.indexOf(tag), images);
            }
        }
    };

    private void addAddButton() {
        View itemView = LayoutInflater.from(getContext()).inflate(
                R.layout.adapter_item_show_add_post_image, this, false);
        itemView.setTag("add_more");
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddMoreClicked(v);
            }
        });
        addView(itemView);
    }

    private void onAddMoreClicked(View addMore) {
        // The callback receives the live list, not a copy.
        if (callback != null) callback.onAddMore(images);
    }

    private void updateAddButton() {
        if (isFull()) {
            View addMore = findViewWithTag("add_more");
            addMore.setVisibility(GONE);
        } else {
            View addMore = findViewWithTag("add_more");
            addMore.setVisibility(VISIBLE);
            TextView indicator = (TextView) addMore.findViewById(R.id.indicator);
            if (indicator != null) {
                indicator.setText(images.size() + "/5");
            }
        }
    }

    private boolean isFull() {
        // An equality test is enough because addImage never lets the list grow past five.
        return 5 == images.size();
    }

    public void setCallback(ImagePostGroupView.Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onImageClick(int position, List<ItemShowImage> images);

        void onImageRemoved(ItemShowImage image);

        void onAddMore(List<ItemShowImage> images);
    }
}
