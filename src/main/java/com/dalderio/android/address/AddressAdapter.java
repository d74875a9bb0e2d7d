/*
 * Shows a list of Address objects as list rows, keeping each row's view holder in the view tag so
 * recycled rows skip the view lookups. A null item shows only the empty hint. A real address shows
 * receiver, phone, an optional masked ID card, a region line and the street. The go arrow appears
 * only in Edit view mode, and the holder's fields are bound through ButterKnife.
 */
package com.dalderio.android.address;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.address.data.Address;
import com.dalderio.android.helper.CommonHelper;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class AddressAdapter extends ArrayAdapter<Address> {

    private AddressManagementActivity.ViewMode viewMode;

    public AddressAdapter(Context context, List<Address> addresses, AddressManagementActivity.ViewMode viewMode) {
        // getView inflates address_list_item itself rather than the layout id passed here.
        super(context, R.layout.addr_item, addresses);
        this.viewMode = viewMode;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Address addr = getItem(position);

        AddressViewHolder holder = null;
        // A new row is inflated without attaching it to the parent, and its holder is stored as
        // the tag. Recycled rows reuse that holder, so each branch below has to set visibility
        // explicitly on the views it depends on.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.address_list_item, parent, false);
            convertView.setClickable(false);
            holder = new AddressViewHolder(this, convertView);
            convertView.setTag(holder);
        }else {
            holder = ( AddressViewHolder)convertView.getTag();
        }

        // A null entry shows the empty hint and hides name, phone, ID card and arrow.
        if (addr == null) {
            holder.hintHolder.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.GONE);
            holder.phone.setVisibility(View.GONE);
            holder.idCard.setVisibility(View.GONE);
            holder.go.setVisibility(View.GONE);
        } else {
            holder.hintHolder.setVisibility(View.GONE);
            holder.name.setVisibility(View.VISIBLE);
            holder.phone.setVisibility(View.VISIBLE);

            holder.name.setText(addr.receiver);
            holder.phone.setText(addr.mobile_number);

            // The ID card line appears only when a card with a non-empty number exists, and it
            // shows the number masked by CommonHelper.
            if (addr.receiverIdCard != null && !TextUtils.isEmpty(addr.receiverIdCard.cardNo)) {
                holder.idCard.setVisibility(View.VISIBLE);
                holder.idCard.setText(CommonHelper.maskIdCard(addr.receiverIdCard.cardNo));
            }else {
                holder.idCard.setVisibility(View.GONE);
            }

            // Joins province, city and district with single spaces; for example the parts A, B and
            // C give A B C.
            holder.provinceInfo.setText(addr.province + " " + addr.city + " " + addr.district);

            holder.detailAddr.setText(addr.street);

            // The arrow's visibility depends only on the adapter's view mode, fixed at
            // construction.
            if (viewMode == AddressManagementActivity.ViewMode.Edit) {
                holder.go.setVisibility(View.VISIBLE);
            } else {
                holder.go.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public static class AddressViewHolder {
        @InjectView(R.id.addr_item_name)
        TextView name;

        @InjectView(R.id.addr_item_phone)
        TextView phone;

        @InjectView(R.id.addr_item_id_card)
        TextView idCard;

        @InjectView(R.id.addr_item_province_info)
        TextView provinceInfo;

        @InjectView(R.id.addr_detail_address)
        TextView detailAddr;

        @InjectView(R.id.addr_empty_hint)
        View hintHolder;

        @InjectView(R.id.go)
        ImageView go;

        final AddressAdapter adapter;

        /**
         * Injection happens in the constructor, so the view fields are set before getView stores
         * the holder as the row's tag.
         */
        AddressViewHolder(AddressAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
}
