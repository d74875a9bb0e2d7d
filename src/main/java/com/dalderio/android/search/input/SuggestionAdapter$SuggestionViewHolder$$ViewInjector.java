package com.dalderio.android.search.input;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SuggestionAdapter$SuggestionViewHolder$$ViewInjector<T extends SuggestionAdapter.SuggestionViewHolder> implements ButterKnife.Injector<T> {
    public SuggestionAdapter$SuggestionViewHolder$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, T holder, Object source) {
        holder.nameView = finder.castView((View) finder.findRequiredView(source, 2131689837, "field 'nameView'"), 2131689837, "field 'nameView'");
        holder.countView = finder.castView((View) finder.findRequiredView(source, 2131689653, "field 'countView'"), 2131689653, "field 'countView'");
    }

    /**
     * Clears both view references when the holder is reset.
     */
    @Override
    public void reset(T holder) {
        holder.nameView = null;
        holder.countView = null;
    }
}
