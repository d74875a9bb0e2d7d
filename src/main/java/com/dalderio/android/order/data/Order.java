/*
 * Carries one order from a listing reply: ids, status strings, price, four flags, its entries, the
 * address and the policy. Gson fills it from JSON. As a Parcelable it writes the scalars first,
 * then the typed Entry list, then the two nested Parcelables, and the protected constructor must
 * read them back in that same order.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalderio.android.address.data.Address;
import com.dalderio.android.item.data.Entry;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An order as listed by status: clientStatus is the name of an OrderAPI.OrderStatus, finalPrice the amount to pay in yuan.
 */
public class Order implements Parcelable {
  @Expose @SerializedName("id") public String id;
  @Expose @SerializedName("short_id") public String shortId;
  @Expose @SerializedName("client_status") public String clientStatus;
  @Expose @SerializedName("status_desc") public String statusDesc;
  @Expose @SerializedName("final_price") public float finalPrice;
  @Expose @SerializedName("can_pay") public boolean canPay;
  @Expose @SerializedName("can_delete") public boolean canDelete;
  @Expose @SerializedName("is_tax_pending") public boolean isTaxPending;
  @Expose @SerializedName("is_item_comments_done") public boolean isItemCommentsDone;
  /**
   * Starts empty, so a reply lacking "entries" yields an empty list rather than null.
   */
  @Expose @SerializedName("entries") public List<Entry> entries = new ArrayList<>();
  @Expose @SerializedName("address") public Address address;
  @Expose @SerializedName("policy") public OrderPolicy policy;

  public Order() {
  }

  protected Order(Parcel in) {
    this.id = in.readString();
    this.shortId = in.readString();
    this.clientStatus = in.readString();
    this.statusDesc = in.readString();
    this.finalPrice = in.readFloat();
    // Each flag is one byte, read in the order canPay, canDelete, isTaxPending, isItemCommentsDone
    // to match writeToParcel.
    this.canPay = in.readByte() != 0;
    this.canDelete = in.readByte() != 0;
    this.isTaxPending = in.readByte() != 0;
    this.isItemCommentsDone = in.readByte() != 0;
    this.entries = in.createTypedArrayList(Entry.CREATOR);
    // readParcelable uses the nested type's class loader to find its CREATOR. A null address or
    // policy comes back null, because writeParcelable records a null marker for it.
    this.address = in.readParcelable(Address.class.getClassLoader());
    this.policy = in.readParcelable(OrderPolicy.class.getClassLoader());
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.shortId);
    dest.writeString(this.clientStatus);
    dest.writeString(this.statusDesc);
    dest.writeFloat(this.finalPrice);
    dest.writeByte(this.canPay ? (byte) 1 : 0);
    dest.writeByte(this.canDelete ? (byte) 1 : 0);
    dest.writeByte(this.isTaxPending ? (byte) 1 : 0);
    dest.writeByte(this.isItemCommentsDone ? (byte) 1 : 0);
    dest.writeTypedList(this.entries);
    // flags are passed on so the nested objects are written with the same write flags as this one.
    dest.writeParcelable(this.address, flags);
    dest.writeParcelable(this.policy, flags);
  }

  public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
    public Order createFromParcel(Parcel source) {
      return new Order(source);
    }

    public Order[] newArray(int size) {
      return new Order[size];
    }
  };
}
