/*
 * Binds the about screen's views for ButterKnife: inject looks up each required view by id in the
 * inflated source and casts it into the fragment's package-private fields. reset sets them back to
 * null, so the fragment stops holding views once its view is destroyed.
 */
package com.dalderio.android.fragment.pref;

import butterknife.ButterKnife;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class AboutFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.pref.AboutFragment> {
  @Override public void inject(Finder finder, final com.dalderio.android.fragment.pref.AboutFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version, "field 'mVersion'");
    target.versionView = (TextView)view;
    view = finder.findRequiredView(source, R.id.declare_layout, "field 'mDeclare_layout'");
    target.declareLayout = (LinearLayout)view;
  }

  @Override public void reset(com.dalderio.android.fragment.pref.AboutFragment target) {
    target.versionView = null;
    target.declareLayout = null;
  }
}
