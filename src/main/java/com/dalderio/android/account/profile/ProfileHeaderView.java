/*
 * Provides the profile list's header: avatar, user name, settings, check-in and four order
 * shortcuts inflated into a RelativeLayout. Its child views are injected at construction and
 * exposed through getters, which the adapter uses to bind data, attach click listeners and anchor
 * order badges. unbindViews clears those references, after which the getters return null.
 */
package com.dalderio.android.account.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;

public class ProfileHeaderView extends RelativeLayout {
  @InjectView(R.id.profile_wrap)
  ImageView mProfileImage;

  @InjectView(R.id.settings)
  ImageView mSettings;

  @InjectView(R.id.avatar)
  ImageView mAvatar;

  @InjectView(R.id.user_name)
  TextView mUserName;

  @InjectView(R.id.checkin)
  TextView mCheckIn;

  @InjectView(R.id.order_unpaid)
  TextView mOrderUnpaid;

  @InjectView(R.id.order_processing)
  TextView mOrderProcessing;

  @InjectView(R.id.order_done)
  TextView mOrderDone;

  @InjectView(R.id.order_all)
  TextView mOrderAll;

  public ProfileHeaderView(Context context) {
    super(context);
    initViews(context);
  }

  private void initViews(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflating with attachToRoot true makes the layout's children become children of this view.
    inflater.inflate(R.layout.layout_profile_header_view, this, true);

    // Runs after inflation, because injection looks the ids up among the children just added.
    ButterKnife.inject(this);
  }

  public void unbindViews() {
    ButterKnife.reset((Object) this);
  }

  public ImageView getProfileImage() {
    return mProfileImage;
  }

  public ImageView getSettings() {
    return mSettings;
  }

  public ImageView getAvatar() {
    return mAvatar;
  }

  public TextView getOrderUnpaid() {
    return mOrderUnpaid;
  }

  public TextView getOrderProcessing() {
    return mOrderProcessing;
  }

  public TextView getOrderDone() {
    return mOrderDone;
  }

  public TextView getOrderAll() {
    return mOrderAll;
  }

  public TextView getUserName() {
    return mUserName;
  }

  public TextView getCheckin() {
    return mCheckIn;
  }
}
