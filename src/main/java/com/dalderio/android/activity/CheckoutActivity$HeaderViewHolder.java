/*
 * Holds the checkout header views and turns a tap on the address or logistics row into a picker
 * started for a result. Request code 1 returns a chosen address and code 2 a chosen logistics
 * provider; CheckoutActivity.onActivityResult reads both and updates the header through
 * bindAddress and showLogistics.
 */
package com.dalderio.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.fragment.address.AddressManagementFragment;
import com.dalderio.android.fragment.cart.LogisticsChooseFragment;

class CheckoutActivity$HeaderViewHolder {

    // bound by CheckoutActivity$HeaderViewHolder$$ViewInjector
    TextView addressLine1;
    TextView addressLine2;
    TextView idPhotoHint;
    TextView addressLine3;
    TextView detailAddress;
    RelativeLayout addressHolder;
    TextView hintHolder;
    LinearLayout contactsLayout;
    TextView logisticText;
    TextView logisticPrice;
    RelativeLayout logisticLayout;

    final CheckoutActivity activity;

    CheckoutActivity$HeaderViewHolder(CheckoutActivity activity, View view) {
        this.activity = activity;
        ButterKnife.inject(this, view);
    }

    /**
     * Views with any other id fall through the switch and start nothing.
     */
    void onOptionClick(View view) {
        switch (view.getId()) {
            // the ids the injector binds the two rows under
            case R.id.select_contacts_address:
                // The address manager opens in Select mode; its answer comes back to
                // onActivityResult under code 1 as the "parcelable" extra.
                activity.startActivityForResult(AddressManagementFragment.newIntent(activity,
                        AddressManagementFragment.ViewMode.Select), 1);
                break;
            case R.id.choose_logisteics:
                activity.startActivityForResult(LogisticsChooseFragment
                        .newIntent(activity, String.valueOf(activity.entries)), 2);
                break;
        }
    }
}
