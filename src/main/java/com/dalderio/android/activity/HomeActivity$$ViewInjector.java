/*
 * Binds the home screen's views to HomeActivity's fields and attaches click handling, and can
 * later undo that binding. inject looks up each view by id through the finder against the given
 * source, casts it to the field's type and assigns it. The login and signup views also get a click
 * listener that forwards to guestOption. reset clears every field that inject set, so it should
 * only run once the activity no longer needs those views.
 */
package com.dalderio.android.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.dalderio.android.R;

public class HomeActivity$$ViewInjector implements ButterKnife.Injector<HomeActivity> {
  @Override public void inject(ButterKnife.Finder finder, final HomeActivity target, Object source) {
    View view;
    // Each lookup passes a description naming the field, which the finder can use in its error
    // when the id is missing. A missing required view stops injection at that point, so later
    // fields stay unset.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = (DrawerLayout) view;
    view = finder.findRequiredView(source, R.id.drawer, "field 'mDrawer'");
    target.mDrawer = (LinearLayout) view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mList'");
    target.mList = (ListView) view;
    view = finder.findRequiredView(source, R.id.profile_section, "field 'mProfileSection'");
    // No cast here, because the field is declared as a plain View.
    target.mProfileSection = view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.mNickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.level, "field 'mLevel'");
    target.mLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_section, "field 'mLoginSection'");
    target.mLoginSection = view;
    view = finder.findRequiredView(source, R.id.login, "field 'mLogin' and method 'guestOption'");
    target.mLogin = view;
    // DebouncingOnClickListener ignores clicks that come too close together, so a double tap opens
    // one screen. It passes the clicked view on, which lets guestOption tell login from signup by
    // id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.guestOption(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.signup, "field 'signUp' and method 'guestOption'");
    target.signUp = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.guestOption(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
  }

  /**
   * Clears the same twelve fields that inject assigned. The click listeners set on the views are
   * left in place.
   */
  @Override public void reset(HomeActivity target) {
    target.mDrawerLayout = null;
    target.mDrawer = null;
    target.mList = null;
    target.mProfileSection = null;
    target.mAvatar = null;
    target.mNickname = null;
    target.mLevel = null;
    target.mLoginSection = null;
    target.mLogin = null;
    target.signUp = null;
    target.mTabs = null;
    target.mViewPager = null;
  }
}
