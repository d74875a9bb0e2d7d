/*
 * Builds request descriptors for the shipping-address endpoints. Each static method returns a new
 * VolleyAPI for one endpoint and sends nothing itself. Reads and deletes use method code 0, and
 * writes with form parameters use code 1. An address body travels as one JSON string under a
 * single contact field.
 */
package com.dalderio.android.api;

import android.support.volley.VolleyAPI;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Address API
 */
public class AddressAPI {
    /**
     * 地址列表
     */
    public static VolleyAPI addressList() {
        return new VolleyAPI(0, "https://api.shop.example/ios/v1/address", true, null);
    }

    /**
     * Exactly one of card_id or card_no is sent. A non-null cardId wins, and cardNo is put only
     * when cardId is null, even if cardNo is null too.
     */
    public static VolleyAPI putIdCard(Serializable id, String cardId, String cardNo) {
        HashMap<String, String> params = new HashMap<>();
        if (cardId != null) {
            params.put("card_id", cardId);
        } else {
            params.put("card_no", cardNo);
        }
        return new VolleyAPI(1, "https://api.shop.example/ios/v1/address/" + id + "/put_id_card", true, params);
    }

    public static VolleyAPI idCardUploadToken() {
        return new VolleyAPI(0, "https://api.shop.example/ios/v1/address/idcard_upload_token", true, null);
    }

    /**
     * 新增地址
     */
    public static VolleyAPI addAddress(JSONObject parameters) {
        Map<String, String> params = new HashMap<>();
        // The whole JSONObject is serialized into one form field rather than flattened into
        // separate fields. A null parameters throws NullPointerException here.
        params.put("contact", parameters.toString());

        return new VolleyAPI(1, "https://api.shop.example/ios/v1/address/add", true, params);
    }

    /**
     * 删除地址
     */
    public static VolleyAPI deleteAddress(Serializable identifier) {
        return new VolleyAPI(0, "https://api.shop.example/ios/v1/address/del/" + identifier, true, null);
    }

    /**
     * 地址层级
     */
    public static VolleyAPI addressHierarchy() {
        // Uses the one-argument constructor, unlike the other methods here, which pass the method
        // code, URL, flag and parameters explicitly.
        return new VolleyAPI("https://api.shop.example/ios/v1/address/hierarchy");
    }

    /**
     * 修改地址
     */
    public static VolleyAPI updateAddress(String identifier, JSONObject parameters) {
        Map<String, String> params = new HashMap<>();
        params.put("contact", parameters.toString());

        return new VolleyAPI(1, "https://api.shop.example/ios/v1/address/update/" + identifier, true, params);
    }

}
