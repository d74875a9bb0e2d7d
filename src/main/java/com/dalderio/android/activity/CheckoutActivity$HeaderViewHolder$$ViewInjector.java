/*
 * Binds the checkout header's address, ID-photo hint and logistics views onto a HeaderViewHolder,
 * and sends clicks on both the address row and the logistics row to the single onOptionClick
 * method. That method tells the two rows apart by view id, so the ids looked up here must match
 * its switch cases. reset nulls all eleven fields.
 */
package com.dalderio.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class CheckoutActivity$HeaderViewHolder$$ViewInjector implements ButterKnife.Injector<CheckoutActivity$HeaderViewHolder> {
    @Override public void inject(ButterKnife.Finder finder, CheckoutActivity$HeaderViewHolder target, Object source)
    {
        target.addressLine1 = finder.findRequiredView(source, R.id.address_line1, "field 'mAddressLine1'");
        target.addressLine2 = finder.findRequiredView(source, R.id.address_line2, "field 'mAddressLine2'");
        target.idPhotoHint = finder.findRequiredView(source, R.id.has_id_phtto, "field 'mHasIdPhtto'");
        target.addressLine3 = finder.findRequiredView(source, R.id.address_line3, "field 'mAddressLine3'");
        target.detailAddress = finder.findRequiredView(source, R.id.detail_addr, "field 'mDetailAddr'");
        // addressHolder and hintHolder trade visibility in CheckoutActivity.bindAddress once an
        // address is known.
        target.addressHolder = finder.findRequiredView(source, R.id.address_holder, "field 'mAddressHolder'");
        target.hintHolder = finder.findRequiredView(source, R.id.hint_holder, "field 'mHintHolder'");
        View addressView = finder.findRequiredView(source, R.id.select_contacts_address, "field 'mSelectContactsAddress' and method 'onClick'");
        target.contactsLayout = (LinearLayout)addressView;
        // DebouncingOnClickListener ignores a second click that arrives before it re-enables, so
        // one tap starts only one picker.
        addressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // The clicked row itself is passed on; onOptionClick relies on its id being
                // R.id.select_contacts_address.
                target.onOptionClick(p);
            }
        });
        target.logisticText = finder.findRequiredView(source, R.id.logistic_text, "field 'mLogisticText'");
        target.logisticPrice = finder.findRequiredView(source, R.id.logistic_price, "field 'mLogisticPrice'");
        // The id used here must match the choose_logisteics case in onOptionClick exactly, or a
        // tap on this row starts nothing.
        View logisticsView = finder.findRequiredView(source, R.id.choose_logisteics, "field 'mChooseLogisteics' and method 'onClick'");
        target.logisticLayout = (RelativeLayout)logisticsView;
        logisticsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onOptionClick(p);
            }
        });
    }

    @Override public void reset(CheckoutActivity$HeaderViewHolder target)
    {
        // After reset the holder no longer references its views, and any further access to these
        // fields throws NullPointerException.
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
