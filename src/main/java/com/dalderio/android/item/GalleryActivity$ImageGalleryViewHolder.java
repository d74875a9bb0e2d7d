/*
 * View holder for one gallery image. It owns the ImageView and a single resize callback created
 * once, then reused on every bind. bind loads the image and makes a click on it close the gallery.
 */
package com.dalderio.android.item;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalderio.android.R;
import com.dalderio.android.common.UIUtils;
import com.squareup.picasso.Picasso;

class GalleryActivity$ImageGalleryViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private GalleryActivity$ImageGalleryTarget target;

    public GalleryActivity$ImageGalleryViewHolder(View v) {
        super(v);
        imageView = (ImageView) v;
        // The callback is made once per holder, because the view it refers to stays the same
        // across binds.
        target = new GalleryActivity$ImageGalleryTarget(imageView);
    }

    public void bind(String imgUrl) {
        // Every load is tagged with GalleryActivity.TAG, so GalleryActivity.onDestroy can cancel
        // those still pending.
        Picasso.with(imageView.getContext())
                .load(UIUtils.formatImageUrlDefault(imgUrl))
                .placeholder(R.drawable.bg_party_header)
                .tag(GalleryActivity.TAG)
                .into(imageView, target);
        // The listener is set again on each bind, so a recycled view keeps its close-on-click
        // behaviour.
        imageView.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = view -> closeOnClick(view);

    /**
     * Casts the view's context to Activity, so the view must have been created from an Activity
     * context. The adapter takes its context from the RecyclerView's parent.
     */
    static void closeOnClick(View view) {
        Activity activity = (Activity) view.getContext();
        activity.finish();
        // The transition is overridden right after finish so that the exit uses the fade
        // animations and not the default one.
        activity.overridePendingTransition(R.anim.beauty_alpha_in, R.anim.beauty_alpha_out);
    }
}
