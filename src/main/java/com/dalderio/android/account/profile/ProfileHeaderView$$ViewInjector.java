/*
 * Copies the header layout's child views into ProfileHeaderView's injected fields and clears them
 * again. ButterKnife.inject runs inject from the header's constructor, and unbindViews runs reset.
 */
package com.dalderio.android.account.profile;


import butterknife.ButterKnife;

import com.dalderio.android.R;

public class ProfileHeaderView$$ViewInjector<T extends ProfileHeaderView>
    implements ButterKnife.Injector<T>
{

  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup is required, so the header layout must contain every one of these ids. castView
    // then casts to the field's declared type, e.g. profile_wrap to the ImageView mProfileImage.
    target.mProfileImage = finder.castView(finder.findRequiredView(source, R.id.profile_wrap, "field 'mProfileImage'"), R.id.profile_wrap, "field 'mProfileImage'");
    target.mSettings = finder.castView(finder.findRequiredView(source, R.id.settings, "field 'mSettings'"), R.id.settings, "field 'mSettings'");
    target.mAvatar = finder.castView(finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'"), R.id.avatar, "field 'mAvatar'");
    target.mUserName = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'mUserName'"), R.id.user_name, "field 'mUserName'");
    target.mCheckIn = finder.castView(finder.findRequiredView(source, R.id.checkin, "field 'mCheckIn'"), R.id.checkin, "field 'mCheckIn'");
    target.mOrderUnpaid = finder.castView(finder.findRequiredView(source, R.id.order_unpaid, "field 'mOrderUnpaid'"), R.id.order_unpaid, "field 'mOrderUnpaid'");
    target.mOrderProcessing = finder.castView(finder.findRequiredView(source, R.id.order_processing, "field 'mOrderProcessing'"), R.id.order_processing, "field 'mOrderProcessing'");
    target.mOrderDone = finder.castView(finder.findRequiredView(source, R.id.order_done, "field 'mOrderDone'"), R.id.order_done, "field 'mOrderDone'");
    target.mOrderAll = finder.castView(finder.findRequiredView(source, R.id.order_all, "field 'mOrderAll'"), R.id.order_all, "field 'mOrderAll'");
  }

  /**
   * Nulls every injected field, so the header no longer holds its child views. After this, each
   * getter on the header returns null.
   */
  @Override public void reset(T target) {
    target.mProfileImage = null;
    target.mSettings = null;
    target.mAvatar = null;
    target.mUserName = null;
    target.mCheckIn = null;
    target.mOrderUnpaid = null;
    target.mOrderProcessing = null;
    target.mOrderDone = null;
    target.mOrderAll = null;
  }
}
