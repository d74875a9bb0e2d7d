/*
 * Binds seven view fields of InvitationCommissionSuccessActivity and attaches a separate click
 * listener to each of its two buttons; both listeners end in the activity's onClick. reset sets
 * all seven fields back to null. The five display views are cast to their field types, while the
 * two buttons are stored as plain View and need no cast.
 */
package com.dalderio.android.invitation;

import butterknife.ButterKnife;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class InvitationCommissionSuccessActivity$$ViewInjector
        <T extends InvitationCommissionSuccessActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mContainer = finder.castView(finder.findRequiredView(source, R.id.main_container, "field 'mContainer'"), R.id.main_container, "field 'mContainer'");
        target.mAvatarView = finder.castView(finder.findRequiredView(source, R.id.avatar, "field 'mAvatarView'"), R.id.avatar, "field 'mAvatarView'");
        target.mName = finder.castView(finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'");
        target.mTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
        target.mContent = finder.castView(finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
        // The description names both the field and the click method, because this one lookup
        // serves both the field assignment and the listener.
        View view = finder.findRequiredView(source, R.id.view_commission, "field 'mViewCommission' and method 'onClick'");
        target.mViewCommission = view;
        view.setOnClickListener(new InvitationCommissionSuccessActivity$$ViewInjector$1(this, target));
        // The same local serves the second button.
        view = finder.findRequiredView(source, R.id.back_to_index, "field 'mGoHome' and method 'onClick'");
        target.mGoHome = view;
        view.setOnClickListener(new InvitationCommissionSuccessActivity$$ViewInjector$2(this, target));
    }

    @Override
    public void reset(T target) {
        target.mContainer = null;
        target.mAvatarView = null;
        target.mName = null;
        target.mTitle = null;
        target.mContent = null;
        target.mViewCommission = null;
        target.mGoHome = null;
    }
}
