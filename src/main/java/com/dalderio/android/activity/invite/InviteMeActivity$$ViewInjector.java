/*
 * Binds the six views that InviteMeActivity uses from a layout into the activity's package-visible
 * fields by resource ID, and clears them again on reset. Each lookup goes through
 * findRequiredView, which fails when the ID is absent, and then castView converts the view to the
 * field's type. The share button is stored as a plain View, so it needs no cast.
 * ButterKnife.inject and ButterKnife.reset in the activity drive these two methods, so the fields
 * are null before inject and after reset.
 */
package com.dalderio.android.activity.invite;

import butterknife.ButterKnife;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class InviteMeActivity$$ViewInjector<T extends InviteMeActivity> implements Injector<T> {

    @Override
    public void inject(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar'");
        target.avatarView = finder.castView(view, R.id.iv_avatar, "field 'mAvatar'");
        view = finder.findRequiredView(source, R.id.tv_code, "field 'mMyCode'");
        target.myCodeView = finder.castView(view, R.id.tv_code, "field 'mMyCode'");
        view = finder.findRequiredView(source, R.id.btn_share, "field 'mContainer'");
        target.containerView = view;
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'mContent'");
        target.contentView = finder.castView(view, R.id.tv_desc, "field 'mContent'");
        view = finder.findRequiredView(source, R.id.tv_condition, "field 'mCondition'");
        target.conditionView = finder.castView(view, R.id.tv_condition, "field 'mCondition'");
        view = finder.findRequiredView(source, R.id.share_container, "field 'mShareContainer'");
        target.shareContainer = finder.castView(view, R.id.share_container, "field 'mShareContainer'");
    }

    @Override
    public void reset(T target) {
        target.avatarView = null;
        target.myCodeView = null;
        target.containerView = null;
        target.contentView = null;
        target.conditionView = null;
        target.shareContainer = null;
    }
}
