/*
 * Binds the header row's eight views into the holder's fields and wires three of them to the
 * holder's guestOption; reset nulls all eight fields again.
 */
package com.dalderio.android.fragment.featrue;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class ProfileFragment$ProfileAdapter$HeaderViewHolder$$ViewInjector implements ButterKnife.Injector<ProfileFragment$ProfileAdapter$HeaderViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, final ProfileFragment$ProfileAdapter$HeaderViewHolder target, Object source) {
    // findRequiredView throws if the id is missing from source, with the quoted text in the
    // message, so every id must exist in the header layout.
    target.mProfileBackground = finder.findRequiredView(source, R.id.profile_background, "field 'mProfileBackground'");
    View view;
    // Login, signup and the logged-in section share guestOption but each gets its own debouncing
    // listener instance, so the handler must tell them apart by the view it receives.
    view = finder.findRequiredView(source, R.id.login, "field 'mLogin' and method 'guestOption'");
    // The cast is needed because the field is a TextView while view is a plain View; a different
    // widget type in the layout would throw ClassCastException.
    target.mLogin = (android.widget.TextView) view;
    view.setOnClickListener(new ProfileFragment$ProfileAdapter$HeaderViewHolder$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.signup, "field 'mSignup' and method 'guestOption'");
    target.mSignup = (android.widget.TextView) view;
    view.setOnClickListener(new ProfileFragment$ProfileAdapter$HeaderViewHolder$$ViewInjector$2(target));
    target.mVisitorSection = finder.findRequiredView(source, R.id.profile_visitor, "field 'mVisitorSection'");
    target.mAvatar = finder.findRequiredView(source, R.id.profile_avatar, "field 'mAvatar'");
    target.mNickname = finder.findRequiredView(source, R.id.profile_nickname, "field 'mNickname'");
    target.mLevel = finder.findRequiredView(source, R.id.profile_level, "field 'mLevel'");
    view = finder.findRequiredView(source, R.id.profile_login_section, "field 'mProfileSection' and method 'guestOption'");
    target.mProfileSection = (android.widget.RelativeLayout) view;
    view.setOnClickListener(new ProfileFragment$ProfileAdapter$HeaderViewHolder$$ViewInjector$3(target));
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views and keep a
   * reference to the holder.
   */
  @Override public void reset(ProfileFragment$ProfileAdapter$HeaderViewHolder target) {
    target.mProfileBackground = null;
    target.mLogin = null;
    target.mSignup = null;
    target.mVisitorSection = null;
    target.mAvatar = null;
    target.mNickname = null;
    target.mLevel = null;
    target.mProfileSection = null;
  }
}
