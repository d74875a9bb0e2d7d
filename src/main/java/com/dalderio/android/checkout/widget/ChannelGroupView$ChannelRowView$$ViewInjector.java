/*
 * Binds the seven view fields of a ChannelRowView from its inflated layout, and clears them again.
 * inject looks up each view by id through the ButterKnife Finder, then casts it to the field's
 * declared type; reset sets the same seven fields back to null.
 */
package com.dalderio.android.checkout.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class ChannelGroupView$ChannelRowView$$ViewInjector<T extends ChannelGroupView.ChannelRowView> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required: ButterKnife's findRequiredView throws when the id is absent under
     * source, naming the quoted field in the message. The name and description fields are read
     * from R.id.name and R.id.desc.
     */
    @Override public void inject(Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.channel_check_state_image_view, "field 'mCheckStateImageView'");
        target.mCheckStateImageView = finder.castView(view, R.id.channel_check_state_image_view, "field 'mCheckStateImageView'");
        view = finder.findRequiredView(source, R.id.channel_shipping, "field 'mShippingView'");
        target.mShippingView = finder.castView(view, R.id.channel_shipping, "field 'mShippingView'");
        view = finder.findRequiredView(source, R.id.name, "field 'mNameView'");
        target.mNameView = finder.castView(view, R.id.name, "field 'mNameView'");
        view = finder.findRequiredView(source, R.id.desc, "field 'mDescView'");
        target.mDescView = finder.castView(view, R.id.desc, "field 'mDescView'");
        view = finder.findRequiredView(source, R.id.channel_layout, "field 'mChannelLayout'");
        target.mChannelLayout = finder.castView(view, R.id.channel_layout, "field 'mChannelLayout'");
        view = finder.findRequiredView(source, R.id.post_show_btn, "field 'mPostShowBtn'");
        target.mPostShowBtn = finder.castView(view, R.id.post_show_btn, "field 'mPostShowBtn'");
        view = finder.findRequiredView(source, R.id.channel_post_sub_layout, "field 'mPostLayout'");
        target.mPostLayout = finder.castView(view, R.id.channel_post_sub_layout, "field 'mPostLayout'");
    }

    /**
     * After this the target holds no view references, so its fields must not be used until inject
     * runs again.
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
