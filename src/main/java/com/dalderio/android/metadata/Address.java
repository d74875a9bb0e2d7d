/*
 * Builds an Address from one JSON object of the address list and carries it between Android
 * components as a Parcelable. fromJson copies each server value into all of its alias fields and
 * flattens the nested id card into the flat fields. writeToParcel and the Parcel constructor share
 * one fixed 22-string layout, so both must change together.
 */
package com.dalderio.android.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A delivery address as the address list sends it, with the receiver's id card. The screens name
 * some fields differently (receiver and customer, mobile, mobile_number and phoneNumber, postcode
 * and zipCode, idNumber, cardNo and receiver_id_card); fromJson fills every name.
 */
public class Address implements Parcelable {
    public String id;
    public String receiver;
    public String customer;
    public String mobile;
    public String mobile_number;
    public String phoneNumber;
    public String province;
    public String city;
    public String district;
    public String street;
    public String postcode;
    public String zipCode;
    public String idNumber;
    public String cardNo;
    public String receiver_id_card;
    /**
     * The id card object as JSON text; null when the address has no id card.
     */
    public String idCardInfo;
    public String idCardFront;
    public String idCardBack;
    public String cardFrontKey;
    public String cardFrontUrl;
    public String cardBackKey;
    public String cardBackUrl;

    public Address() {
    }

    /**
     * json must not be null. Absent keys leave the field null, because null is passed as the
     * fallback to optString. The nested object only fills the id card fields when it is present.
     */
    public static Address fromJson(JSONObject json) {
        Address address = new Address();
        address.id = json.optString("id", null);
        // One string is assigned to both names, so either name reads the same value. Later writes
        // to one alias do not update the other.
        address.receiver = address.customer = json.optString("receiver", null);
        address.mobile = address.mobile_number = address.phoneNumber = json.optString("mobile_number", null);
        address.province = json.optString("province", null);
        address.city = json.optString("city", null);
        address.district = json.optString("district", null);
        address.street = json.optString("street", null);
        address.postcode = address.zipCode = json.optString("postcode", null);
        // Without a receiver_id_card object, idCardInfo, the card number aliases and every front
        // and back field stay null.
        JSONObject idCard = json.optJSONObject("receiver_id_card");
        if (idCard != null) {
            address.idCardInfo = idCard.toString();
            address.idNumber = address.cardNo = address.receiver_id_card = idCard.optString("card_no", null);
            // The front and back images are optional independently. A card may have a number but
            // no front or back image, leaving those key and url fields null.
            JSONObject front = idCard.optJSONObject("card_front");
            if (front != null) {
                address.cardFrontKey = front.optString("key", null);
                address.cardFrontUrl = address.idCardFront = front.optString("url", null);
            }
            JSONObject back = idCard.optJSONObject("card_back");
            if (back != null) {
                address.cardBackKey = back.optString("key", null);
                address.cardBackUrl = address.idCardBack = back.optString("url", null);
            }
        }
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array order is the parcel format. The Parcel constructor reads the same 22
        // positions, so a field added here must be added at the same place there.
        dest.writeStringArray(new String[]{id, receiver, customer, mobile, mobile_number, phoneNumber,
                province, city, district, street, postcode, zipCode, idNumber, cardNo, receiver_id_card,
                idCardInfo, idCardFront, idCardBack, cardFrontKey, cardFrontUrl, cardBackKey, cardBackUrl});
    }

    /**
     * Reads the values back in writeToParcel's order. Any mismatch shifts every later field into
     * the wrong member.
     */
    Address(Parcel in) {
        String[] v = in.createStringArray();
        int i = 0;
        id = v[i++];
        receiver = v[i++];
        customer = v[i++];
        mobile = v[i++];
        mobile_number = v[i++];
        phoneNumber = v[i++];
        province = v[i++];
        city = v[i++];
        district = v[i++];
        street = v[i++];
        postcode = v[i++];
        zipCode = v[i++];
        idNumber = v[i++];
        cardNo = v[i++];
        receiver_id_card = v[i++];
        idCardInfo = v[i++];
        idCardFront = v[i++];
        idCardBack = v[i++];
        cardFrontKey = v[i++];
        cardFrontUrl = v[i++];
        cardBackKey = v[i++];
        // The last of the 22 values sits at index 21. It needs no further increment.
        cardBackUrl = v[i];
    }

    /**
     * Android uses CREATOR to rebuild Address instances and arrays from a Parcel.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
