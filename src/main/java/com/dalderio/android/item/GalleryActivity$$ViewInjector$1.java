/*
 * Click listener that the injector sets on the gallery's single image view; each click that gets
 * past the debouncing is passed to GalleryActivity.onClick.
 */
package com.dalderio.android.item;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GalleryActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final GalleryActivity target;

    GalleryActivity$$ViewInjector$1(GalleryActivity$$ViewInjector injector, GalleryActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
