/*
 * Models one full order returned by the server: amounts and shipping costs, identifiers and status
 * strings, the delivery address, per-mall orders, discounts, policies, price lines and extra mall
 * entries. Gson maps each exposed field from its JSON key, and the Parcelable code lets the whole
 * tree be passed between Android components. Nested objects and lists are written through their
 * own Parcelable code. writeToParcel and the Parcel constructor form a positional contract over 25
 * fields, so the two must always change together.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.address.data.Address;

import java.util.List;

public class DetailOrder implements Parcelable {
    @Expose
    @SerializedName("amount")
    public float amount;

    @Expose
    @SerializedName("shipping")
    public float shipping;

    @Expose
    @SerializedName("final")
    public float finalPrice;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("short_id")
    public int shortId;

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("status_desc")
    public String statusDesc;

    @Expose
    @SerializedName("customer_id")
    public String customerId;

    /**
     * Filled from the JSON key client_status, because the Java name differs from the wire name.
     */
    @Expose
    @SerializedName("client_status")
    public String paymentStatus;

    @Expose
    @SerializedName("payment_ref_num")
    public String paymentRefNum;

    @Expose
    @SerializedName("created_at")
    public String createAt;

    @Expose
    @SerializedName("is_tax_pending")
    public boolean isTexPending;

    @Expose
    @SerializedName("address")
    public Address address;

    @Expose
    @SerializedName("mall_orders")
    public List<MallOrder> mallOrders;

    @Expose
    @SerializedName("tax_desc")
    public String taxDesc;

    @Expose
    @SerializedName("discount")
    public List<Discount> discounts;

    @Expose
    @SerializedName("real_tax")
    public float realTax;

    @Expose
    @SerializedName("saving")
    public float saving;

    @Expose
    @SerializedName("us_shipping")
    public float usShipping;

    @Expose
    @SerializedName("can_update_address")
    public boolean canUpdateAddress;

    @Expose
    @SerializedName("commission")
    public float commission;

    @Expose
    @SerializedName("cn_shipping")
    public float cnShipping;

    @Expose
    @SerializedName("policies")
    public OrderPolicy policy;

    @Expose
    @SerializedName("price_details")
    public List<PriceLine> priceDetails;

    @Expose
    @SerializedName("malls")
    public List<ExtraMall> malls;


    /**
     * One display row of the price breakdown, made of a left text and a right text, parcelled as
     * two strings in that order.
     */
    public static class PriceLine implements Parcelable {
        @Expose
        @SerializedName("left")
        public String left;

        @Expose
        @SerializedName("right")
        public String right;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.left);
            dest.writeString(this.right);
        }

        public PriceLine() {
        }

        protected PriceLine(Parcel in) {
            this.left = in.readString();
            this.right = in.readString();
        }

        public static final Creator<PriceLine> CREATOR = new Creator<PriceLine>() {
            public PriceLine createFromParcel(Parcel source) {
                return new PriceLine(source);
            }

            public PriceLine[] newArray(int size) {
                return new PriceLine[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format, and each read in the Parcel constructor must
        // sit at the same position. For example, swapping the shipping and finalPrice writes would
        // silently swap their values on restore, since both are floats.
        dest.writeFloat(this.amount);
        dest.writeFloat(this.shipping);
        dest.writeFloat(this.finalPrice);
        dest.writeString(this.id);
        dest.writeInt(this.shortId);
        dest.writeString(this.status);
        dest.writeString(this.statusDesc);
        dest.writeString(this.customerId);
        dest.writeString(this.paymentStatus);
        dest.writeString(this.paymentRefNum);
        dest.writeString(this.createAt);
        dest.writeByte(isTexPending ? (byte) 1 : (byte) 0);
        // The object's class name is written before its data so that readParcelable can pick the
        // right CREATOR. A null address is kept as null.
        dest.writeParcelable(this.address, flags);
        // Typed lists carry no class names, so the reader must pass the matching CREATOR, as the
        // constructor does for MallOrder, Discount, PriceLine and ExtraMall.
        dest.writeTypedList(mallOrders);
        dest.writeString(this.taxDesc);
        dest.writeTypedList(discounts);
        dest.writeFloat(this.realTax);
        dest.writeFloat(this.saving);
        dest.writeFloat(this.usShipping);
        dest.writeByte(canUpdateAddress ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.commission);
        dest.writeFloat(this.cnShipping);
        dest.writeParcelable(this.policy, flags);
        dest.writeTypedList(priceDetails);
        dest.writeTypedList(malls);
    }

    public DetailOrder() {
    }

    /**
     * Rebuilds the order for CREATOR by reading each value in the order writeToParcel wrote it.
     */
    protected DetailOrder(Parcel in) {
        this.amount = in.readFloat();
        this.shipping = in.readFloat();
        this.finalPrice = in.readFloat();
        this.id = in.readString();
        this.shortId = in.readInt();
        this.status = in.readString();
        this.statusDesc = in.readString();
        this.customerId = in.readString();
        this.paymentStatus = in.readString();
        this.paymentRefNum = in.readString();
        this.createAt = in.readString();
        this.isTexPending = in.readByte() != 0;
        // Address's class loader is passed so that readParcelable can resolve the class name
        // written earlier. OrderPolicy is read the same way below.
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.mallOrders = in.createTypedArrayList(MallOrder.CREATOR);
        this.taxDesc = in.readString();
        this.discounts = in.createTypedArrayList(Discount.CREATOR);
        this.realTax = in.readFloat();
        this.saving = in.readFloat();
        this.usShipping = in.readFloat();
        this.canUpdateAddress = in.readByte() != 0;
        this.commission = in.readFloat();
        this.cnShipping = in.readFloat();
        this.policy = in.readParcelable(OrderPolicy.class.getClassLoader());
        this.priceDetails = in.createTypedArrayList(PriceLine.CREATOR);
        this.malls = in.createTypedArrayList(ExtraMall.CREATOR);
    }

    /**
     * Parcelable needs this static field, which Android uses to rebuild DetailOrder instances and
     * arrays of them.
     */
    public static final Parcelable.Creator<DetailOrder> CREATOR = new Parcelable.Creator<DetailOrder>() {
        public DetailOrder createFromParcel(Parcel source) {
            return new DetailOrder(source);
        }

        public DetailOrder[] newArray(int size) {
            return new DetailOrder[size];
        }
    };
}
