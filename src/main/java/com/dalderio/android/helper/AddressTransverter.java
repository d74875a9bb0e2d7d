/*
 * Converts between an Address and the JSON object the server uses for it: receiver, phone, a
 * four-part address and an optional ID card with front and back images. toJson and fromJson map
 * the same keys in opposite directions. Both return null for null input. toJson also returns null
 * when a put throws, and fromJson when a NullPointerException escapes.
 */
package com.dalderio.android.helper;

import com.dalderio.android.address.data.Address;
import com.dalderio.android.address.data.CardInfo;
import com.dalderio.android.address.data.IdCard;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressTransverter {
    /**
     * Card keys are written only when receiverIdCard is set, and card_front or card_back only when
     * that side exists. An address without a card gives just customer, phoneNumber and address.
     */
    public static JSONObject toJson(Address address) {
        JSONObject result = null;
        JSONObject customer = new JSONObject();
        if (address != null) {
            try {
                customer.put("customer", address.receiver);
                customer.put("phoneNumber", address.mobile_number);
                JSONObject addressObject = new JSONObject();
                addressObject.put("province", address.province);
                addressObject.put("city", address.city);
                addressObject.put("district", address.district);
                addressObject.put("street", address.street);
                customer.put("address", addressObject);

                if (address.receiverIdCard != null) {
                    customer.put("card_no", address.receiverIdCard.cardNo);
                    CardInfo cardfront = address.receiverIdCard.cardFront;
                    CardInfo cardbacl = address.receiverIdCard.cardback;
                    if (cardfront != null) {
                        JSONObject card = new JSONObject();
                        card.put("url", cardfront.url);
                        card.put("key", cardfront.key);
                        customer.put("card_front", card);
                    }
                    if (cardbacl != null) {
                        JSONObject card = new JSONObject();
                        card.put("url", cardbacl.url);
                        card.put("key", cardbacl.key);
                        customer.put("card_back", card);
                    }
                }

                // Assigned only after every put succeeded, so a JSONException leaves result null
                // rather than a half-filled object.
                result = customer;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Address fromJson(JSONObject addrRes) {
        Address result = null;
        if (addrRes != null) {
            result = new Address();
            try {
                // optString gives an empty string for a missing key, so absent fields end up
                // empty, not null.
                result.receiver = addrRes.optString("customer");
                result.mobile_number = addrRes.optString("phoneNumber");

                JSONObject addr = addrRes.optJSONObject("address");
                if (addr != null) {
                    result.province = addr.optString("province");
                    result.city = addr.optString("city");
                    result.district = addr.optString("district");
                    result.street = addr.optString("street");
                }

                // An IdCard is always attached; with no card keys its cardNo is empty and both
                // sides stay null.
                IdCard card = new IdCard();
                card.cardNo = addrRes.optString("card_no");
                if (addrRes.has("card_front")) {
                    CardInfo cardFront = new CardInfo();
                    // has only checks that the key exists. If card_front holds a non-object such
                    // as JSON null, optJSONObject returns null, the next line throws, and the
                    // catch turns the whole result into null.
                    JSONObject front = addrRes.optJSONObject("card_front");
                    cardFront.key = front.optString("key");
                    cardFront.url = front.optString("url");
                    card.cardFront = cardFront;
                }
                if (addrRes.has("card_back")) {
                    CardInfo cardback = new CardInfo();
                    JSONObject back = addrRes.optJSONObject("card_back");
                    cardback.key = back.optString("key");
                    cardback.url = back.optString("url");
                    card.cardback = cardback;
                }
                result.receiverIdCard = card;
            } catch (NullPointerException e) {
                result = null;
            }
        }
        return result;
    }
}
