/*
 * A value type for whether a payment includes tax, with the two constants TAX and WITHOUT_TAX.
 * Instances compare by their string value. That value is what PaymentManager puts into its action
 * keys and what the Parcel stores.
 */
package com.dalderio.android.payment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class PaymentType implements Parcelable {
    public static final PaymentType TAX = new PaymentType("TAX");
    public static final PaymentType WITHOUT_TAX = new PaymentType("WITHOUT_TAX");
    private PaymentType(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PaymentType)) return false;
        PaymentType that = (PaymentType) o;
        // Null-safe comparison: a null value equals only another null value.
        return !(value != null ? !value.equals(that.value) : that.value != null);
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive, unlike SupportedPayment.fromName: "tax" returns null,
     * as do null, empty and unknown values.
     */
    public static PaymentType fromValue(String value) {
        PaymentType pt = null;
        if (!TextUtils.isEmpty(value)) {
            if (value.equals(PaymentType.TAX.getValue())) {
                pt = PaymentType.TAX;
            } else if (value.equals(PaymentType.WITHOUT_TAX.getValue())) {
                pt = PaymentType.WITHOUT_TAX;
            }
        }
        return pt;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
    }

    /**
     * Reading from a Parcel creates a new object, so compare with equals, not ==; value equality
     * makes it match TAX or WITHOUT_TAX.
     */
    private PaymentType(Parcel in) {
        this.value = in.readString();
    }

    public static final Parcelable.Creator<PaymentType> CREATOR = new Parcelable.Creator<PaymentType>() {
        @Override
        public PaymentType createFromParcel(Parcel source) {
            return new PaymentType(source);
        }

        @Override
        public PaymentType[] newArray(int size) {
            return new PaymentType[size];
        }
    };
}
