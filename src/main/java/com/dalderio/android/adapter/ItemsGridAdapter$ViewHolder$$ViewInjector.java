/*
 * Binds the image, title and two price views of a grid cell to an ItemsGridAdapter$ViewHolder, and
 * sets them back to null on reset.
 */
package com.dalderio.android.adapter;


import butterknife.ButterKnife;
import com.dalderio.android.R;

public class ItemsGridAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<ItemsGridAdapter$ViewHolder> {
    public ItemsGridAdapter$ViewHolder$$ViewInjector() {
    }

    @Override public void inject(ButterKnife.Finder finder, ItemsGridAdapter$ViewHolder target, Object source) {
        // The image field is bound to the img id. Every lookup is required, so a layout without
        // one of these ids fails here.
        target.image = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.title = finder.findRequiredView(source, R.id.item_show_title, "field 'title'");
        target.price1 = finder.findRequiredView(source, R.id.price1, "field 'price1'");
        target.price2 = finder.findRequiredView(source, R.id.price2, "field 'price2'");
    }

    @Override public void reset(ItemsGridAdapter$ViewHolder target) {
        target.image = null;
        target.title = null;
        target.price1 = null;
        target.price2 = null;
    }
}
