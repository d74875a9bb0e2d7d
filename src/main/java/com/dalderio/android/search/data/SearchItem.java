/*
 * Describes one node in a tree of search entries. A node can nest more SearchItems directly in
 * subs, or group them under named Partition objects, and both lists are parceled recursively
 * through their CREATORs. toMap flattens the node's own text fields and options into string pairs,
 * leaving out the image URLs, isHot and both child lists. The parcel writer and constructor must
 * keep a single field order.
 */
package com.dalderio.android.search.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class SearchItem implements Parcelable {
    @Expose @SerializedName(value = "action") public String action;
    @Expose @SerializedName(value = "corner_icon") public String cornerIconUrl;
    @Expose @SerializedName(value = "cn") public String cn;
    @Expose @SerializedName(value = "name") public String name;
    @Expose @SerializedName(value = "en") public String en;
    @Expose @SerializedName(value = "en_name") public String en_name;
    @Expose @SerializedName(value = "img") public String imageUrl;
    @Expose @SerializedName(value = "is_hot") public boolean isHot;
    @Expose @SerializedName(value = "options") public Options options;
    @Expose @SerializedName(value = "partitions") public List<Partition> partitions;
    @Expose @SerializedName(value = "path") public String path;
    @Expose @SerializedName(value = "subs") public List<SearchItem> subs;
    @Expose @SerializedName(value = "subtitle") public String subtitle;

    /**
     * Adds a key only for strings that are neither null nor empty. The keys reuse the JSON names,
     * so "en_name" stays in snake case.
     */
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        if (!TextUtils.isEmpty(action)) {
            map.put("action", action);
        }
        if (!TextUtils.isEmpty(cn)) {
            map.put("cn", cn);
        }
        if (!TextUtils.isEmpty(en)) {
            map.put("en", en);
        }
        if (!TextUtils.isEmpty(en_name)) {
            map.put("en_name", en_name);
        }
        if (!TextUtils.isEmpty(path)) {
            map.put("path", path);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            map.put("subtitle", subtitle);
        }
        if (options != null) {
            // options is stored as the text returned by its toJsonString, so the map holds strings
            // only.
            map.put("options", options.toJsonString());
        }

        // An item whose fields are all null or empty returns an empty map rather than null.
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must mirror the parcel constructor field for field. A new field has to go
        // in at the same position in both methods.
        dest.writeString(this.action);
        dest.writeString(this.cornerIconUrl);
        dest.writeString(this.cn);
        dest.writeString(this.name);
        dest.writeString(this.en);
        dest.writeString(this.en_name);
        dest.writeString(this.imageUrl);
        // isHot travels as one byte, 1 or 0, and the constructor reads any nonzero byte back as
        // true.
        dest.writeByte(isHot ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.options, 0);
        dest.writeTypedList(partitions);
        dest.writeString(this.path);
        dest.writeTypedList(this.subs);
        dest.writeString(this.subtitle);
    }

    public SearchItem() {}

    protected SearchItem(Parcel in) {
        this.action = in.readString();
        this.cornerIconUrl = in.readString();
        this.cn = in.readString();
        this.name = in.readString();
        this.en = in.readString();
        this.en_name = in.readString();
        this.imageUrl = in.readString();
        this.isHot = in.readByte() != 0;
        this.options = in.readParcelable(Options.class.getClassLoader());
        this.partitions = in.createTypedArrayList(Partition.CREATOR);
        this.path = in.readString();
        // Reading subs calls this class's own CREATOR, so nested children are rebuilt to any
        // depth, each through this constructor.
        this.subs = in.createTypedArrayList(SearchItem.CREATOR);
        this.subtitle = in.readString();
    }

    public static final Parcelable.Creator<SearchItem> CREATOR = new Parcelable.Creator<SearchItem>() {
        public SearchItem createFromParcel(Parcel source) {return new SearchItem(source);}

        public SearchItem[] newArray(int size) {return new SearchItem[size];}
    };

    @Override
    public String toString() {
        return "SearchItem{" +
                "action='" + action + '\'' +
                ", cornerIconUrl='" + cornerIconUrl + '\'' +
                ", cn='" + cn + '\'' +
                ", name='" + name + '\'' +
                ", en='" + en + '\'' +
                ", en_name='" + en_name + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", isHot=" + isHot +
                ", options=" + options +
                ", partitions=" + partitions +
                ", path='" + path + '\'' +
                ", subs=" + subs +
                ", subtitle='" + subtitle + '\'' +
                '}';
    }
}
