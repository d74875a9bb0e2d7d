/*
 * Copies the address form's views out of an inflated layout into an EditAddressFragment, or any
 * subclass through T, and clears them again. inject has to run once the layout exists and before
 * any of these fields is read; after reset every one of them is null until inject runs again.
 */
package com.dalderio.android.fragment.address;


import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

/**
 * Binds the address form: receiver, id number, phone, postcode, the three region spinners, the
 * street and the container the two id card views are added to.
 */
public class EditAddressFragment$$ViewInjector<T extends EditAddressFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup throws when its id is absent from source, and the message names the field. A
   * layout without et_id, for example, fails here with 'mIdCode' in the message rather than later,
   * when the field is used.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    target.mReceiver = finder.findRequiredView(source, R.id.et_receiver, "field 'mReceiver'");
    target.mIdCode = finder.findRequiredView(source, R.id.et_id, "field 'mIdCode'");
    target.mMobileNumber = finder.findRequiredView(source, R.id.et_phone, "field 'mMobileNumber'");
    target.mPostCode = finder.findRequiredView(source, R.id.et_code, "field 'mPostCode'");
    target.mProvinces = finder.findRequiredView(source, R.id.sp_province, "field 'mProvinces'");
    target.mCities = finder.findRequiredView(source, R.id.sp_city, "field 'mCities'");
    target.mDistricts = finder.findRequiredView(source, R.id.sp_district, "field 'mDistricts'");
    target.mStreet = finder.findRequiredView(source, R.id.et_address, "field 'mStreet'");
    target.idContainer = finder.findRequiredView(source, R.id.upload_id_card_container, "field 'idContainer'");
  }

  /**
   * Drops every view reference so the fragment no longer holds views from a destroyed layout.
   */
  @Override public void reset(T target) {
    target.mReceiver = null;
    target.mIdCode = null;
    target.mMobileNumber = null;
    target.mPostCode = null;
    target.mProvinces = null;
    target.mCities = null;
    target.mDistricts = null;
    target.mStreet = null;
    target.idContainer = null;
  }
}
