/*
 * Binds the eight views of an items cursor row (thumbnail, label, title, two prices, brand logo,
 * source and rank) into an ItemsCursorAdapter$ViewHolder, and sets them back to null on reset. The
 * holder's column-index fields are left alone, because ItemsCursorAdapter.newView sets those.
 */
package com.dalderio.android.adapter;


import butterknife.ButterKnife;
import com.dalderio.android.R;

public class ItemsCursorAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<ItemsCursorAdapter$ViewHolder> {
    public ItemsCursorAdapter$ViewHolder$$ViewInjector() {
    }

    @Override public void inject(ButterKnife.Finder finder, ItemsCursorAdapter$ViewHolder target, Object source) {
        // Every id must exist in the inflated layout, or findRequiredView fails and reports the
        // field label given here.
        target.thumb = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
        target.label = finder.findRequiredView(source, R.id.label, "field 'label'");
        target.title = finder.findRequiredView(source, R.id.item_show_title, "field 'title'");
        target.price1 = finder.findRequiredView(source, R.id.price1, "field 'price1'");
        target.price2 = finder.findRequiredView(source, R.id.price2, "field 'price2'");
        target.brandLogo = finder.findRequiredView(source, R.id.brand_logo, "field 'brand_logo'");
        target.source = finder.findRequiredView(source, R.id.source, "field 'source'");
        target.rank = finder.findRequiredView(source, R.id.rank, "field 'rank'");
    }

    @Override public void reset(ItemsCursorAdapter$ViewHolder target) {
        target.thumb = null;
        target.label = null;
        target.title = null;
        target.price1 = null;
        target.price2 = null;
        target.brandLogo = null;
        target.source = null;
        target.rank = null;
    }
}
