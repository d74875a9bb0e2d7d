package com.dalderio.android.template;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds HomeTabFragment's view fields and click handlers for ButterKnife. reset clears the fields
 * again.
 */
public class HomeTabFragment$$ViewInjector<T extends HomeTabFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the view is absent, and the description names the field in that
    // error.
    view = finder.findRequiredView(source, 2131690053, "field 'mFab' and method 'scrollToTop'");
    target.mFab = view;
    // The debouncing listener drops rapid repeated clicks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onScrollToTopClick();
        }
      });
    view = finder.findRequiredView(source, 2131690055, "field 'mBtnSignIn' and method 'signIn'");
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
    view = finder.findRequiredView(source, 2131689850, "field 'mSignInContainerView'");
    // castView checks the view against the field's type.
    target.mSignInContainerView = finder.castView(view, 2131689850, "field 'mSignInContainerView'");
    view = finder.findRequiredView(source, 2131690051, "field 'mMessageIcon' and method 'toMessage'");
    target.mMessageIcon = finder.castView(view, 2131690051, "field 'mMessageIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onMessageClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131690050, "field 'mSearchView' and method 'toSearch'");
    target.mSearchView = finder.castView(view, 2131690050, "field 'mSearchView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.toSearch(p0);
        }
      });
    view = finder.findRequiredView(source, 2131689639, "field 'mErrorView'");
    target.mErrorView = view;
    view = finder.findRequiredView(source, 2131689638, "field 'mContentView'");
    target.mContentView = finder.castView(view, 2131689638, "field 'mContentView'");
    view = finder.findRequiredView(source, 2131689636, "field 'mTabs'");
    target.mTabs = finder.castView(view, 2131689636, "field 'mTabs'");
    view = finder.findRequiredView(source, 2131689637, "field 'mPager'");
    target.mPager = finder.castView(view, 2131689637, "field 'mPager'");
    // The close-hint button has only a click handler, no field.
    view = finder.findRequiredView(source, 2131690054, "method 'closeLoginHint'");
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

  /**
   * After this, every bound field is null, which is why the fragment's setters check for null.
   */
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
