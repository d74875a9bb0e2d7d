/*
 * Order card sent inside a chat message. toJsonPayload wraps the fields under an "order" key, and
 * fromJson reads that same shape back through Gson. The Parcelable methods and
 * OrderMessageEntityCreator carry the entity between components, with the canNotSend flag stored
 * as one byte after the six strings. ChatFragment reads canNotSend to decide whether an order
 * message is sent or only shown.
 */
package com.dalderio.android.settings.kefu.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class OrderMessageEntity implements Parcelable {
    /**
     * The serialized names match the keys that toJsonPayload writes, so fromJson can map a payload
     * back onto these fields.
     */
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("order_title")
    private String orderStatus;
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("desc")
    private String desc;
    @Expose
    @SerializedName("img_url")
    private String imgUrl;
    @Expose
    @SerializedName("item_url")
    private String itemUrl;

    /**
     * Starts as true, so a new entity is only shown locally until setCanNotSend(false). The
     * payload key "can_not_send" matches no field name, so fromJson does not restore this value.
     */
    private boolean canNotSend = true;

    /**
     * Reads six strings and then one byte, in the exact order writeToParcel writes them; a nonzero
     * byte means true.
     */
    protected OrderMessageEntity(Parcel in) {
        this.title = in.readString();
        this.orderStatus = in.readString();
        this.price = in.readString();
        this.desc = in.readString();
        this.imgUrl = in.readString();
        this.itemUrl = in.readString();
        this.canNotSend = in.readByte() != 0;
    }

    public OrderMessageEntity(String title,
                              String orderStatus,
                              String price,
                              String desc,
                              String itemImageUrl,
                              String itemUrl) {
        this.title = title;
        this.orderStatus = orderStatus;
        this.price = price;
        this.desc = desc;
        this.imgUrl = itemImageUrl;
        this.itemUrl = itemUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getOrderStatus() {
        return this.orderStatus;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setCanNotSend(boolean can) {
        this.canNotSend = can;
    }

    public boolean isCanNotSend() {
        return this.canNotSend;
    }

    /**
     * Builds {"order":{...}}. A null price, desc or img_url becomes "", while title, order_title
     * and item_url are passed as they are; with org.json, putting a null value leaves that key
     * out. For example, title "T" with all other strings null gives
     * {"order":{"title":"T","price":"","desc":"","img_url":"","can_not_send":true}}.
     */
    public JSONObject toJsonPayload() {
        JSONObject order = new JSONObject();
        JSONObject json = new JSONObject();

        try {
            order.put("title", this.title);
            order.put("order_title", this.orderStatus);
            order.put("price", this.price != null ? this.price : "");
            order.put("desc", this.desc != null ?  this.desc : "");
            order.put("img_url", this.imgUrl != null ? this.imgUrl : "");
            order.put("item_url", this.itemUrl);
            order.put("can_not_send", this.canNotSend);
            json.put("order", order);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Expects the outer object produced by toJsonPayload. Returns null when the "order" key is
     * missing, because getJSONObject throws and the exception is caught.
     */
    public static OrderMessageEntity fromJson(JSONObject json) {
        OrderMessageEntity entity = null;
        try {
            JSONObject orderJson = json.getJSONObject("order");
            entity = new GsonBuilder().create().fromJson(orderJson.toString(),
                    OrderMessageEntity.class);
            Timber.d("order gson = %s", entity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Uses the JSON payload as the text form, so logging an entity shows exactly what would be
     * attached to a message.
     */
    public String toString() {
        return this.toJsonPayload().toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.orderStatus);
        dest.writeString(this.price);
        dest.writeString(this.desc);
        dest.writeString(this.imgUrl);
        dest.writeString(this.itemUrl);
        // Stores the boolean as 1 or 0, matching the readByte() != 0 check in the parcel
        // constructor.
        dest.writeByte((byte) (this.canNotSend ? 1 : 0));
    }

    public static final Parcelable.Creator<OrderMessageEntity> CREATOR = new OrderMessageEntityCreator();
}
