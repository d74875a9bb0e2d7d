package com.dalderio.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * ButterKnife binder for the entry holder.
 */
public class ItemSelectAdapter$EnrtyViewHolder$$ViewInjector implements ButterKnife.Injector<ItemSelectAdapter$EnrtyViewHolder> {
    public ItemSelectAdapter$EnrtyViewHolder$$ViewInjector() {
    }

    /**
     * Each findRequiredView throws if its id is missing, so the type-1 row layout must contain all
     * six views. The string names the field in that error.
     */
    @Override public void inject(ButterKnife.Finder finder, ItemSelectAdapter$EnrtyViewHolder target, Object source) {
        target.image = (ImageView) finder.findRequiredView(source, 2131690499, "field 'mImage'");
        target.title = (TextView) finder.findRequiredView(source, 2131690500, "field 'mTitle'");
        target.mall = (TextView) finder.findRequiredView(source, 2131690572, "field 'mMall'");
        target.price = (TextView) finder.findRequiredView(source, 2131690534, "field 'mPrice'");
        target.originalPrice = (TextView) finder.findRequiredView(source, 2131690573, "field 'mOriginalPrice'");
        target.mallLogo = (ImageView) finder.findRequiredView(source, 2131690574, "field 'mMallLogo'");
    }

    /**
     * This clears every bound view reference.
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
