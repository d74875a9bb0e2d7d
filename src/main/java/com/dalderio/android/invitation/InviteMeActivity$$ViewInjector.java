package com.dalderio.android.invitation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class InviteMeActivity$$ViewInjector<T extends InviteMeActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mMaincontainer = (android.widget.LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, 2131689629, "field 'mMaincontainer'"), 2131689629,
        "field 'mMaincontainer'");
    target.mAvatar = (android.widget.ImageView) finder.castView(
        (View) finder.findRequiredView(source, 2131690106, "field 'mAvatar'"), 2131690106, "field 'mAvatar'");
    target.mMyCode = (TextView) finder.castView(
        (View) finder.findRequiredView(source, 2131690108, "field 'mMyCode'"), 2131690108, "field 'mMyCode'");
    // Only the views listed in @OnClick get a listener. Each one is looked up once and reused for
    // both the field and the listener.
    View view;
    view = (View) finder.findRequiredView(source, 2131690107, "field 'mContainer' and method 'onClick'");
    target.mContainer = view;
    view.setOnClickListener(new InviteMeActivity$$ViewInjector$1(this, target));
    target.mContent = (TextView) finder.castView(
        (View) finder.findRequiredView(source, 2131690109, "field 'mContent'"), 2131690109, "field 'mContent'");
    view = (View) finder.findRequiredView(source, 2131690110, "field 'mCondition' and method 'onClick'");
    // The view already found is reused here to give the field its TextView type.
    target.mCondition = (TextView) finder.castView(view, 2131690110, "field 'mCondition'");
    view.setOnClickListener(new InviteMeActivity$$ViewInjector$2(this, target));
    target.mShareContainer = (android.widget.LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, 2131690111, "field 'mShareContainer'"), 2131690111,
        "field 'mShareContainer'");
  }

  /**
   * Listeners set in inject stay on their views. Only the fields are cleared.
   */
  @Override
  public void reset(T target) {
    target.mMaincontainer = null;
    target.mAvatar = null;
    target.mMyCode = null;
    target.mContainer = null;
    target.mContent = null;
    target.mCondition = null;
    target.mShareContainer = null;
  }
}
