/*
 * Handles the toolbar's single menu item added in setupToolbar: it opens the preferences screen
 * through PrefsFragment's intent and returns true to mark the click as consumed.
 */
package com.dalderio.android.fragment.featrue;

import android.view.MenuItem;

import com.dalderio.android.fragment.pref.PrefsFragment;

class ProfileFragment$2 implements MenuItem.OnMenuItemClickListener {
  private final ProfileFragment fragment;

ProfileFragment$2(ProfileFragment fragment) {
  this.fragment = fragment;
}

  @Override public boolean onMenuItemClick(MenuItem menuItem) {
            fragment.startActivity(PrefsFragment.createIntent(fragment.getActivity()));
            return true;
          }
}
