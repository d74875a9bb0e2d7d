/*
 * Binds InviteMeActivity's views and wires its two click targets. inject resolves each id in
 * source through the finder, which throws an error naming the quoted field when a view is absent.
 * code_container and view_invitation_condition each get a listener that forwards clicks to the
 * activity's onClick. reset nulls the fields but leaves the listeners on the views.
 */
package com.dalderio.android.invitation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class InviteMeActivity$$ViewInjector<T extends InviteMeActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mMaincontainer = finder.castView(
        finder.findRequiredView(source, R.id.main_view, "field 'mMaincontainer'"), R.id.main_view,
        "field 'mMaincontainer'");
    target.mAvatar = finder.castView(
        finder.findRequiredView(source, R.id.user_avatar, "field 'mAvatar'"), R.id.user_avatar, "field 'mAvatar'");
    target.mMyCode = finder.castView(
        finder.findRequiredView(source, R.id.my_code, "field 'mMyCode'"), R.id.my_code, "field 'mMyCode'");
    View view;
    // A single lookup serves both the field and the listener, so the error text names the field
    // and the onClick method together.
    view = finder.findRequiredView(source, R.id.code_container, "field 'mContainer' and method 'onClick'");
    target.mContainer = view;
    view.setOnClickListener(new InviteMeActivity$$ViewInjector$1(this, target));
    target.mContent = finder.castView(
        finder.findRequiredView(source, R.id.invite_content, "field 'mContent'"), R.id.invite_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.view_invitation_condition, "field 'mCondition' and method 'onClick'");
    // Unlike mContainer, mCondition is a TextView, so the found view is cast first; the listener
    // is then set on that same instance.
    target.mCondition = finder.castView(view, R.id.view_invitation_condition, "field 'mCondition'");
    view.setOnClickListener(new InviteMeActivity$$ViewInjector$2(this, target));
    target.mShareContainer = finder.castView(
        finder.findRequiredView(source, R.id.sharing, "field 'mShareContainer'"), R.id.sharing,
        "field 'mShareContainer'");
  }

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
