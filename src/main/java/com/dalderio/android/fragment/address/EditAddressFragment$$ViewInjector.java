package com.dalderio.android.fragment.address;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

/**
 * Binds the address form: receiver, id number, phone, postcode, the three region spinners, the
 * street and the container the two id card views are added to.
 */
public class EditAddressFragment$$ViewInjector<T extends EditAddressFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.mReceiver = (EditText) finder.findRequiredView(source, R.id.et_receiver, "field 'mReceiver'");
    target.mIdCode = (EditText) finder.findRequiredView(source, R.id.et_id, "field 'mIdCode'");
    target.mMobileNumber = (EditText) finder.findRequiredView(source, R.id.et_phone, "field 'mMobileNumber'");
    target.mPostCode = (EditText) finder.findRequiredView(source, R.id.et_code, "field 'mPostCode'");
    target.mProvinces = (Spinner) finder.findRequiredView(source, R.id.sp_province, "field 'mProvinces'");
    target.mCities = (Spinner) finder.findRequiredView(source, R.id.sp_city, "field 'mCities'");
    target.mDistricts = (Spinner) finder.findRequiredView(source, R.id.sp_district, "field 'mDistricts'");
    target.mStreet = (EditText) finder.findRequiredView(source, R.id.et_address, "field 'mStreet'");
    target.idContainer = (LinearLayout) finder.findRequiredView(source, R.id.upload_id_card_container, "field 'idContainer'");
  }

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
