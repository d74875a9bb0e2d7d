/*
 * Connects each view field of an EditAddressActivity to the view with the matching layout id, and
 * clears those fields again. inject looks up all thirteen ids in the given source through the
 * Finder, casts each view to the field's type and assigns it. reset sets the same thirteen fields
 * back to null, so they can only be used between an inject and a reset.
 */
package com.dalderio.android.address;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class EditAddressActivity$$ViewInjector<T extends EditAddressActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps: findRequiredView fails if the id is absent from source, and
   * castView converts the view to the field's declared type. The quoted field name is only the
   * description used in the failure message. The single local view is reused for every lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_container, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, R.id.main_container, "field 'mMainContainer'");
    view = finder.findRequiredView(source, R.id.hint_real_name, "field 'mHintRealName'");
    target.mHintRealName = finder.castView(view, R.id.hint_real_name, "field 'mHintRealName'");
    view = finder.findRequiredView(source, R.id.receiver_name, "field 'mReceiver'");
    target.mReceiver = finder.castView(view, R.id.receiver_name, "field 'mReceiver'");
    view = finder.findRequiredView(source, R.id.id_code, "field 'mIdCode'");
    target.mIdCode = finder.castView(view, R.id.id_code, "field 'mIdCode'");
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mMobileNumber'");
    target.mMobileNumber = finder.castView(view, R.id.mobile_number, "field 'mMobileNumber'");
    view = finder.findRequiredView(source, R.id.province_spinner, "field 'mProvinceSpinner'");
    target.mProvinceSpinner = finder.castView(view, R.id.province_spinner, "field 'mProvinceSpinner'");
    view = finder.findRequiredView(source, R.id.city_spinner, "field 'mCitySpinner'");
    target.mCitySpinner = finder.castView(view, R.id.city_spinner, "field 'mCitySpinner'");
    view = finder.findRequiredView(source, R.id.district_spinner, "field 'mDistrictSpinner'");
    target.mDistrictSpinner = finder.castView(view, R.id.district_spinner, "field 'mDistrictSpinner'");
    view = finder.findRequiredView(source, R.id.address_street, "field 'mStreet'");
    target.mStreet = finder.castView(view, R.id.address_street, "field 'mStreet'");
    view = finder.findRequiredView(source, R.id.id_container, "field 'idContainer'");
    target.idContainer = finder.castView(view, R.id.id_container, "field 'idContainer'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.place_title, "field 'mPlaceTitle'");
    target.mPlaceTitle = finder.castView(view, R.id.place_title, "field 'mPlaceTitle'");
    view = finder.findRequiredView(source, R.id.up_id_card_view, "field 'mUpIdCardView'");
    target.mUpIdCardView = finder.castView(view, R.id.up_id_card_view, "field 'mUpIdCardView'");
  }

  /**
   * Clears exactly the fields that inject set. After this call, any activity code that touches
   * them, such as the spinner setters, would find null.
   */
  @Override public void reset(final T target) {
    target.mMainContainer = null;
    target.mHintRealName = null;
    target.mReceiver = null;
    target.mIdCode = null;
    target.mMobileNumber = null;
    target.mProvinceSpinner = null;
    target.mCitySpinner = null;
    target.mDistrictSpinner = null;
    target.mStreet = null;
    target.idContainer = null;
    target.mScrollView = null;
    target.mPlaceTitle = null;
    target.mUpIdCardView = null;
  }
}
