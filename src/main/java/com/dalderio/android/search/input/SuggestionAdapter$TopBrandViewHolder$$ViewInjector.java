/*
 * Injects the icon, name and description views of a top-brand row into the holder by resource ID.
 * findRequiredView fails when any of the three is missing, and reset nulls all three so the holder
 * no longer references the views.
 */
package com.dalderio.android.search.input;

import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

import com.joooonho.SelectableRoundedImageView;

public class SuggestionAdapter$TopBrandViewHolder$$ViewInjector<T extends SuggestionAdapter.TopBrandViewHolder> implements ButterKnife.Injector<T> {
    public SuggestionAdapter$TopBrandViewHolder$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, T holder, Object source) {
        // The icon is cast to SelectableRoundedImageView, so the view with this ID must be of that
        // type.
        holder.iconView = finder.castView(finder.findRequiredView(source, R.id.siv_icon, "field 'iconView'"), R.id.siv_icon, "field 'iconView'");
        holder.nameView = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'nameView'"), R.id.tv_name, "field 'nameView'");
        holder.descView = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'descView'"), R.id.tv_desc, "field 'descView'");
    }

    @Override
    public void reset(T holder) {
        holder.iconView = null;
        holder.nameView = null;
        holder.descView = null;
    }
}
