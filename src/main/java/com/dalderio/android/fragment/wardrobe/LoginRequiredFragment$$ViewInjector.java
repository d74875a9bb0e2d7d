package com.dalderio.android.fragment.wardrobe;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

/**
 * Binds the login button. The fragment sets and clears its click listener itself.
 */
public class LoginRequiredFragment$$ViewInjector<T extends LoginRequiredFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.loginView = finder.findRequiredView(source, R.id.wardrobe_login_btn, "field 'loginView'");
  }

  @Override public void reset(T target) {
    target.loginView = null;
  }
}
