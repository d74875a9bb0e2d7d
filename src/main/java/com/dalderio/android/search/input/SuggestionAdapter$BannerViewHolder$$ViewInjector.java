/*
 * Finds the image and title views of a banner row by resource ID and casts them into the holder's
 * fields. findRequiredView fails when either ID is absent from the layout, and reset drops both
 * references.
 */
package com.dalderio.android.search.input;

import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

import com.joooonho.SelectableRoundedImageView;

public class SuggestionAdapter$BannerViewHolder$$ViewInjector<T extends SuggestionAdapter.BannerViewHolder> implements ButterKnife.Injector<T> {
    public SuggestionAdapter$BannerViewHolder$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, T holder, Object source) {
        holder.imageView = finder.castView(finder.findRequiredView(source, R.id.siv_image, "field 'imageView'"), R.id.siv_image, "field 'imageView'");
        holder.titleView = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'titleView'"), R.id.tv_title, "field 'titleView'");
    }

    @Override
    public void reset(T holder) {
        // Clearing both fields means the holder no longer references the row's views.
        holder.imageView = null;
        holder.titleView = null;
    }
}
