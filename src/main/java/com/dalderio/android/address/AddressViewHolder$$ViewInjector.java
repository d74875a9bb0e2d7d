/*
 * Binds the address row's views to AddressViewHolder's fields when the holder is built and nulls
 * them on reset. Each view is looked up as required. A row layout that lacks one of these ids, or
 * holds a view of another type, fails at inject with the quoted field name in the error. Without
 * this check, the field would stay null and bind would later dereference it.
 */
package com.dalderio.android.address;

import butterknife.ButterKnife;

import com.dalderio.android.R;

/**
 * View injector & reset for AddressViewHolder
 */
public class AddressViewHolder$$ViewInjector<T extends AddressViewHolder> implements ButterKnife.Injector<T> {

	@Override public void inject(ButterKnife.Finder finder, T target, Object source) {
		target.mNameView = finder.castView(finder.findRequiredView(source, R.id.tx_name, "field 'mNameView'"), R.id.tx_name, "field 'mNameView'");
		target.mPhoneView = finder.castView(finder.findRequiredView(source, R.id.tx_phone, "field 'mPhoneView'"), R.id.tx_phone, "field 'mPhoneView'");
		target.mIdCardView = finder.castView(finder.findRequiredView(source, R.id.tx_id_card, "field 'mIdCardView'"), R.id.tx_id_card, "field 'mIdCardView'");
		target.mProvinceInfo = finder.castView(finder.findRequiredView(source, R.id.tx_province_info, "field 'mProvinceInfo'"), R.id.tx_province_info, "field 'mProvinceInfo'");
		target.mDetailAddr = finder.castView(finder.findRequiredView(source, R.id.tx_detail_addr, "field 'mDetailAddr'"), R.id.tx_detail_addr, "field 'mDetailAddr'");
		// mHintHolder is kept as a plain View, so no cast is needed.
		target.mHintHolder = finder.findRequiredView(source, R.id.hint_holder, "field 'mHintHolder'");
		target.editView = finder.castView(finder.findRequiredView(source, R.id.ige_edit, "field 'editView'"), R.id.ige_edit, "field 'editView'");
	}

	@Override public void reset(T target) {
		target.mNameView = null;
		target.mPhoneView = null;
		target.mIdCardView = null;
		target.mProvinceInfo = null;
		target.mDetailAddr = null;
		target.mHintHolder = null;
		target.editView = null;
	}
}
