/*
 * Binds the activity's two layout fields for ButterKnife. inject finds each required view in
 * source by id and casts it into the target field, and mainContainer comes from the R.id.cart
 * view. reset nulls both fields so the activity stops holding the views.
 */
package com.dalderio.android.hack;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class HackSettingActivity$$ViewInjector<T extends HackSettingActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cart, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, R.id.cart, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override
  public void reset(T target) {
    target.mainContainer = null;
    target.content = null;
  }
}
