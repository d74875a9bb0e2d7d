/*
 * Holds one address row and fills it from an Address. The constructor inflates the row layout
 * without attaching it to the parent, then injects the views. Because of that, bind can be called
 * at once and again each time the holder is reused. bind shows a placeholder hint when the address
 * is null and the full details otherwise.
 */
package com.dalderio.android.address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.address.data.Address;
import com.dalderio.android.helper.CommonHelper;

public final class AddressViewHolder extends RecyclerView.ViewHolder {
	@InjectView(R.id.tx_name) TextView mNameView;
	@InjectView(R.id.tx_phone) TextView mPhoneView;
	@InjectView(R.id.tx_id_card) TextView mIdCardView;
	@InjectView(R.id.tx_province_info) TextView mProvinceInfo;
	@InjectView(R.id.tx_detail_addr) TextView mDetailAddr;
    @InjectView(R.id.hint_holder) View  mHintHolder;
    @InjectView(R.id.ige_edit) ImageView editView;

	public AddressViewHolder(Context context, ViewGroup parent) {
		super(LayoutInflater.from(context).inflate(R.layout.activity_address_item, parent, false));
        ButterKnife.inject(this, itemView);
	}

	@SuppressLint("SetTextI18n")
    public void bind(@Nullable final Address address, boolean edit, @Nullable View.OnClickListener onClickListener) {
        // The address, or null, is stored as the row's tag so a shared click listener can tell
        // which address was tapped.
        itemView.setTag(address);
        // A null listener leaves any listener already set on the row in place.
        if(onClickListener != null) {itemView.setOnClickListener(onClickListener);}
        if (address == null) {
            mNameView.setVisibility(View.GONE);
            mPhoneView.setVisibility(View.GONE);
            mIdCardView.setVisibility(View.GONE);
            mProvinceInfo.setVisibility(View.GONE);
            mDetailAddr.setVisibility(View.GONE);
            mHintHolder.setVisibility(View.VISIBLE);
        } else {
            mNameView.setVisibility(View.VISIBLE);
            mPhoneView.setVisibility(View.VISIBLE);
            mIdCardView.setVisibility(View.VISIBLE);
            mProvinceInfo.setVisibility(View.VISIBLE);
            mDetailAddr.setVisibility(View.VISIBLE);
            mHintHolder.setVisibility(View.GONE);
            mNameView.setText(address.receiver);
            mPhoneView.setText(address.mobile_number);
            // Joins the three region parts with single spaces, so province, city and district
            // appear as one line.
            mProvinceInfo.setText(address.province + " " + address.city + " " + address.district);
            mDetailAddr.setText(address.street);
            // The ID card line is shown only when a card number is present, and then only in
            // masked form via CommonHelper.maskIdCard. Otherwise it is hidden, even though it was
            // just made visible.
            if (address.receiverIdCard != null && !TextUtils.isEmpty(address.receiverIdCard.cardNo)) {
                mIdCardView.setText(CommonHelper.maskIdCard(address.receiverIdCard.cardNo));
                mIdCardView.setVisibility(View.VISIBLE);
            } else {
                mIdCardView.setVisibility(View.GONE);
            }

            // The edit icon is shown only in edit mode, and it is left unchanged for a null
            // address.
            if (edit) {
                editView.setVisibility(View.VISIBLE);
            } else {
                editView.setVisibility(View.GONE);
            }
        }
    }
}
