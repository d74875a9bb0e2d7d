/*
 * Binds and unbinds the RecyclerView field of DetailImagesActivity for ButterKnife. inject looks
 * up R.id.recycler_view in the source and assigns the cast view to mRecyclerView, and reset sets
 * the field back to null.
 */
package com.dalderio.android.item;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class DetailImagesActivity$$ViewInjector<T extends DetailImagesActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");

    }

    public void reset(T target) {
        target.mRecyclerView = null;

    }
}
