/*
 * Binds AddressViewHolder's seven fields to views in a list row by resource id, and clears them
 * again. inject finds each required view under source and casts it to the field's TextView or
 * ImageView type; hintHolder stays a plain View. A missing id fails inside findRequiredView, which
 * is given the quoted field name. reset nulls the same seven fields.
 */
package com.dalderio.android.address;

import com.dalderio.android.R;

public class AddressAdapter$AddressViewHolder$$ViewInjector<T extends AddressAdapter.AddressViewHolder> implements butterknife.ButterKnife.Injector<T> {

    @Override
    public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.name = finder.castView(finder.findRequiredView(source, R.id.addr_item_name, "field 'name'"), R.id.addr_item_name, "field 'name'");
        target.phone = finder.castView(finder.findRequiredView(source, R.id.addr_item_phone, "field 'phone'"), R.id.addr_item_phone, "field 'phone'");
        target.idCard = finder.castView(finder.findRequiredView(source, R.id.addr_item_id_card, "field 'idCard'"), R.id.addr_item_id_card, "field 'idCard'");
        target.provinceInfo = finder.castView(finder.findRequiredView(source, R.id.addr_item_province_info, "field 'provinceInfo'"), R.id.addr_item_province_info, "field 'provinceInfo'");
        target.detailAddr = finder.castView(finder.findRequiredView(source, R.id.addr_detail_address, "field 'detailAddr'"), R.id.addr_detail_address, "field 'detailAddr'");
        target.hintHolder = finder.findRequiredView(source, R.id.addr_empty_hint, "field 'hintHolder'");
        target.go = finder.castView(finder.findRequiredView(source, R.id.go, "field 'go'"), R.id.go, "field 'go'");
    }

    @Override
    public void reset(T target) {
        target.name = null;
        target.phone = null;
        target.idCard = null;
        target.provinceInfo = null;
        target.detailAddr = null;
        target.hintHolder = null;
        target.go = null;
    }
}
