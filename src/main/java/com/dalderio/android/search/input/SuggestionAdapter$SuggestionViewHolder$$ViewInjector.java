/*
 * Injects the name and count text views of a plain suggestion row into the holder.
 * findRequiredView fails if the layout lacks either ID, and reset sets both fields back to null.
 */
package com.dalderio.android.search.input;

import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class SuggestionAdapter$SuggestionViewHolder$$ViewInjector<T extends SuggestionAdapter.SuggestionViewHolder> implements ButterKnife.Injector<T> {
    public SuggestionAdapter$SuggestionViewHolder$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, T holder, Object source) {
        // The descriptive string names the field in the error raised when the view with this ID is
        // missing.
        holder.nameView = finder.castView(finder.findRequiredView(source, R.id.name, "field 'nameView'"), R.id.name, "field 'nameView'");
        holder.countView = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'countView'"), R.id.tv_count, "field 'countView'");
    }

    @Override
    public void reset(T holder) {
        holder.nameView = null;
        holder.countView = null;
    }
}
