/*
 * Fills the six views of an item-select row (image, title, mall, sale price, original price and
 * mall logo) into an ItemSelectAdapter$EnrtyViewHolder, and sets them back to null on reset.
 */
package com.dalderio.android.adapter;


import butterknife.ButterKnife;
import com.dalderio.android.R;

public class ItemSelectAdapter$EnrtyViewHolder$$ViewInjector implements ButterKnife.Injector<ItemSelectAdapter$EnrtyViewHolder> {
    public ItemSelectAdapter$EnrtyViewHolder$$ViewInjector() {
    }

    @Override public void inject(ButterKnife.Finder finder, ItemSelectAdapter$EnrtyViewHolder target, Object source) {
        // Each lookup is required: findRequiredView fails and reports the given field label when
        // the layout lacks the id.
        target.image = finder.findRequiredView(source, R.id.image, "field 'mImage'");
        target.title = finder.findRequiredView(source, R.id.item_show_title, "field 'mTitle'");
        target.mall = finder.findRequiredView(source, R.id.mall, "field 'mMall'");
        target.price = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
        target.originalPrice = finder.findRequiredView(source, R.id.original_price, "field 'mOriginalPrice'");
        target.mallLogo = finder.findRequiredView(source, R.id.mall_logo, "field 'mMallLogo'");
    }

    /**
     * Clearing the fields lets the holder drop its view references after reset.
     */
    @Override public void reset(ItemSelectAdapter$EnrtyViewHolder target) {
        target.image = null;
        target.title = null;
        target.mall = null;
        target.price = null;
        target.originalPrice = null;
        target.mallLogo = null;
    }
}
