package com.dalderio.android.checkout.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

/**
 * Binds each ChannelRowView field from its view id in source and casts it to the field's type. The
 * quoted field name labels the error when a cast fails.
 */
public class ChannelGroupView$ChannelRowView$$ViewInjector<T extends ChannelGroupView.ChannelRowView> implements ButterKnife.Injector<T> {
    @Override public void inject(Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131689874, "field 'mCheckStateImageView'");
        target.mCheckStateImageView = finder.castView(view, 2131689874, "field 'mCheckStateImageView'");
        view = finder.findRequiredView(source, 2131689877, "field 'mShippingView'");
        target.mShippingView = finder.castView(view, 2131689877, "field 'mShippingView'");
        view = finder.findRequiredView(source, 2131689837, "field 'mNameView'");
        target.mNameView = finder.castView(view, 2131689837, "field 'mNameView'");
        view = finder.findRequiredView(source, 2131689632, "field 'mDescView'");
        target.mDescView = finder.castView(view, 2131689632, "field 'mDescView'");
        view = finder.findRequiredView(source, 2131689875, "field 'mChannelLayout'");
        target.mChannelLayout = finder.castView(view, 2131689875, "field 'mChannelLayout'");
        view = finder.findRequiredView(source, 2131689876, "field 'mPostShowBtn'");
        target.mPostShowBtn = finder.castView(view, 2131689876, "field 'mPostShowBtn'");
        view = finder.findRequiredView(source, 2131689878, "field 'mPostLayout'");
        target.mPostLayout = finder.castView(view, 2131689878, "field 'mPostLayout'");
    }

    /**
     * Sets every injected field to null. Any use of these views after reset throws
     * NullPointerException.
     */
    @Override public void reset(T target) {
        target.mCheckStateImageView = null;
        target.mShippingView = null;
        target.mNameView = null;
        target.mDescView = null;
        target.mChannelLayout = null;
        target.mPostShowBtn = null;
        target.mPostLayout = null;
    }
}
