package com.dalderio.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CheckoutActivity$HeaderViewHolder$$ViewInjector implements ButterKnife.Injector<CheckoutActivity$HeaderViewHolder> {
    /**
     * Binds the header's views. Both the address row and the logistics row send clicks to
     * onOptionClick, which tells them apart only by view id, so each row's id must match a case
     * there.
     */
    @Override public void inject(ButterKnife.Finder finder, CheckoutActivity$HeaderViewHolder target, Object source)
    {
        target.addressLine1 = (TextView)finder.findRequiredView(source, 2131690548, "field 'mAddressLine1'");
        target.addressLine2 = (TextView)finder.findRequiredView(source, 2131690288, "field 'mAddressLine2'");
        target.idPhotoHint = (TextView)finder.findRequiredView(source, 2131690549, "field 'mHasIdPhtto'");
        target.addressLine3 = (TextView)finder.findRequiredView(source, 2131690289, "field 'mAddressLine3'");
        target.detailAddress = (TextView)finder.findRequiredView(source, 2131690290, "field 'mDetailAddr'");
        target.addressHolder = (RelativeLayout)finder.findRequiredView(source, 2131690547, "field 'mAddressHolder'");
        target.hintHolder = (TextView)finder.findRequiredView(source, 2131690291, "field 'mHintHolder'");
        View addressView = finder.findRequiredView(source, 2131690546, "field 'mSelectContactsAddress' and method 'onClick'");
        target.contactsLayout = (LinearLayout)addressView;
        // Debounced, so a double tap does not open the address picker twice.
        addressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onOptionClick(p);
            }
        });
        target.logisticText = (TextView)finder.findRequiredView(source, 2131690319, "field 'mLogisticText'");
        target.logisticPrice = (TextView)finder.findRequiredView(source, 2131690185, "field 'mLogisticPrice'");
        View logisticsView = finder.findRequiredView(source, 2131690550, "field 'mChooseLogisteics' and method 'onClick'");
        target.logisticLayout = (RelativeLayout)logisticsView;
        // Debounced, so a double tap does not open the logistics picker twice.
        logisticsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onOptionClick(p);
            }
        });
    }

    /**
     * Clears every field that inject set.
     */
    @Override public void reset(CheckoutActivity$HeaderViewHolder target)
    {
        target.addressLine1 = null;
        target.addressLine2 = null;
        target.idPhotoHint = null;
        target.addressLine3 = null;
        target.detailAddress = null;
        target.addressHolder = null;
        target.hintHolder = null;
        target.contactsLayout = null;
        target.logisticText = null;
        target.logisticPrice = null;
        target.logisticLayout = null;
    }
}
