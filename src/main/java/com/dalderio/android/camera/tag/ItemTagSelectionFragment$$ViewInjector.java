/*
 * Binds the fragment's RecyclerView field to the view with id sectionListView, which must be
 * present in the source, and sets the field back to null on reset.
 */
package com.dalderio.android.camera.tag;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class ItemTagSelectionFragment$$ViewInjector<T extends ItemTagSelectionFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sectionListView, "field 'mContentView'");
        target.mContentView = finder.castView(view, R.id.sectionListView, "field 'mContentView'");
    }

    /**
     * Only the one bound field needs clearing, so the target keeps no reference to the old view.
     */
    @Override public void reset(T target) {
        target.mContentView = null;
    }
}
