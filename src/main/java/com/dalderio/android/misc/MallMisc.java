/*
 * Carries the item detail's mall data between Android components as a Parcelable. The 19 text
 * fields travel as one string array in a fixed order, followed by itemCount as an int. The writer
 * and the Parcel constructor share that layout.
 */
package com.dalderio.android.misc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The mall an item is sold by, as the item detail shows it: name, country and logo, its site,
 * how many items it has, and its shipping texts.
 */
public class MallMisc implements Parcelable {
    public String name;
    public String country;
    public String logo;
    public String url;
    public String categoryDesc;
    public String description;
    public String shippingTimeDesc;
    public String region;
    public String shipping;
    public String shippingTitle;
    public String shippingDesc1;
    public String shippingDesc2;
    public String usShippingDesc;
    public String usShippingSubDesc;
    public String lines;
    public String notice;
    public String address;
    public String shippingDescLine1;
    public String shippingDescLine2;
    public int itemCount;

    public MallMisc() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Position in this array is the parcel format. name is index 0, and shippingDescLine2 is
        // index 18. The constructor reads by these same indexes.
        dest.writeStringArray(new String[]{name, country, logo, url, categoryDesc, description, shippingTimeDesc, region, shipping, shippingTitle, shippingDesc1, shippingDesc2, usShippingDesc, usShippingSubDesc, lines, notice, address, shippingDescLine1, shippingDescLine2});
        // itemCount is written after the array, so it must also be read after createStringArray.
        dest.writeInt(itemCount);
    }

    /**
     * Reads fields back by fixed index. A field inserted in writeToParcel without a matching
     * change here shifts every later value.
     */
    MallMisc(Parcel in) {
        String[] v = in.createStringArray();
        name = v[0];
        country = v[1];
        logo = v[2];
        url = v[3];
        categoryDesc = v[4];
        description = v[5];
        shippingTimeDesc = v[6];
        region = v[7];
        shipping = v[8];
        shippingTitle = v[9];
        shippingDesc1 = v[10];
        shippingDesc2 = v[11];
        usShippingDesc = v[12];
        usShippingSubDesc = v[13];
        lines = v[14];
        notice = v[15];
        address = v[16];
        shippingDescLine1 = v[17];
        shippingDescLine2 = v[18];
        itemCount = in.readInt();
    }

    public static final Creator<MallMisc> CREATOR = new Creator<MallMisc>() {
        @Override
        public MallMisc createFromParcel(Parcel source) {
            return new MallMisc(source);
        }

        @Override
        public MallMisc[] newArray(int size) {
            return new MallMisc[size];
        }
    };
}
