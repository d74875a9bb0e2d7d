/*
 * Binds a payment row's five views (badge, description, title, icon and checkbox) from the row
 * view by id, and reset sets them back to null. Each lookup is required, so a row layout missing
 * any of these ids fails during inject and names the field.
 */
package com.dalderio.android.payment.ui;


import butterknife.ButterKnife;

import com.dalderio.android.R;

public class PayActionActivity$PaymentActionViewHolder$$ViewInjector<T extends PayActionActivity$PaymentActionViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mBadge = finder.castView(finder.findRequiredView(source, R.id.badge, "field 'mBadge'"), R.id.badge, "field 'mBadge'");
        target.mDesc = finder.castView(finder.findRequiredView(source, R.id.desc, "field 'mDesc'"), R.id.desc, "field 'mDesc'");
        target.mTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
        target.mImgIcon = finder.castView(finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon'"), R.id.img_icon, "field 'mImgIcon'");
        // mCheck has to be bound here because the adapter calls setClickable on it right after the
        // holder is built.
        target.mCheck = finder.castView(finder.findRequiredView(source, R.id.check, "field 'mCheck'"), R.id.check, "field 'mCheck'");
    }

    @Override
    public void reset(T target) {
        target.mBadge = null;
        target.mDesc = null;
        target.mTitle = null;
        target.mImgIcon = null;
        target.mCheck = null;
    }
}
