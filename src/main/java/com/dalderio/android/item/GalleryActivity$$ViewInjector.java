/*
 * Binds GalleryActivity's views from its layout. inject stores the recycler view and the image
 * view in the activity's fields, and uses the image view a second time as the click target for
 * onClick. reset nulls both fields.
 */
package com.dalderio.android.item;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class GalleryActivity$$ViewInjector<T extends GalleryActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target,
            Object source) {
        Object view = finder.findRequiredView(source, R.id.recycler_view,
                "field 'recyclerView'");
        target.recyclerView = finder.castView(
                (View) view, R.id.recycler_view, "field 'recyclerView'");
        // One lookup serves both the field and the click binding, so the description names both
        // for the error that findRequiredView throws when the id is missing.
        view = finder.findRequiredView(source, R.id.image_view,
                "field 'imageView' and method 'onClick'");
        target.imageView = finder.castView((View) view, R.id.image_view,
                "field 'imageView'");
        ((View) view).setOnClickListener(new GalleryActivity$$ViewInjector$1(this, target));
    }

    @Override
    public void reset(T target) {
        target.recyclerView = null;
        target.imageView = null;
    }
}
