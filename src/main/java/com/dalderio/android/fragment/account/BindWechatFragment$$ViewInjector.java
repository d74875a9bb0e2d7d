/*
 * Attaches the bind screen's avatar, nick, phone field and next-step button from the inflated root
 * view to the fragment's fields by resource id, and clears them again on reset.
 */
package com.dalderio.android.fragment.account;


import butterknife.ButterKnife;

import com.dalderio.android.R;

public class BindWechatFragment$$ViewInjector implements ButterKnife.Injector<BindWechatFragment> {
  @Override public void inject(ButterKnife.Finder finder, final BindWechatFragment target, Object source) {
    target.avatar = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.nick = finder.findRequiredView(source, R.id.nick, "field 'mNick'");
    target.phoneNumber = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumber'");
    target.nextStep = finder.findRequiredView(source, R.id.next_step, "field 'mNextStep'");
  }

  /**
   * Nulls every bound field so the fragment drops its widgets once ButterKnife.reset runs in
   * onDestroyView.
   */
  @Override public void reset(BindWechatFragment target) {
    target.avatar = null;
    target.nick = null;
    target.phoneNumber = null;
    target.nextStep = null;
  }
}
