/*
 * Holds one mall entry as read from JSON through Gson's exposed, serialized-name fields and as
 * stored in the cn_malls table, keyed by name. It can also be passed between components as a
 * Parcelable, written and read field by field in a fixed order.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

/**
 * 代购商城实体对象
 */
@StorIOSQLiteType(table = "cn_malls")
public class CnMall implements Parcelable {

    @Expose
    @SerializedName("cn_name")
    @StorIOSQLiteColumn(name = "cn_name")
    public String cnName;

    /**
     * Key column for the table; the delete and update queries in this package match rows on this
     * value.
     */
    @Expose
    @SerializedName("name")
    @StorIOSQLiteColumn(name = "name", key = true)
    public String name;

    @Expose
    @SerializedName("logo")
    @StorIOSQLiteColumn(name = "logo")
    public String logo;

    @Expose
    @SerializedName("country_logo")
    @StorIOSQLiteColumn(name = "country_logo")
    public String countryLogo;

    public CnMall(){}

    /**
     * Reads in the same order writeToParcel writes (name, cnName, logo, countryLogo); swapping any
     * two would put each string into the wrong field.
     */
    protected CnMall(Parcel in) {
        name = in.readString();
        cnName = in.readString();
        logo = in.readString();
        countryLogo = in.readString();
    }

    public static final Creator<CnMall> CREATOR = new Creator<CnMall>() {
        @Override
        public CnMall createFromParcel(Parcel in) {
            return new CnMall(in);
        }

        @Override
        public CnMall[] newArray(int size) {
            return new CnMall[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(cnName);
        dest.writeString(logo);
        dest.writeString(countryLogo);
    }

    @Override
    public String toString() {
        return "CnMall{" +
                "cnName='" + cnName + '\'' +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", country='" + countryLogo + '\'' +
                '}';
    }
}
