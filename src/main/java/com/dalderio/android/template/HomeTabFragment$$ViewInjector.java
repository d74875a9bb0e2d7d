/*
 * Binds HomeTabFragment's layout to its fields and click handlers. inject looks up each required
 * view by id in source through the Finder and casts it where the field has a narrower type. It
 * stores the view on the target and, for five of the views, attaches a listener that forwards
 * clicks to the matching fragment method. reset clears the nine view fields again and leaves the
 * listeners on the views.
 */
package com.dalderio.android.template;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class HomeTabFragment$$ViewInjector<T extends HomeTabFragment> implements ButterKnife.Injector<T> {
  /**
   * The quoted text in each lookup names the field and method involved, so a missing or mistyped
   * view fails with a message pointing at the binding that needs it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab' and method 'scrollToTop'");
    target.mFab = view;
    // A debouncing listener filters rapid repeated clicks, so a double tap does not start the same
    // action twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onScrollToTopClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'mBtnSignIn' and method 'signIn'");
    target.mBtnSignIn = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onSignInClick();
        }
      });
    view = finder.findRequiredView(source, R.id.sign_in_container_view, "field 'mSignInContainerView'");
    // The lookup already returns a View; castView narrows it to the field's declared type (here
    // RelativeLayout) and reports the binding text if the type does not match.
    target.mSignInContainerView = finder.castView(view, R.id.sign_in_container_view, "field 'mSignInContainerView'");
    view = finder.findRequiredView(source, R.id.message_icon, "field 'mMessageIcon' and method 'toMessage'");
    target.mMessageIcon = finder.castView(view, R.id.message_icon, "field 'mMessageIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The message and search handlers receive the clicked view; the other handlers take no
          // argument.
          target.onMessageClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView' and method 'toSearch'");
    target.mSearchView = finder.castView(view, R.id.search_view, "field 'mSearchView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.toSearch(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.error, "field 'mErrorView'");
    target.mErrorView = view;
    view = finder.findRequiredView(source, R.id.sectionListView, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.sectionListView, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tab_layout, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    // This view gets only a handler and no field, which is why reset does not touch it.
    view = finder.findRequiredView(source, R.id.close_login_hint_btn, "method 'closeLoginHint'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onCloseLoginHintClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mFab = null;
    target.mBtnSignIn = null;
    target.mSignInContainerView = null;
    target.mMessageIcon = null;
    target.mSearchView = null;
    target.mErrorView = null;
    target.mContentView = null;
    target.mTabs = null;
    target.mPager = null;
  }
}
