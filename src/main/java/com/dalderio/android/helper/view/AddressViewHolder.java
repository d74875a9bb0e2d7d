/*
 * Fills a receiver address row from a JSON object and reuses a view's tagged holder across calls.
 * create inflates the layout only when no convertView is given. It then binds the fields through
 * ButterKnife in the constructor and stores the holder as the view's tag, so a later call with
 * that view gets the holder back without searching again. Each call then overwrites every text
 * field, so a recycled view keeps nothing from its previous row.
 */
package com.dalderio.android.helper.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

import com.dalderio.android.helper.CommonHelper;

import org.json.JSONObject;

import timber.log.Timber;

public class AddressViewHolder {

  public TextView address;
  public TextView idCode;
  public View go;
  public TextView hasId;
  public TextView receiver;
  public TextView mobileNumber;

  public final View rootView;

  AddressViewHolder(View view) {
    ButterKnife.inject(this, view);
    rootView = view;
  }

  public static AddressViewHolder create(Context context, int layoutResId,
                                         JSONObject receiverInfo,
                                         View convertView, ViewGroup parent,
                                         boolean attachToRoot) {
    Timber.d(receiverInfo.toString());
    AddressViewHolder holder;
    // A convertView passed in must carry an AddressViewHolder tag set by an earlier call to this
    // method, or the cast in the else branch fails or yields no holder.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(layoutResId, parent, attachToRoot);
      holder = new AddressViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (AddressViewHolder) convertView.getTag();
    }
    // optString gives an empty string for a missing key, so an absent receiver or mobile number
    // shows as blank text.
    holder.receiver.setText(receiverInfo.optString("receiver"));
    holder.mobileNumber.setText(receiverInfo.optString("mobile_number"));
    // Without a receiver_id_card object, idCode shows a fixed string resource in its own color
    // instead of a masked card number.
    JSONObject idObject = receiverInfo.optJSONObject("receiver_id_card");
    if (idObject != null) {
      holder.idCode.setText(CommonHelper.maskIdCard(idObject.optString("card_no")));
      holder.idCode.setTextColor(context.getResources().getColor(android.R.color.primary_text_light));
    } else {
      holder.idCode.setText(context.getString(R.string.address_view_holder_text_3));
      holder.idCode.setTextColor(context.getResources().getColor(R.color.address_view_holder_color));
    }
    // The four parts are joined with no separator, and a missing part adds nothing: province "A",
    // no city, district "C", street "D" gives "ACD".
    holder.address.setText(
        receiverInfo.optString("province")
            + receiverInfo.optString("city")
            + receiverInfo.optString("district")
            + receiverInfo.optString("street")
    );
    // both sides of the ID card are on file
    if (idObject != null && idObject.has("card_front") && idObject.has("card_back")) {
      holder.hasId.setText(context.getString(R.string.address_view_holder_text));
      holder.hasId.setTextColor(Color.WHITE);
      holder.hasId.setBackgroundResource(R.drawable.address_view_holder_bg);
    } else {
      // Reached when the card object is missing or lacks either side, so a card with only one side
      // on file also gets this style.
      holder.hasId.setTextColor(Color.rgb(0xA5, 0xA5, 0xA5));
      holder.hasId.setText(R.string.address_view_holder_text_2);
      holder.hasId.setBackgroundResource(R.drawable.address_view_holder_bg_2);
    }
    return holder;
  }

}
