/*
 * Groups one mall's logistics channels, discounts, amount, shipping, tax and weight text from the
 * newer checkout reply, plus a Mall record and cart entries attached in code. findSelectedChannel
 * picks the channel whose key matches selectedChannel, and supportsDirectShipping reads the
 * attached Mall. Only the ten JSON-mapped fields travel through the Parcel; after recreation
 * dbMall is null and entries is a new empty list, so supportsDirectShipping then returns false.
 */
package com.dalderio.android.checkout.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.cart.data.CartEntry;
import com.dalderio.android.cart.data.MallDiscount;
import com.dalderio.android.mall.Mall;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 * 将单个商家的物流信息和优惠信息汇总在一起
 */
public class CheckOutMallV44
        implements
                Parcelable {

    @SerializedName("amount")
    @Expose
    public int amount;

    // 物流渠道
    @SerializedName("channels")
    @Expose
    public List<LogisticChannelV44> channelList;

    @SerializedName("discounts")
    @Expose
    public List<MallDiscount> mallDiscountList;

    @SerializedName("items_count")
    @Expose
    public int itemCount;

    @SerializedName("mall")
    @Expose
    public String mall;

    @SerializedName("selected_channel")
    @Expose
    public String selectedChannel;

    @SerializedName("shipping")
    @Expose
    public int shipping;

    @SerializedName("tax_desc")
    @Expose
    public String taxDesc;

    @SerializedName("weight")
    @Expose
    public String weight;

    @SerializedName("need_unlock")
    @Expose
    public boolean needUnlock;

    /**
     * Set in code, not from JSON, and left out of the Parcel.
     */
    public Mall dbMall;
    /**
     * Filled through addEntry; the initializer runs in every constructor, including the parcel
     * one, so it is never null unless reassigned.
     */
    public ArrayList<CartEntry> entries = new ArrayList<>();

    public CheckOutMallV44() {
    }

    /**
     * Returns false when no Mall is attached, so a missing dbMall counts as no direct shipping.
     */
    public boolean supportsDirectShipping() {
        return dbMall != null && dbMall.supportDirectShipping;
    }

    /**
     * Reads the ten JSON fields in writeToParcel's order; dbMall and entries keep their defaults.
     */
    protected CheckOutMallV44(Parcel in) {
        this.amount = in.readInt();
        this.channelList = in.createTypedArrayList(LogisticChannelV44.CREATOR);
        this.mallDiscountList = in.createTypedArrayList(MallDiscount.CREATOR);
        this.itemCount = in.readInt();
        this.mall = in.readString();
        this.selectedChannel = in.readString();
        this.shipping = in.readInt();
        this.taxDesc = in.readString();
        this.weight = in.readString();
        this.needUnlock = in.readByte() != 0;
    }

    public void addEntry(CartEntry entry) {
        entries.add(entry);
    }

    /**
     * 得到当前选择的商家对应的物流配送方式
     *
     * @return user selected logistic
     */
    public LogisticChannelV44 findSelectedChannel() {

        // With no "channels" key in the reply there is nothing to match.
        if (channelList == null) {
            return null;
        }

        // Returns the first channel that matches, in list order. Example: selectedChannel "k2"
        // with keys "" and "k2": the first fails both tests, the second matches on key.
        for (LogisticChannelV44 channel : channelList) {
            Timber.d("channel_name %s, channel.key %s, select_channel %s",channel.name,channel.key,selectedChannel);
            if (TextUtils.equals(selectedChannel, channel.key)) {
                return channel;
            } else if (TextUtils.isEmpty(selectedChannel) && TextUtils.isEmpty(channel.key)) {
                return channel;
            }
        }

        // Reached when channelList is empty or no key matched.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.amount);
        dest.writeTypedList(this.channelList);
        dest.writeTypedList(this.mallDiscountList);
        dest.writeInt(this.itemCount);
        dest.writeString(this.mall);
        dest.writeString(this.selectedChannel);
        dest.writeInt(this.shipping);
        dest.writeString(this.taxDesc);
        dest.writeString(this.weight);
        // needUnlock is stored as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.needUnlock ? (byte) 1 : (byte) 0);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<CheckOutMallV44> CREATOR = new Creator<CheckOutMallV44>() {

        @Override
        public CheckOutMallV44 createFromParcel(Parcel source) {
            return new CheckOutMallV44(source);
        }

        @Override
        public CheckOutMallV44[] newArray(int size) {
            return new CheckOutMallV44[size];
        }
    };
}
