/*
 * Price parts for one mall as whole numbers (amount, commission, tax, US shipping), plus the
 * mall's name and a rule description. The class can be parceled and has a readable toString for
 * logging.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckOutMall implements Parcelable {
    @Expose @SerializedName("amount") public int amount;
    @Expose @SerializedName("commission") public int commission;
    @Expose @SerializedName("mall") public String mall;
    @Expose @SerializedName("rule_desc") public String ruleDesc;
    @Expose @SerializedName("tax") public int tax;
    @Expose @SerializedName("us_shipping") public int usShipping;

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The four ints and two strings go in declaration order, and the Parcel constructor reads the
     * same order back. Moving a field means changing both methods together.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.amount);
        dest.writeInt(this.commission);
        dest.writeString(this.mall);
        dest.writeString(this.ruleDesc);
        dest.writeInt(this.tax);
        dest.writeInt(this.usShipping);
    }

    public CheckOutMall() {
    }

    protected CheckOutMall(Parcel in) {
        this.amount = in.readInt();
        this.commission = in.readInt();
        this.mall = in.readString();
        this.ruleDesc = in.readString();
        this.tax = in.readInt();
        this.usShipping = in.readInt();
    }

    public static final Parcelable.Creator<CheckOutMall> CREATOR = new Parcelable.Creator<CheckOutMall>() {
        public CheckOutMall createFromParcel(Parcel source) {return new CheckOutMall(source);}

        public CheckOutMall[] newArray(int size) {return new CheckOutMall[size];}
    };

    /**
     * Strings are wrapped in single quotes and numbers are not. Amount 100, tax 5 and mall "A"
     * give CheckOutMall{amount=100, ..., mall='A', ..., tax=5, ...}, and a null string prints as
     * 'null'.
     */
    @Override public String toString() {
        return "CheckOutMall{" +
                "amount=" + amount +
                ", commission=" + commission +
                ", mall='" + mall + '\'' +
                ", ruleDesc='" + ruleDesc + '\'' +
                ", tax=" + tax +
                ", usShipping=" + usShipping +
                '}';
    }
}
